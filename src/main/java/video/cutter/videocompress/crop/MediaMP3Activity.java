/*
 * Offers the same gallery picker as ChooseMediaActivity with its own listeners, plus a step that
 * probes a chosen video with FFmpeg before opening IntermediateCut. launch and onCreate share the
 * same extra keys. onCreate wires one SelectionListeners instance into DirPopup and MediaGallery
 * and hands events to Mp3SelectionChangedListener and Mp3ItemSelectedListener. analyzeVideo reads
 * the rotation, runs ffmpeg with only an input argument, scrapes frame rate and bitrate from
 * output lines as they arrive, and starts IntermediateCut when the command finishes.
 * onActivityResult forwards tagged OK results for request codes 3001 and 3002, and onDestroy
 * releases the loader, thumbnail pool and popup.
 */
package video.cutter.videocompress.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.media.sdk.api.video.options.camera.CameraType;
import lib.media.sdk.api.video.options.camera.FlashType;
import lib.media.sdk.api.video.options.common.CropMode;
import lib.media.sdk.api.video.options.common.VideoQuality;
import lib.media.sdk.api.video.options.config.MediaConfig;
import lib.media.sdk.api.video.options.encoder.VideoCodec;
import lib.media.support.MediaLoaderSupport;

import app.tools.ffmpeg.FFmpegCallback;
import app.tools.ffmpeg.FFmpegRunner;
import app.media.crop.Mp3ItemSelectedListener;
import app.media.crop.Mp3SelectionChangedListener;
import app.crop.gallery.DirPopup;
import app.crop.gallery.MediaGallery;
import app.crop.gallery.SelectionListeners;
import app.crop.gallery.ThumbnailLoader;
import app.media.probe.MediaInfoParser;

import java.util.concurrent.ExecutorService;

import video.cutter.videocompress.R;
import video.cutter.videocompress.videocrop.IntermediateCut;

public class MediaMP3Activity extends Activity implements View.OnClickListener {
    public RecyclerView mediaRecyclerView;
    public ThumbnailLoader galleryHelper;

    public SelectionListeners mediaLoader;
    public MediaGallery galleryAdapter;
    public DirPopup topPanelHelper;
    public TextView titleView;
    public ImageButton closeButton;
    public EditText videoPathEdit;

    /**
     * Only these settings are kept in fields here; the other extras are read into locals in
     * onCreate.
     */
    public CameraType cameraType = CameraType.FRONT;
    public FlashType flashType = FlashType.ON;
    public int sortMode = 2;
    public boolean needRecord;
    public int minVideoDuration;
    public int maxVideoDuration;

