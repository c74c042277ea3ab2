/*
 * Screen that previews a video in a looping IjkMediaPlayer on a TextureView, lets the user choose
 * a time range on DurView, a crop box with a fixed aspect on CutView and a playback speed, and
 * then runs an ffmpeg crop through FFmpegRunner. onCreate wires the views and starts an
 * asynchronous prepare, handled by CropPreparedListener, while the drawing surface arrives later
 * through onSurfaceTextureAvailable. Range changes and speed choices both end in updateTimeLabels,
 * which fills the startTime and endTime fields that cropVideo reads. Tapping next shows a progress
 * dialog, stops playback and calls cropVideo; CropMetadataTask receives the ffmpeg result.
 */
package video.cutter.videocompress.videocrop;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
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
import app.media.probe.CropMetadataTask;
import app.media.probe.CropPreparedListener;
import app.media.probe.CropTouchListener;
import app.media.probe.DataHolder;
import app.media.probe.FilterProgressDialog;
import app.media.probe.MediaInfoParser;
import app.media.probe.StorageConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CropVideoActivity extends Activity implements View.OnClickListener, DurView.RangeChangeListener, TextureView.SurfaceTextureListener {


     public int screenWidth;
     public int screenHeight;

     /**
      * Created in onCreate and released in onDestroy; the lifecycle methods check it for null.
      */
     public IjkMediaPlayer player;
     public int duration;

     /**
      * Source frame size used to scale the crop box to pixels and for the original ratio option;
      * after cropVideo these hold the cropped size instead.
      */
     public int videoWidth;
     public int videoHeight;

     public int originalWidth;
     public int originalHeight;
     public int displayWidth;
     public int displayHeight;
     public int viewOffset;
     public int offsetX;
     public int offsetY;
     public Point outputSize;

     public DurView rangeView;
     public TextureView textureView;
     public ImageView backButton;
     public TextView nextButton;
     public TextView selectedTimeText;
     public String videoPath;
     public Activity activity;
     public RelativeLayout videoLayout;
     /**
      * Output folder, created in onCreate if it does not exist; cropVideo writes into it.
      */
     public String outputDir = StorageConfig.composeDir + "/";
     public String cropOutputPath;
     /**
      * Taken from the "rotation" intent extra, defaulting to 0.
      */
     public int rotation = 0;


     public FilterProgressDialog progressDialog;
     public CutView cutView;
     public TextView startTimeText;
     public TextView endTimeText;
     public LinearLayout cutAndSpeedLayout;
     public LinearLayout editRatioLayout;
     public LinearLayout editSpeedLayout;
     public ImageView ratioButton;
     public ImageView speedButton;
     public TextView originalRateText;
     public TextView oneToOneText;
     public TextView fourToThreeText;
     public TextView sixteenToNineText;
     public TextView nineToSixteenText;
     public TextView extremeSlowText;
     public TextView slowText;
     public TextView standardText;
     public TextView highText;
     public TextView extremeHighText;


     /**
      * Null until onSurfaceTextureAvailable wraps the texture; released in
      * onSurfaceTextureDestroyed.
      */
     public Surface surface;

     /**
      * 0 to 4 select 1:1, 4:3, 16:9, 9:16 and the video's own ratio; the default 2 matches 16:9.
      * speedMode is true while the speed panel is open and only changes which ratio icon is shown.
      */
     public int ratioIndex = 2;
     public boolean speedMode = false;
     public boolean cropTouched;
     /**
      * Applied to the preview player, used in updateTimeLabels, and written into the setpts and
      * atempo filters.
      */
     public float speedFactor = 1.0f;

     // Selected range as reported by the range view
     public int rangeStart;
     public int rangeEnd;

     // Selected range scaled by the playback speed
     public int startTime;
     public int endTime;
     public int startSeconds;
     public int endSeconds;

     public DataHolder videoInfo;


    /**
     * Static entry point that lets helpers holding the activity apply a ratio index through
     * selectRatio.
     */
    public static void applyRatio(CropVideoActivity activity, int index) {
        activity.selectRatio(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(video.cutter.videocompress.R.layout.activity_cut_video);
        activity = this;
        File file = new File(outputDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Full screen and keep-screen-on for as long as the preview window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenWidth = MediaInfoParser.getScreenWidth(activity);
        screenHeight =  MediaInfoParser.getScreenHeight(activity);
        textureView = (TextureView) findViewById(video.cutter.videocompress.R.id.tv_video);
        textureView.setSurfaceTextureListener(this);
        rangeView = (DurView) findViewById(video.cutter.videocompress.R.id.dv_view);
        rangeView.setRangeChangeListener(this);
        backButton = (ImageView) findViewById(video.cutter.videocompress.R.id.iv_back);
        backButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(video.cutter.videocompress.R.id.tv_next);
        nextButton.setOnClickListener(this);
        selectedTimeText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_selected_time);
        cutView = (CutView) findViewById(video.cutter.videocompress.R.id.cv_view);
        startTimeText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_cut_start_time);
        endTimeText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_cut_end_time);
        cutAndSpeedLayout = (LinearLayout) findViewById(video.cutter.videocompress.R.id.ll_cut_and_speed);
        editRatioLayout = (LinearLayout) findViewById(video.cutter.videocompress.R.id.ll_edit_ratio);
        editSpeedLayout = (LinearLayout) findViewById(video.cutter.videocompress.R.id.ll_edit_speed);
        videoLayout = (RelativeLayout) findViewById(video.cutter.videocompress.R.id.rl_video);
        ratioButton = (ImageView) findViewById(video.cutter.videocompress.R.id.iv_cut_ratio);
        ratioButton.setOnClickListener(this);
        speedButton = (ImageView) findViewById(video.cutter.videocompress.R.id.iv_edit_speed);
        speedButton.setOnClickListener(this);
        originalRateText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_original_rate);
        originalRateText.setOnClickListener(this);
        oneToOneText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_one_to_one);
        oneToOneText.setOnClickListener(this);
        fourToThreeText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_four_to_three);
        fourToThreeText.setOnClickListener(this);
        sixteenToNineText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_sixteen_to_nine);
        sixteenToNineText.setOnClickListener(this);
        nineToSixteenText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_nine_to_sixteen);
        nineToSixteenText.setOnClickListener(this);
        extremeSlowText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_extreme_slow);
        extremeSlowText.setOnClickListener(this);
        slowText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_slow);
        slowText.setOnClickListener(this);
        standardText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_standard);
        standardText.setOnClickListener(this);
        highText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_high);
        highText.setOnClickListener(this);
        extremeHighText = (TextView) findViewById(video.cutter.videocompress.R.id.tv_extreme_high);
        extremeHighText.setOnClickListener(this);
        // The touch listener receives this activity so it can act on the crop box and the activity
        // state.
        cutView.setOnTouchListener(new CropTouchListener(this));
        videoPath = getIntent().getStringExtra("videoPath");
        Log.e("File path", "===" + videoPath);
        rotation = getIntent().getIntExtra("rotation", 0);
        player = new IjkMediaPlayer();
        try {
            // IjkPlayer options for hardware decoding through MediaCodec and for rotating the
            // output according to the stream's rotation metadata.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L);
            player.setDataSource(videoPath);
            player.setLooping(true);
            // Here surface is usually still null; onSurfaceTextureAvailable attaches the real one
            // once the texture exists.
            player.setSurface(surface);
            player.prepareAsync();
            player.setOnPreparedListener(new CropPreparedListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDestroy() {
        // Stops and frees the native player; it is not set to null afterwards.
        super.onDestroy();
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }
    }

    @Override
    public void onResume() {
        // Resumes playback each time the screen returns; onStop pauses it.
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The player cannot draw on a SurfaceTexture directly, so the texture is wrapped in a
        // Surface and handed over.
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The Surface made from it is released here, and returning true lets the view release
        // the SurfaceTexture.
        if (surface != null) {
            surface.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onRangeChanged(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        updateTimeLabels();
        player.seekTo(start);
    }

    @Override
    public void onRangeChangeStarted() {

    }

    @Override
    public void onSeek(int time) {
        player.seekTo(time);
    }

    /**
     * Formats milliseconds as h:m:ss, e.g. 3725000 gives hours 1, totalMinutes 62, seconds 5, so
     * "01:02:05" with zeroPad and "1:2:05" without; seconds are always two digits, and hours are
     * not capped, so 100 hours prints as "100".
     */
    public static String formatTime(int millis, boolean zeroPad) {
        int hours = millis / 3600000;
        int totalMinutes = millis / 60000;
        int seconds = (millis - totalMinutes * 60 * 1000) / 1000;

        String result = (zeroPad && hours < 10 ? "0" : "") + hours + ":";
        result = result + (zeroPad && totalMinutes % 60 < 10 ? "0" : "") + totalMinutes % 60 + ":";
        if (seconds < 10) {
            result = result + "0" + seconds;
        } else {
            result = result + seconds;
        }
        return result;
    }

    /**
     * Clears all five ratio highlights, then highlights only the matching one and sets the crop
     * aspect and icon; an index outside 0..4 still stores the index and shows the crop box, but
     * with nothing highlighted.
     */
    public final void selectRatio(int index) {
        cutView.setVisibility(View.VISIBLE);
        ratioIndex = index;
        originalRateText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        oneToOneText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        fourToThreeText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        sixteenToNineText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        nineToSixteenText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        if (index == 0) {
            cutView.setAspectRatio(1, 1);
            ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_one_one_checked);
            oneToOneText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 1) {
            cutView.setAspectRatio(4, 3);
            ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_four_three_checked);
            fourToThreeText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 2) {
            cutView.setAspectRatio(16, 9);
            ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_sixteen_nine_checked);
            sixteenToNineText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 3) {
            cutView.setAspectRatio(9, 16);
            ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_nine_sixteen_checked);
            nineToSixteenText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 4) {
            // The original ratio uses the current videoWidth and videoHeight, so it depends on
            // those having been set before.
            cutView.setAspectRatio(videoWidth, videoHeight);
            ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_original_rate_checked);
            originalRateText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        }
    }

    /**
     * Hides the crop box, maps index 0..4 to 0.5, 0.75, 1.0, 1.5 and 2.0, applies it to the
     * preview and recomputes the times; an index outside that range keeps the previous factor.
     */
    public final void selectSpeed(int index) {
        cutView.setVisibility(View.GONE);
        extremeSlowText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        slowText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        standardText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        highText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        extremeHighText.setBackgroundColor(getResources().getColor(video.cutter.videocompress.R.color.transparent));
        if (index == 0) {
            speedFactor = 0.5f;
            extremeSlowText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 1) {
            speedFactor = 0.75f;
            slowText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 2) {
            speedFactor = 1.0f;
            standardText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 3) {
            speedFactor = 1.5f;
            highText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        } else if (index == 4) {
            speedFactor = 2.0f;
            extremeHighText.setBackgroundResource(video.cutter.videocompress.R.drawable.orange_fifteen_corner_bac);
        }
        player.setSpeed(speedFactor);
        updateTimeLabels();
    }

    public final void cropVideo() {
        // The cut array is read as left, top, right and bottom in the crop box's own coordinates,
        // which are divided by the box size to get fractions and then multiplied by the video
        // size. E.g. box 1080 x 608 with cut (0,0,540,608) on a 1920 x 1080 video gives width 960,
        // height 1080, x 0 and y 0.
        float[] cutRect = cutView.getCutArr();
        float cropX = cutRect[0];
        float cropY = cutRect[1];
        float cropX1 = cutRect[2];
        float cropY1 = cutRect[3];
        int rectWidth = cutView.getRectWidth();
        int rectHeight = cutView.getRectHeight();
        float x = cropX / rectWidth;
        float y = cropY / rectHeight;
        int bitmapWidth = (int) ((cropX1 / rectWidth - x) * videoWidth);
        int bitmapHeight = (int) ((cropY1 / rectHeight - y) * videoHeight);
        int bitmapX = (int) (videoWidth * x);
        int bitmapY = (int) (videoHeight * y);

        videoWidth = bitmapWidth;
        videoHeight = bitmapHeight;

        // File name is a timestamp down to milliseconds plus "-crop.mp4", so quick repeated
        // exports get different names.
        cropOutputPath = outputDir + new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS").format(new Date(System.currentTimeMillis())) + "-crop.mp4";
        Log.e("==videoPath=", "===" + videoPath);
        Log.e("=outPutCutPath==", "===" + cropOutputPath);
        Log.e("==startCutTime=", "===" + startTime);
        Log.e("==endCutTime=", "===" + endTime);
        Log.e("==cropWidth=", "===" + bitmapWidth);
        Log.e("==cropHeight=", "===" + bitmapHeight);
        Log.e("==x=", "===" + bitmapX);
        Log.e("==y=", "===" + bitmapY);
        String cmdAr[];
        try {
            // Whole seconds only, e.g. startTime 2500 becomes 2, so -ss and -t drop any fraction
            // of a second.
            int startS = startTime / 1000;
            int endS = endTime / 1000;
            // -y overwrites an existing file and -vf crop takes width:height:x:y. setpts and atempo
            // play video and audio at speedFactor, so the scaled -ss and -t fall on the chosen range.
            cmdAr = new String[]{"-y", "-i", videoPath, "-ss", String.valueOf(startS), "-t", String.valueOf(endS - startS), "-strict", "-2", "-vf", "crop=" + bitmapWidth + ":" + bitmapHeight + ":" + bitmapX + ":" + bitmapY + ",setpts=PTS/" + speedFactor, "-af", "atempo=" + speedFactor, "-preset", "ultrafast", cropOutputPath};
            // The command runs only when the runner reports support, and CropMetadataTask receives
            // the result. Otherwise the dialog closes and the user is told.
            if (FFmpegRunner.getInstance(this).isSupported())
                FFmpegRunner.getInstance(this).execute(cmdAr, new CropMetadataTask(this));
            else {
                // progressDialog was created and shown in onClick just before cropVideo runs, so
                // this call relies on that order.
                progressDialog.dismiss();
                Toast.makeText(this, "Crop failed, no video was written", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("==Exception","="+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Must run after any change to the range or the speed, since the labels and cropVideo read the
     * fields it sets. For example, with an adjust of 2.0, a range of 1500..4500 ms gives startTime
     * 3000, endTime 9000, startSeconds 3 and endSeconds 9, and a selected-time label of 00:00:06.
     */
    public final void updateTimeLabels() {
        // All times are multiplied by this speed-derived factor from MediaInfoParser.divideFloats before
        // display and before cropping.
        float adjust = MediaInfoParser.divideFloats(2, 1f, speedFactor);

        startTime = (int) (rangeStart * adjust);
        endTime = (int) (adjust * rangeEnd);
        startSeconds = startTime / 1000;
        endSeconds = endTime / 1000;

        startTimeText.setText(" " + formatTime(startTime, true));
        endTimeText.setText(" " + formatTime(endTime, true));
        selectedTimeText.setText(" " + CropVideoActivity.formatTime(endTime - startTime, true));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case video.cutter.videocompress.R.id.iv_back:
                finish();
                break;
            case video.cutter.videocompress.R.id.tv_next:
                Log.e("===========", "NEXT");
                // The dialog stays up while ffmpeg runs; cropVideo dismisses it only on the
                // unsupported branch.
                progressDialog = new FilterProgressDialog(activity);
                progressDialog.show();
                try {
                    // Playback is halted before the export starts; after stop, the player is not
                    // restarted on this screen's shown paths.
                    if (null != player) {
                        player.pause();
                        player.stop();
                    }

                    cropVideo();
                } catch (Exception e) {
                    Log.e("===========", "e" + e.getMessage());
                }
                break;
            case video.cutter.videocompress.R.id.iv_cut_ratio:
                // Opening the ratio panel shows the crop box again and leaves speed mode, so
                // updateModeIcon switches the ratio icon back to its checked form.
                cutView.setVisibility(View.VISIBLE);
                speedMode = false;
                editRatioLayout.setVisibility(View.VISIBLE);
                editSpeedLayout.setVisibility(View.GONE);
                speedButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_speed_off);
                updateModeIcon();
                break;
            case video.cutter.videocompress.R.id.iv_edit_speed:
                // Each time the speed panel is opened, the speed is reset to the standard 1.0
                // before the panel is shown.
                selectSpeed(2);
                speedMode = true;
                editRatioLayout.setVisibility(View.GONE);
                editSpeedLayout.setVisibility(View.VISIBLE);
                speedButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_speed_on);
                updateModeIcon();
                break;
            case video.cutter.videocompress.R.id.tv_one_to_one:
                selectRatio(0);
                break;
            case video.cutter.videocompress.R.id.tv_four_to_three:
                selectRatio(1);
                break;
            case video.cutter.videocompress.R.id.tv_sixteen_to_nine:
                selectRatio(2);
                break;
            case video.cutter.videocompress.R.id.tv_nine_to_sixteen:
                selectRatio(3);
                break;
            case video.cutter.videocompress.R.id.tv_original_rate:
                selectRatio(4);
                break;
            case video.cutter.videocompress.R.id.tv_extreme_high:
                selectSpeed(4);
                break;
            case video.cutter.videocompress.R.id.tv_extreme_slow:
                selectSpeed(0);
                break;
            case video.cutter.videocompress.R.id.tv_high:
                selectSpeed(3);
                break;
            case video.cutter.videocompress.R.id.tv_standard:
                selectSpeed(2);
                break;
            case video.cutter.videocompress.R.id.tv_slow:
                selectSpeed(1);
                break;


        }
    }

    /**
     * Picks the icon for the current ratioIndex: the unchecked variant while the speed panel is
     * open and the checked one otherwise; any other index leaves the icon unchanged.
     */
    public final void updateModeIcon() {
        if (ratioIndex == 0) {
            if (speedMode) {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_one_one_unchecked);
            } else {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_one_one_checked);
            }
        } else if (ratioIndex == 1) {
            if (speedMode) {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_four_three_unchecked);
            } else {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_four_three_checked);
            }
        } else if (ratioIndex == 2) {
            if (speedMode) {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_sixteen_nine_unchecked);
            } else {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_sixteen_nine_checked);
            }
        } else if (ratioIndex == 3) {
            if (speedMode) {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_nine_sixteen_unchecked);
            } else {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_nine_sixteen_checked);
            }
        } else if (ratioIndex == 4) {
            if (speedMode) {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_original_rate_unchecked);
            } else {
                ratioButton.setImageResource(video.cutter.videocompress.R.mipmap.iv_original_rate_checked);
            }
        }
    }

}
