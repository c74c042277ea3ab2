/*
 * Keeps the picker's title and gallery in step with the folder chosen in the activity's media
 * loader, and runs each time that selection changes.
 */
package app.media.crop;

import app.crop.gallery.MediaDir;
import app.crop.gallery.SelectionListeners;

import video.cutter.videocompress.R;
import video.cutter.videocompress.crop.ChooseMediaActivity;

public class ChooseMediaSelectionListener implements SelectionListeners.OnSelectionChangedListener {
    public final ChooseMediaActivity activity;

    public ChooseMediaSelectionListener(ChooseMediaActivity chooseMediaActivity) {
        this.activity = chooseMediaActivity;
    }

    @Override // app.crop.gallery.SelectionListeners.OnSelectionChangedListener
    public void onSelectionChanged() {
        ChooseMediaActivity chooseMediaActivity = this.activity;
        MediaDir mediaDir = chooseMediaActivity.mediaLoader.selectedDir;
        // With no folder selected yet, the title and gallery are left as they are.
        if (mediaDir == null) {
            return;
        }
        // Id -1 gets the generic media string as its title, and any other folder shows its own
        // name.
        if (mediaDir.id == -1) {
            chooseMediaActivity.titleView.setText(chooseMediaActivity.getString(R.string.media));
        } else {
            chooseMediaActivity.titleView.setText(mediaDir.name);
        }
        this.activity.galleryAdapter.onDirChanged(mediaDir);
    }
}
