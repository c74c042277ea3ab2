/*
 * Handles a tap in MediaMP3Activity's picker. It resolves a path, and it refuses a null item, a
 * GIF or an image item with a toast. It hands the file to the activity's analyzeVideo only when
 * the probed bitrate is at least 200.
 */
package app.media.crop;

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
import video.cutter.videocompress.crop.MediaMP3Activity;

public class Mp3ItemSelectedListener implements SelectionListeners.OnMediaSelectedListener {
    public final MediaMP3Activity activity;

    public Mp3ItemSelectedListener(MediaMP3Activity mediaMP3Activity) {
        this.activity = mediaMP3Activity;
    }

    @Override // app.crop.gallery.SelectionListeners.OnMediaSelectedListener
    public void onMediaSelected(MediaItem mediaItem) {
        // This passes the same ChooseMediaActivity key that ChooseMediaItemListener uses.
        if (ClickGuard.isRapidClick(ChooseMediaActivity.class.getSimpleName())) {
            return;
        }
        if (mediaItem == null) {
            Toast.makeText(this.activity.getApplicationContext(), "please select correct file !", Toast.LENGTH_LONG).show();
            return;
        }
        // A visible, non-empty path field takes priority over the item's title.
        String path = this.activity.videoPathEdit.getVisibility() == View.VISIBLE ? this.activity.videoPathEdit.getText().toString() : mediaItem.title;
        if (TextUtils.isEmpty(path)) {
            path = mediaItem.title;
        }
        // Only the title is checked here, not the resolved path.
        if (mediaItem.title.endsWith("gif") || mediaItem.title.endsWith("gif")) {
            Toast.makeText(this.activity, R.string.app_logicbyte_gif_not_support, Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the crop picker, this screen also shows an error toast for an image item.
        if (mediaItem.displayName.startsWith("image")) {
            Log.e("===Image Path", "===" + path);
            Toast.makeText(this.activity.getApplicationContext(), "please select correct file !", Toast.LENGTH_LONG).show();
            return;
        }
        // Any exception from probing or analysis is logged, and the pick is refused with a message.
        try {
            // A bitrate below 200 counts as already compressed: 150 shows that toast, while 200
            // goes on to analysis.
            if (MediaInfoParser.readMetadata(path).bitrate >= 200) {
                this.activity.analyzeVideo(path);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "this video is already compressed !", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("==Error==", "=" + e.getMessage());
            Toast.makeText(this.activity.getApplicationContext(), "please select correct file !", Toast.LENGTH_LONG).show();
        }
    }
}