    /**
     * Packs every MediaConfig option into extras and starts this activity for a result; the keys,
     * including "falsh_type", must match those read in onCreate.
     */
    public static void launch(Activity activity, int reqCode, MediaConfig config) {
        Intent intent = new Intent(activity, MediaMP3Activity.class);
        intent.putExtra("sort_mode", config.sortMode);
        intent.putExtra("video_resolution", config.videoResolution);
        intent.putExtra("video_ratio", config.videoRatio);
        intent.putExtra("need_record", config.needRecord);
        intent.putExtra("video_quality", config.videoQuality);
        intent.putExtra("video_codec", config.videoCodec);
        intent.putExtra("video_gop", config.videoGop);
        intent.putExtra("video_framerate", config.videoFramerate);
        intent.putExtra("crop_mode", config.cropMode);
        intent.putExtra("min_crop_duration", config.minCropDuration);
        intent.putExtra("min_video_duration", config.minVideoDuration);
        intent.putExtra("max_video_duration", config.maxVideoDuration);
        intent.putExtra("record_mode", config.recordMode);
        intent.putExtra("filter_list", config.filterList);
        intent.putExtra("beauty_level", config.beautyLevel);
        intent.putExtra("beauty_status", config.beautyStatus);
        intent.putExtra("camera_type", config.cameraType);
        intent.putExtra("falsh_type", config.flashType);
        intent.putExtra("need_clip", config.needClip);
        intent.putExtra("max_duration", config.maxDuration);
        intent.putExtra("min_duration", config.minDuration);
        intent.putExtra("crop_use_gpu", config.cropUseGpu);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 3001 result gets result_type 4001 and a 3002 result gets 4002 before being passed on;
        // other request codes are ignored, and a null data still yields RESULT_OK without a tag.
        if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    data.putExtra("result_type", 4001);
                }
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel records the result but keeps the gallery open, so the caller sees it only
                // once this activity finishes later.
                setResult(Activity.RESULT_CANCELED);
            }
        } else if (requestCode == 3002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    data.putExtra("result_type", 4002);
                }
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView for the window feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mediachoose);

        int videoResolution = getIntent().getIntExtra("video_resolution", 3);

        CropMode cropMode = (CropMode) getIntent().getSerializableExtra("crop_mode");
        int videoFramerate = getIntent().getIntExtra("video_framerate", 30);
        int videoGop = getIntent().getIntExtra("video_gop", 250);
        VideoQuality videoQuality = (VideoQuality) getIntent().getSerializableExtra("video_quality");
        VideoCodec videoCodec = (VideoCodec) getIntent().getSerializableExtra("video_codec");
        int videoRatio = getIntent().getIntExtra("video_ratio", 2);

        needRecord = getIntent().getBooleanExtra("need_record", true);
        minVideoDuration = getIntent().getIntExtra("min_video_duration", 2 * 1000);

        // Without the extra the upper duration bound defaults to 10 * 60 * 1000 = 600,000, where
        // ChooseMediaActivity falls back to 2,000,000.
        maxVideoDuration = getIntent().getIntExtra("max_video_duration", 10 * 60 * 1000);
        int minCropDuration = getIntent().getIntExtra("min_crop_duration", 2 * 1000);

        int recordMode = getIntent().getIntExtra("record_mode", 2);
        String[] filterList = getIntent().getStringArrayExtra("filter_list");
        int beautyLevel = getIntent().getIntExtra("beauty_level", 80);
        boolean beautyStatus = getIntent().getBooleanExtra("beauty_status", true);
        cameraType = (CameraType) getIntent().getSerializableExtra("camera_type");
        // Camera and flash fall back to FRONT and ON when their extras are missing.
        if (cameraType == null) cameraType = CameraType.FRONT;
        flashType = (FlashType) getIntent().getSerializableExtra("falsh_type");
        if (flashType == null) flashType = FlashType.ON;
        int minDuration = getIntent().getIntExtra("min_duration", 2000);
        // Without the extra max_duration defaults to 30000 here, while ChooseMediaActivity uses
        // 15000.
        int maxDuration = getIntent().getIntExtra("max_duration", 30000);
        boolean needClip = getIntent().getBooleanExtra("need_clip", true);
        sortMode = getIntent().getIntExtra("sort_mode", 2);

        mediaRecyclerView = findViewById(R.id.gallery_media);
        titleView = findViewById(R.id.gallery_title);
        titleView.setText(R.string.media);
        closeButton = findViewById(R.id.gallery_closeBtn);
        videoPathEdit = findViewById(R.id.et_video_path);
        closeButton.setOnClickListener(this);

        // The shared SelectionListeners is created first because DirPopup and MediaGallery both
        // take it in their constructors.
        mediaLoader = new SelectionListeners(this, new MediaLoaderSupport());
        galleryHelper = new ThumbnailLoader(this);
        topPanelHelper = new DirPopup(this, findViewById(R.id.topPanel), galleryHelper, mediaLoader);
        galleryAdapter = new MediaGallery(mediaRecyclerView, topPanelHelper, mediaLoader, galleryHelper, needRecord);

        // Sort mode and duration range are set before attach, and both listeners are installed
        // after it.
        mediaLoader.setSortMode(sortMode);
        mediaLoader.setDurationRange(minVideoDuration, maxVideoDuration);
        mediaLoader.attach(this);
        mediaLoader.setSelectionListener(new Mp3SelectionChangedListener(this));
        mediaLoader.setItemListener(new Mp3ItemSelectedListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader, cancels its pending task without interrupting a running one, and
        // shuts down the thumbnail pool so it accepts no new tasks.
        mediaLoader.release();

        if (mediaLoader.loadTask != null)
            mediaLoader.loadTask.cancel(false);

        ((ExecutorService) galleryHelper.threadPool).shutdown();

        // The popup is dismissed only if it was created, so its window does not outlive the
        // activity.
        if (topPanelHelper.popupWindow != null)
            topPanelHelper.popupWindow.dismiss();
    }

    /**
     * Returns right after starting the FFmpeg run; IntermediateCut is opened later from the
     * callback, not by this method.
     */
    public final void analyzeVideo(final String videoPath) {
        String[] cmd = new String[]{"-i", videoPath};
        // One-element arrays let the anonymous callback write the parsed values, since captured
        // locals must be effectively final; both stay null if no matching output line arrives.
        final String[] fps = new String[1];
        final String[] bitrate = new String[1];
        final int rotation;
        try {
            // Rotation is read before FFmpeg runs, so an exception from readMetadata skips the
            // FFmpeg step entirely and is only logged below.
            rotation = MediaInfoParser.readMetadata(videoPath).rotation;
            // When FFmpeg is not supported only a log line is written and no screen opens.
            if (FFmpegRunner.getInstance(this).isSupported()) {
                Log.e("==1=", "=1=");
                //先获取 原视频的fps 与 bitrate
                FFmpegRunner.getInstance(this).execute(cmd, new FFmpegCallback() {

                    @Override
                    public void onStart() {
                        Log.e("======", "===onStart");
                    }

                    //因为要等命令执行完后，才能拿到数据，所以在onFinish中吐数据
                    @Override
                    public void onFinish() {
                        Log.e("======", "===onFinish");
                        Log.e("===rotation===", "=" + videoPath + "===videopath===" + "=" + rotation);

                        // fps and bitrate go out as strings, possibly null, and keep the
                        // surrounding spaces left by the parsing in onProgress.
                        Intent intent = new Intent(MediaMP3Activity.this, IntermediateCut.class);
                        intent.putExtra("videoPath", videoPath);
                        intent.putExtra("rotation", rotation);
                        intent.putExtra("fps", fps[0]);
                        intent.putExtra("videobitrate", bitrate[0]);
                        startActivity(intent);
                    }

                    @Override
                    public void onProgress(String out) {
                        Log.e("==out====", "===" + out);
                        // Only lines with "Stream #0:0" starting at index 4, as after four leading
                        // spaces, are parsed; the same text at any other position is skipped.
                        if (out.indexOf("Stream #0:0") == 4) {
                            Log.e("==out====", "===" + out);
                            // For example, "    Stream #0:0(und): Video: h264, yuv420p, 1280x720,
                            // 1205 kb/s, 29.97 fps, 30 tbr" splits into pieces such as " 1205
                            // kb/s" and " 29.97 fps", giving bitrate " 1205 " and fps " 29.97 ",
                            // because only the suffix is removed.
                            String[] str = out.split(",");
                            for (int i = 0; i < str.length; i++) {

                                if (str[i].endsWith("kb/s")) {
                                    Log.e("==bitrate====", "===" + str[i].replace("kb/s", ""));
                                    // A later matching piece overwrites an earlier one, so the
                                    // value from the last matching line is the one sent to
                                    // IntermediateCut.
                                    bitrate[0] = str[i].replace("kb/s", "");
                                }
                                if (str[i].endsWith("fps")) {
                                    Log.e("==fps====", "===" + str[i].replace("fps", ""));
                                    fps[0] = str[i].replace("fps", "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String out) {
                    }

                    @Override
                    public void onSuccess(String message) {
                    }
                });

            } else {
                Log.e("==2=", "=2=");
            }
        } catch (Exception e) {
            // Any exception thrown by the metadata read or by starting FFmpeg is logged and the
            // method returns without opening a screen.
            Log.e("==Error ", "=" + e.getMessage());
            e.printStackTrace();
        }
    }
}
