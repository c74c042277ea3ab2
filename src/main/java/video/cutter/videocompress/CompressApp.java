/*
 * First-run consent screen. It reads the "firstprivacy" flag. Once consent is recorded, it goes
 * straight on: to the splash when write-storage permission is held or the platform is below
 * Marshmallow, otherwise to the permission screen. On first run it shows a notice with two
 * tappable links and a button; the button stores the flag as false and then takes the same route.
 */
package video.cutter.videocompress;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CompressApp extends Activity
{

    public TextView txt_privacy;
    public Button privacyButton;
    public SharedPreferences prefs;
    /**
     * Defaults to true when the key is absent, so a fresh install shows the notice.
     */
    public boolean firstPrivacy;
    /**
     * True when writing to external storage is granted.
     */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        firstPrivacy = prefs.getBoolean("firstprivacy", true);
        if (!firstPrivacy) {
            // Below Marshmallow, storage permission is granted at install, so no runtime check is
            // made there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(CompressApp.this, CompressInit.class));
                    finish();

                } else {

                    startActivity(new Intent(CompressApp.this, CompressPermission.class));
                    finish();
                }
            }
            else {
                startActivity(new Intent(CompressApp.this, CompressInit.class));
                finish();
            }

        }
        setContentView(R.layout.compress_ini_activity);
        privacyButton = findViewById(R.id.ad_privacy);


        txt_privacy = findViewById(R.id.txt_privacy);
        // The span indexes below are character positions in this exact sentence, so editing the
        // text means recomputing them.
        SpannableString noticeText = new SpannableString("By Proceeding, you agree to the Terms of Service and Privacy Policy ");
        // Both spans open the same policy page in whatever app handles ACTION_VIEW for that link.
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/"));
                startActivity(intent);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/"));
                startActivity(intent);
            }
        };
        // Span bounds are start-inclusive and end-exclusive. "Terms" starts at index 32, and the
        // 16 characters of "Terms of Service" end at 48. "Privacy Policy" is 14 characters, from
        // 53 to 67.
        noticeText.setSpan(termsSpan,32,48,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setSpan(privacySpan,53,67,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        txt_privacy.setText(noticeText);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        txt_privacy.setMovementMethod(LinkMovementMethod.getInstance());


        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstprivacy", false);
                editor.apply();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Same routing as the returning-user path at the top of onCreate.
                    if (hasStoragePermission(CompressApp.this)) {
                        startActivity(new Intent(CompressApp.this, CompressInit.class));
                        finish();

                    } else {
                        startActivity(new Intent(CompressApp.this, CompressPermission.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(CompressApp.this, CompressInit.class));
                    finish();
                }

            }

        });
    }

}
