/*
 * An activity whose whole window is a VideoView built in code, playing the file named by the
 * video_path extra as soon as it is created. Back does not leave: onBackPressed skips super and
 * shows the shared rate dialog instead, whose two buttons each receive this activity and the
 * dialog through HomeClickListener and RateClickListener.
 */
package video.cutter.videocompress.playvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.VideoView;

import app.dialog.click.HomeClickListener;
import app.dialog.click.RateClickListener;

import video.cutter.videocompress.R;

/**
 * Plays the saved video (video_path). Back offers going home or rating the app.
 */
public class PlayVideoActivity extends Activity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        // With no layout params the view fills the window, unlike ShortVideoPlay, which sizes its
        // view from the video's ratio.
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The rate dialog's layout, with its first button taking the user home.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_us_emoji);
        TextView home = dialog.findViewById(R.id.tvCancel);
        // The layout's cancel button is relabelled, so the same rate layout serves here as a way
        // home.
        home.setText("Home");
        home.setOnClickListener(new HomeClickListener(this, dialog));
        dialog.findViewById(R.id.tvSave).setOnClickListener(new RateClickListener(this, dialog));
        dialog.show();
    }
}
