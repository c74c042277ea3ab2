/*
 * Handles a tap in ChooseMediaActivity's picker. A null item opens a recorder screen found by
 * class name and passes along the activity's recording settings. Any other item is checked, and a
 * non-GIF, non-image item opens in CropVideoActivity with its path and the rotation read from its
 * metadata. The listener reads the activity's fields but never changes them.
 */
package app.media.crop;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.crop.gallery.ClickGuard;
import app.crop.gallery.MediaItem;
import app.crop.gallery.SelectionListeners;
import app.media.probe.MediaInfoParser;

import video.cutter.videocompress.R;
import video.cutter.videocompress.crop.ChooseMediaActivity;
import video.cutter.videocompress.videocrop.CropVideoActivity;

public class ChooseMediaItemListener implements SelectionListeners.OnMediaSelectedListener {
    /**
     * The owning picker screen, whose fields supply the recording settings and the path edit box.
     */
    public final ChooseMediaActivity activity;

    public ChooseMediaItemListener(ChooseMediaActivity chooseMediaActivity) {
        this.activity = chooseMediaActivity;
    }

    @Override // app.crop.gallery.SelectionListeners.OnMediaSelectedListener
    public void onMediaSelected(MediaItem mediaItem) {
        // A tap that ClickGuard reports as rapid for this screen's name is dropped before anything
        // else happens.
        if (ClickGuard.isRapidClick(ChooseMediaActivity.class.getSimpleName())) {
            return;
        }
        // A null item stands for the record action rather than a file.
        if (mediaItem == null) {
            Class cls = null;
            try {
                // The recorder is looked up by name, so when the class is absent the error is
                // logged and the tap does nothing.
                cls = Class.forName("video.cutter.videocompress.duet.recorder.VideoRecorder");
            } catch (ClassNotFoundException e) {
                Log.e(this.activity.TAG, "ClassNotFoundException: VideoRecorder");
            }
            if (cls == null) {
                return;
            }
            Intent intent = new Intent(this.activity, cls);
            intent.putExtra("video_resolution", this.activity.videoResolution);
            intent.putExtra("video_ratio", this.activity.videoRatio);
            intent.putExtra("record_mode", this.activity.recordMode);
            intent.putExtra("filter_list", this.activity.filterList);
            intent.putExtra("beauty_level", this.activity.beautyLevel);
            intent.putExtra("beauty_status", this.activity.beautyStatus);
            intent.putExtra("camera_type", this.activity.cameraType);
            intent.putExtra("falsh_type", this.activity.flashType);
            intent.putExtra("need_clip", this.activity.needClip);
            intent.putExtra("max_duration", this.activity.maxDuration);
            intent.putExtra("min_duration", this.activity.minDuration);
            intent.putExtra("video_quality", this.activity.videoQuality);
            intent.putExtra("video_gop", this.activity.videoGop);
            intent.putExtra("video_codec", this.activity.videoCodec);
            intent.putExtra("crop_use_gpu", this.activity.getIntent().getBooleanExtra("crop_use_gpu", false));
            intent.putExtra("need_gallery", false);
            // The recorder is started for a result, so its reply comes back to the activity under
            // request code 3002.
            this.activity.startActivityForResult(intent, 3002);
            return;
        }
        // A visible path field overrides the item's title, and an
        // empty field falls back to the title.
        String path = this.activity.videoPathEdit.getVisibility() == View.VISIBLE ? this.activity.videoPathEdit.getText().toString() : mediaItem.title;
        if (TextUtils.isEmpty(path)) {
            path = mediaItem.title;
        }
        // This checks the item's title, not the resolved path, so a title such as "clip.gif" shows
        // the not-supported toast.
        if (mediaItem.title.endsWith("gif") || mediaItem.title.endsWith("gif")) {
            Toast.makeText(this.activity, R.string.app_logicbyte_gif_not_support, Toast.LENGTH_SHORT).show();
            return;
        }
        // An item whose display name begins with "image" is only logged and otherwise ignored.
        if (mediaItem.displayName.startsWith("image")) {
            Log.e("===Image Path", "===" + path);
            return;
        }
        // The rotation read from the file's metadata goes to the crop screen together with the
        // path.
        int rotation = MediaInfoParser.readMetadata(path).rotation;
        this.activity.startActivity(new Intent(this.activity, CropVideoActivity.class).putExtra("videoPath", path).putExtra("rotation", rotation));
    }
}
