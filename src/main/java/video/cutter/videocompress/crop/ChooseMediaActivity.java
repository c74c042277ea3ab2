/*
 * Shows a media gallery for picking a clip and passes the outcome of a screen it started back to
 * its own caller. A caller starts it through launch, which copies a MediaConfig into intent
 * extras. onCreate reads those extras back under the same keys and builds the gallery pieces
 * around one shared SelectionListeners instance. Selection and item events go to
 * ChooseMediaSelectionListener and ChooseMediaItemListener. When a screen started with request
 * code 3001 or 3002 returns OK, onActivityResult tags the data and finishes with it, and onDestroy
 * tears down the loader, its pending task, the thumbnail pool and the directory popup.
 */
package video.cutter.videocompress.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import app.media.crop.ChooseMediaItemListener;
import app.media.crop.ChooseMediaSelectionListener;
import app.crop.gallery.DirPopup;
import app.crop.gallery.MediaGallery;
import app.crop.gallery.SelectionListeners;
import app.crop.gallery.ThumbnailLoader;

import java.util.concurrent.ExecutorService;

import video.cutter.videocompress.R;

public class ChooseMediaActivity extends Activity implements View.OnClickListener {
    public RecyclerView mediaRecyclerView;
    public ThumbnailLoader galleryHelper;

    public SelectionListeners mediaLoader;
    public MediaGallery galleryAdapter;
    public DirPopup topPanelHelper;
    public TextView titleView;
    public ImageButton closeButton;
    public EditText videoPathEdit;

    public final String TAG = ChooseMediaActivity.class.getSimpleName();

    public int videoResolution;
    public int videoRatio;
    public int videoGop;
    /**
     * onCreate replaces this default with the cast extra, which is null when the extra is absent;
     * cameraType and flashType instead fall back after being read.
     */
    public VideoQuality videoQuality = VideoQuality.SSD;
    public VideoCodec videoCodec = VideoCodec.H264_HARDWARE;
    public boolean needRecord;
    public int minVideoDuration;
    public int maxVideoDuration;
    public int recordMode = 2;
    public String[] filterList;
    public int beautyLevel = 80;
    public boolean beautyStatus = true;
    public CameraType cameraType = CameraType.FRONT;
    public FlashType flashType = FlashType.ON;
    public int minDuration = 2 * 1000;
    public int maxDuration = 30 * 1000;
    public boolean needClip = true;
    public int sortMode = 2;

    /**
     * Packs every MediaConfig option into extras and starts this activity for a result under
     * reqCode; each key must match the string onCreate reads, including "falsh_type", or onCreate
     * silently gets its default.
     */
    public static void launch(Activity activity, int reqCode, MediaConfig config) {
        Intent intent = new Intent(activity, ChooseMediaActivity.class);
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
        // Results for request code 3001 are tagged result_type 4001 and those for 3002 are tagged
        // 4002 before being handed to this activity's caller; any other request code is ignored.
        if (requestCode == 3001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    data.putExtra("result_type", 4001);
                }
                // When data is null the caller still receives RESULT_OK, just without the
                // result_type tag.
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the result is recorded but the activity stays open, so the user
                // returns to the gallery and the caller gets CANCELED only when this activity
                // later finishes, unless a later result replaces it.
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
        // onCreate registers this listener only on the close button.
        if(v == closeButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to run before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mediachoose);

        // These defaults take effect only when the intent lacks the key, which launch never leaves
        // out.
        videoResolution = getIntent().getIntExtra("video_resolution", 3);

        CropMode cropMode = (CropMode) getIntent().getSerializableExtra("crop_mode");
        int videoFramerate = getIntent().getIntExtra("video_framerate", 30);
        videoGop = getIntent().getIntExtra("video_gop", 250);
        videoQuality = (VideoQuality) getIntent().getSerializableExtra("video_quality");
        videoCodec = (VideoCodec) getIntent().getSerializableExtra("video_codec");
        videoRatio = getIntent().getIntExtra("video_ratio", 2);

        needRecord = getIntent().getBooleanExtra("need_record", true);
        minVideoDuration = getIntent().getIntExtra("min_video_duration", 2 * 1000);

        // With no extra the upper bound becomes 2000 * 1000 = 2,000,000, far wider than the 10 *
        // 60 * 1000 = 600,000 fallback in MediaMP3Activity.
        maxVideoDuration = getIntent().getIntExtra("max_video_duration", 2000 * 1000);
        int minCropDuration = getIntent().getIntExtra("min_crop_duration", 2 * 1000);

        recordMode = getIntent().getIntExtra("record_mode", 2);
        filterList = getIntent().getStringArrayExtra("filter_list");
        beautyLevel = getIntent().getIntExtra("beauty_level", 80);
        beautyStatus = getIntent().getBooleanExtra("beauty_status", true);
        cameraType = (CameraType) getIntent().getSerializableExtra("camera_type");
        // Camera and flash fall back to FRONT and ON when their extras are absent.
        if (cameraType == null) cameraType = CameraType.FRONT;
        flashType = (FlashType) getIntent().getSerializableExtra("falsh_type");
        if (flashType == null) flashType = FlashType.ON;
        minDuration = getIntent().getIntExtra("min_duration", 2000);
        maxDuration = getIntent().getIntExtra("max_duration", 15000);
        needClip = getIntent().getBooleanExtra("need_clip", true);
        sortMode = getIntent().getIntExtra("sort_mode", 2);

        mediaRecyclerView = findViewById(R.id.gallery_media);
        titleView = findViewById(R.id.gallery_title);
        titleView.setText(R.string.media);
        closeButton = findViewById(R.id.gallery_closeBtn);
        videoPathEdit = findViewById(R.id.et_video_path);
        closeButton.setOnClickListener(this);

        // One SelectionListeners instance is shared by the popup, the gallery adapter and the
        // activity, so it must exist before DirPopup and MediaGallery are built.
        mediaLoader = new SelectionListeners(this, new MediaLoaderSupport());
        galleryHelper = new ThumbnailLoader(this);
        topPanelHelper = new DirPopup(this, findViewById(R.id.topPanel), galleryHelper, mediaLoader);
        galleryAdapter = new MediaGallery(mediaRecyclerView, topPanelHelper, mediaLoader, galleryHelper, needRecord);

        // The sort mode and the duration range from the extras are applied before attach, and the
        // selection and item listeners are installed after it.
        mediaLoader.setSortMode(sortMode);
        mediaLoader.setDurationRange(minVideoDuration, maxVideoDuration);
        mediaLoader.attach(this);
        mediaLoader.setSelectionListener(new ChooseMediaSelectionListener(this));
        mediaLoader.setItemListener(new ChooseMediaItemListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is released first, then its load task is cancelled without interrupting a run
        // already in progress, and the thumbnail pool is shut down so it takes no new work while
        // queued tasks may still finish.
        mediaLoader.release();

        if (mediaLoader.loadTask != null)
            mediaLoader.loadTask.cancel(false);

        ((ExecutorService) galleryHelper.threadPool).shutdown();

        // The directory popup is dismissed only if it was ever created, so its window does not
        // outlive the activity.
        if (topPanelHelper.popupWindow != null)
            topPanelHelper.popupWindow.dismiss();
    }
}
