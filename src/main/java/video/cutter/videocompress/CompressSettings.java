/*
 * Settings screen showing where output is saved, with a rate-us dialog and a privacy page. The
 * save path is the external storage root plus the app_folder_name string. Rate-us builds a
 * non-cancelable dialog sized from the system screen width; one button only dismisses it, the
 * other opens the store listing and then dismisses. The close button reaches finish through the
 * activity's own onClick, while the rate-us and privacy rows use their own listeners.
 */
package video.cutter.videocompress;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class CompressSettings extends Activity implements View.OnClickListener
{

    public static final String TAG = CompressSettings.class.getSimpleName();
    public ImageButton closeButton;
    public TextView titleView;
    public TextView pathView;
    public TextView rateUsView;
    public TextView privacyView;

    public String savePath;


    /**
     * Reads the system Resources' metrics, so the value is the display width in pixels rather than
     * this window's width.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.e(TAG, "== app settings=");
        setContentView(R.layout.activity_settings);
        // Used only as text on this screen; nothing here creates or reads the folder.
        savePath = Environment.getExternalStorageDirectory().getPath() + "/"
                + getResources().getString(R.string.app_folder_name);
        titleView = findViewById(R.id.gallery_title);
        titleView.setText(R.string.appsettings);

        closeButton = findViewById(R.id.gallery_closeBtn);
        closeButton.setOnClickListener(this);

        pathView = findViewById(R.id.txt_path);
        pathView.setText("Saved path:- "+savePath);

        rateUsView = findViewById(R.id.txt_rateus);
        rateUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(CompressSettings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the dialog layout's own shape show without
                // the default frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_rate_us_emoji);
                // Not cancelable, so back and outside taps do nothing; only Cancel or the store
                // button close it.
                dialog.setCancelable(false);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                // Starting from a copy of the window's current attributes means only width, height
                // and gravity change.
                lp.copyFrom(window.getAttributes());

                // The threshold is in pixels, but the width set is in dp. At 720 px or more, the
                // dialog is 320 dp wide, which is 960 px at density 3.0. Narrower screens get full
                // width.
                if (getScreenWidth() >= 720)
                {
                    float scale = Resources.getSystem().getDisplayMetrics().density;
                    lp.width = (int) (320 * scale);
                }
                else
                {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                }

                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                window.setAttributes(lp);

                final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                final TextView tvSave = dialog.findViewById(R.id.tvSave);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        // With no store app installed nothing opens, and the dialog still closes.
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        privacyView = findViewById(R.id.txt_rateus_privacy);
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the page is discarded, so a failing tap does
                // nothing.
                try{
                    Intent i  = new Intent(CompressSettings.this, PrivacyPolicy.class);
                    startActivity(i);
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the close button is registered with this listener; any other view is ignored.
        if (v == closeButton) {
            finish();

        }



    }


}
