/*
 * Shows the policy page in an embedded WebView with JavaScript enabled and keeps every link inside
 * the view. Back steps through the page's history before closing, and the WebView follows the
 * activity's resume, pause and destroy.
 */
package video.cutter.videocompress;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity
{

    public TextView titleView;
    public ImageButton closeButton;
    public WebView webView;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);

        titleView = findViewById(R.id.gallery_title);
        titleView.setText(R.string.privacy);

        closeButton = findViewById(R.id.gallery_closeBtn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicy.this.onBackPressed();
            }
        });


        webView = findViewById(R.id.webview);
        webView.loadUrl("https://policy.example/");
        // Loading the URL in this view and returning true keeps navigation here instead of handing
        // links to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A Chrome client lets the WebView handle browser UI events such as JavaScript dialogs.
        webView.setWebChromeClient(new WebChromeClient());


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding onResume and onPause resumes and pauses page processing along with the
        // activity.
        webView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Teardown order: blank the content, clear history, detach from the layout, then
            // destroy. The view must be out of its parent before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Web history is used first; the activity closes only when there is no earlier page.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }
}
