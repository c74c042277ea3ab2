/*
 * Receives a thumbnail for a grid cell and shows it only when the key equals (mediaType << 16) |
 * id of its item, e.g. type 3 and id 10 give 196618.
 */
package app.crop.gallery;

import android.graphics.Bitmap;

public class MediaThumbListener implements BitmapCallback
{
    public final MediaViewHolder holder;
    public final MediaItem media;

    public MediaThumbListener(MediaViewHolder holder, MediaItem media)
    {
        this.holder = holder;
        this.media = media;
    }

    @Override
    public void onBitmapLoaded(int hashType, Bitmap bitmap)
	{
        if (hashType == ((media.mediaType << 16) | media.id)) {
            holder.thumbnail.setImageBitmap(bitmap);
        }
	}
}
