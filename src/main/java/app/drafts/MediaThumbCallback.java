/*
 * Sets a media row's thumbnail when the delivered key matches the key built from the item's
 * rotation and id.
 */
package app.drafts;

import android.graphics.Bitmap;

import video.cutter.videocompress.myvideo.MediaInfo;

public class MediaThumbCallback implements BitmapLoadCallback {
    public final DraftViewHolder holder;
    public final MediaInfo media;

    public MediaThumbCallback(DraftViewHolder holder, MediaInfo media) {
        this.holder = holder;
        this.media = media;
    }

    public void onBitmapLoaded(int requestKey, Bitmap thumbnail) {
        // Rotation 1 with id 42 gives 65578.
        if (requestKey == ((media.rotation << 16) | media.id)) {
            holder.thumbnailView.setImageBitmap(thumbnail);
        }
    }
}
