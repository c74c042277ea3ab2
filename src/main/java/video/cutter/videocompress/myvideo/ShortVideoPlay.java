package video.cutter.videocompress.myvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.drafts.DismissAndExitListener;
import app.drafts.RateAppListener;

import video.cutter.videocompress.R;

/**
 * Plays the video picked in My media (video_path), as wide as the screen at its width-over-height
 * ratio (key_param_video_ratio). Back offers leaving or rating the app.
 */
public class ShortVideoPlay extends Activity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getResources().getDisplayMetrics().widthPixels;
        float ratio = getIntent().getFloatExtra("key_param_video_ratio", 1f);
        videoView = new VideoView(this);
        setContentView(videoView, new FrameLayout.LayoutParams(width, (int) (width / ratio), Gravity.CENTER));
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The rate dialog's layout, with its first button leaving the player.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_us_emoji);
        TextView exit = dialog.findViewById(R.id.tvCancel);
        exit.setText("Exit");
        exit.setOnClickListener(new DismissAndExitListener(this, dialog));
        dialog.findViewById(R.id.tvSave).setOnClickListener(new RateAppListener(this, dialog));
        dialog.show();
    }
}
