/*
 * Sets a folder row's thumbnail once the loader delivers it, matched by the folder's media type
 * and bucket id.
 */
package app.drafts;

import android.graphics.Bitmap;

public class DirectoryThumbCallback implements BitmapLoadCallback {
    public final FolderInfo directory;
    public final DirectoryViewHolder holder;

    public DirectoryThumbCallback(DirectoryViewHolder holder,
                           FolderInfo directory) {
        this.holder = holder;
        this.directory = directory;
    }

    public void onBitmapLoaded(int requestKey, Bitmap thumbnail) {
        // This uses the same key formula as ThumbnailTask, so type 1 with bucket 5 gives 65541.
        if (requestKey == ((directory.mediaType << 16) | directory.bucketId)) {
            holder.thumbImage.setImageBitmap(thumbnail);
        }
    }
}
