/*
 * Handles folder changes for MediaMP3Activity. On each selection change it retitles the screen and
 * points the gallery adapter at the chosen folder.
 */
package app.media.crop;

import app.crop.gallery.MediaDir;
import app.crop.gallery.SelectionListeners;

import video.cutter.videocompress.R;
import video.cutter.videocompress.crop.MediaMP3Activity;

public class Mp3SelectionChangedListener implements SelectionListeners.OnSelectionChangedListener {
    public final MediaMP3Activity activity;

    public Mp3SelectionChangedListener(MediaMP3Activity mediaMP3Activity) {
        this.activity = mediaMP3Activity;
    }

    @Override // app.crop.gallery.SelectionListeners.OnSelectionChangedListener
    public void onSelectionChanged() {
        MediaMP3Activity mediaMP3Activity = this.activity;
        MediaDir mediaDir = mediaMP3Activity.mediaLoader.selectedDir;
        // Nothing happens until the loader has a selected folder.
        if (mediaDir == null) {
            return;
        }
        // Id -1 shows the generic media title, and any other folder shows its own name.
        if (mediaDir.id == -1) {
            mediaMP3Activity.titleView.setText(mediaMP3Activity.getString(R.string.media));
        } else {
            mediaMP3Activity.titleView.setText(mediaDir.name);
        }
        this.activity.galleryAdapter.onDirChanged(mediaDir);
    }
}
