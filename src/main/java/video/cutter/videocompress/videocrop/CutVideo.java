/*
 * Plays the chosen video looped on a TextureView through IjkMediaPlayer and lets the user pick a
 * cut range with DurView, showing start, end and selected lengths. onCreate runs init, which
 * creates the player before any surface exists; onSurfaceTextureAvailable attaches the Surface
 * later. Range callbacks store leftProgress and rightProgress, and updateTimeLabels turns them
 * into startCutTime and endCutTime. The "next" button stops playback, shows an interstitial if one
 * has loaded, and runs ffmpeg with the scale and bitrate sent by the previous screen plus the cut
 * start and length. Output goes to a timestamped mp4 under StorageConfig.composeDir.
 */
package video.cutter.videocompress.videocrop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.tools.ffmpeg.FFmpegRunner;
import app.media.probe.CutPreparedListener;
import app.media.probe.CompressTask;
import app.media.probe.MediaInfoParser;
import app.media.probe.StorageConfig;
import app.media.probe.DataHolder;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import video.cutter.videocompress.R;

public class CutVideo extends Activity implements View.OnClickListener, DurView.RangeChangeListener, TextureView.SurfaceTextureListener {

    public TextView tv_next;
    public ImageView iv_back;
    public Activity activity;
    public RelativeLayout rl_video;
    public TextureView tv_video;
    public DurView dv_view;
    public TextView tv_selected_time, tv_cut_start_time, tv_cut_end_time;
    public String videoPath;
    public int bitrate_integer;
    public String bitrate_string;
    public DataHolder videoInfo;
    public Point outputSize;
    public int duration;
    public IjkMediaPlayer ijkMediaPlayer;
    public Surface surface;
    public int screenWidth, screenHeight;
    public int videoWidth, videoHeight;
    public int displayWidth, displayHeight;
    public float videoSpeed = 1F;
    public int startTime, endTime;

    public int rotation = 0;
    public ProgressDialog pd;
    public int leftProgress, rightProgress;
    public LinearLayout ll_cut_and_speed;

    public InterstitialAd interstitialAd;

    @Override
    public void onRangeChanged(int l, int r) {
        leftProgress = l;
        rightProgress = r;
        updateTimeLabels();
        ijkMediaPlayer.seekTo(leftProgress);
    }

    // Formats milliseconds as hours:minutes:seconds, optionally zero-padding hours and minutes
    public static String formatTime(int time, boolean withLeadingZero) {
        // Hours are not taken out of the minutes; only minute % 60 is printed. Example: 3,725,000
        // ms gives hour 1, minute 62 printed as 02, second 5, so the result is "01:02:05". Without
        // leading zeros it is "1:2:05", because seconds are always padded.
        int hour = time / 3600000;
        int minute = time / 60000;
        int second = (time - minute * 60 * 1000) / 1000;
        String result = (withLeadingZero && hour < 10 ? "0" : "") + hour + ":";
        result = result + (withLeadingZero && minute % 60 < 10 ? "0" : "") + minute % 60 + ":";
        if (second < 10) {
            result = result + "0" + second;
        } else {
            result = result + second;
        }
        return result;
    }

    @Override
    public void onRangeSeek(int time) {
        ijkMediaPlayer.seekTo(time);
    }

    @Override
    public void onRangeStop() {
    }

    private final String dpi[] = {"2", "6", "12", "18", "26"};
    public Handler handler = new Handler();
    public String outputFormat;
    /**
     * The trailing slash lets cutVideo append a file name directly.
     */
    public String outPutPath = StorageConfig.composeDir + "/";
    public int startCutTime;
    public String outPutCutPath;
    public int endCutTime;
    public int startSecond;
    public int endSecond;

    private void init() {
        // Creates the output folder, along with any missing parents, before anything is written
        // there.
        File file = new File(outPutPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter_placement_id));
        interstitialAd.loadAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenWidth = MediaInfoParser.getScreenWidth(activity);
        screenHeight = MediaInfoParser.getScreenHeight(activity);

        tv_video = (TextureView)findViewById(R.id.tv_video);
        tv_video.setSurfaceTextureListener(this);

        dv_view = (DurView) findViewById(R.id.dv_view);
        dv_view.setRangeChangeListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_selected_time = (TextView) findViewById(R.id.tv_selected_time);
        tv_cut_start_time = (TextView) findViewById(R.id.tv_cut_start_time);
        tv_cut_end_time = (TextView) findViewById(R.id.tv_cut_end_time);
        ll_cut_and_speed = (LinearLayout) findViewById(R.id.ll_cut_and_speed);
        final LinearLayout ll_edit_ratio = (LinearLayout) findViewById(R.id.ll_edit_ratio);
        final LinearLayout ll_edit_speed = (LinearLayout) findViewById(R.id.ll_edit_speed);

        rl_video = (RelativeLayout) findViewById(R.id.rl_video);

        videoPath = getIntent().getStringExtra("videoPath");
        outputFormat = getIntent().getStringExtra("format");
        // Falls back to 2800 when no bitrate extra was sent. The "k" suffix makes the value kbps
        // for ffmpeg's -b:v.
        bitrate_integer = getIntent().getIntExtra("bitrate",2800);
        bitrate_string = bitrate_integer+"k";

        Log.e("bitrate", "===" + "" + videoPath + "File path" + "===" + "" + outputFormat + "bitrate" + "===" + bitrate_integer);
        rotation = getIntent().getIntExtra("rotation", 0);

        ijkMediaPlayer = new IjkMediaPlayer();
        try {
            // Asks ijkplayer to decode with MediaCodec and to apply the stream's rotation itself.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            ijkMediaPlayer.setDataSource(videoPath);
            ijkMediaPlayer.setLooping(true);
            // The surface field is normally still unset this early. onSurfaceTextureAvailable
            // hands the real Surface to the player once the TextureView is ready.
            ijkMediaPlayer.setSurface(surface);
            ijkMediaPlayer.prepareAsync();
            ijkMediaPlayer.setOnPreparedListener(new CutPreparedListener(CutVideo.this));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void updateTimeLabels() {
        // The range positions are scaled by a factor MediaInfoParser.divideFloats derives from 1
        // and videoSpeed. Cut times and labels use the scaled values.
        float adjust = MediaInfoParser.divideFloats(2, 1F, videoSpeed);
        startCutTime = (int) (leftProgress * adjust);
        endCutTime = (int) (adjust * rightProgress);
        // Whole seconds, truncated. Example: 12,700 ms gives 12.
        startSecond = startCutTime / 1000;
        endSecond = endCutTime / 1000;
        tv_cut_start_time.setText(" " + formatTime(startCutTime, true));
        tv_cut_end_time.setText(" " + formatTime(endCutTime, true));
        tv_selected_time.setText(" " + formatTime(endCutTime - startCutTime, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.e("===========", "NEXT");
                try {

                    // Playback is stopped before encoding, so the player and ffmpeg are not both
                    // reading the file at once.
                    if (ijkMediaPlayer != null) {
                        ijkMediaPlayer.pause();
                        ijkMediaPlayer.stop();
                    }
                    try {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }catch (Exception e){}

                    // cutVideo runs whether or not the ad was shown. Errors from the ad are
                    // swallowed separately so they cannot stop the cut.
                    cutVideo();
                }catch (Exception e){
                    Log.e("===","==="+e.getMessage());
                }
                break;
        }
    }

    private void cutVideo() {

        // The name combines the current time to the millisecond with "-compress.mp4", so repeated
        // cuts get separate files.
        outPutCutPath = outPutPath+new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS").format(new Date(System.currentTimeMillis()))+"-compress.mp4";
        Log.e("==startCutTime=", "===" + videoPath+"==videoPath=" + "===" +outPutCutPath +"=outPutCutPath=="+ "===" +  startCutTime);
        Log.e("==final_bitrate=", "===" +outputFormat+"==video_reso" + "===" +bitrate_string);
        try{

            // Start and length are truncated to whole seconds. Example: a cut from 12,700 ms to
            // 45,300 ms gives -ss 12 and -t 45 - 12 = 33.
            int speedCutStartTime =  startCutTime/1000;
            int cutDuration = endCutTime/1000-speedCutStartTime;
            String startcutTime = String.valueOf(speedCutStartTime);
            String cutDurationText = String.valueOf(cutDuration);
            // -y overwrites an existing output. Because -ss and -t follow -i, ffmpeg decodes from
            // the start and discards frames up to the cut point. The scale filter receives the
            // even "W:H" string from the previous screen.
            String[] command ={"-y","-i",videoPath,"-vf","scale="+outputFormat,"-b:v",bitrate_string,"-ss",startcutTime,"-t",cutDurationText,outPutCutPath};

            // When ffmpeg is not supported on the device, nothing is encoded and the user is told.
            if(FFmpegRunner.getInstance(this).isSupported()) {
                // CompressTask receives the cut length in seconds along with the activity.
                FFmpegRunner.getInstance(this).execute(command, new CompressTask(this, cutDuration));
            } else {
                Toast.makeText(this, "Compress failed, no video was written", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("==Exception","="+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cut_video);
        activity = this;
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is destroyed first, and the player is then paused, stopped and released. A
        // released player must not be used again, which is why this happens only at destroy.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }

        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();
            ijkMediaPlayer.stop();
            ijkMediaPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ijkMediaPlayer != null) {
            // Resumes looping playback whenever the activity returns to the foreground. onStop
            // pauses it again.
            ijkMediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The parameter shadows the field, so this.surface holds the Surface wrapped around the
        // new SurfaceTexture, and the player renders into it.
        this.surface = new Surface(surface);
        ijkMediaPlayer.setSurface(this.surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface made from it is released here, and returning true lets TextureView release
        // the SurfaceTexture itself.
        if (this.surface != null) {
            this.surface.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
