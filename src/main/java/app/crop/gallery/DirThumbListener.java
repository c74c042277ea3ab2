/*
 * Receives a thumbnail for a directory row and sets it on the holder only when the delivered key
 * equals the dir's packed (type << 16) | id key.
 */
package app.crop.gallery;

import android.graphics.Bitmap;

public class DirThumbListener implements BitmapCallback
{
	public final DirViewHolder holder;
	public final MediaDir dir;

	public DirThumbListener(DirViewHolder holder, MediaDir dir)
	{
		this.holder = holder;
		this.dir = dir;
	}

	@Override
	public void onBitmapLoaded(int hashType,Bitmap bitmap) {
		//保证与获取图片时一致
		if (hashType == ((dir.type << 16) | dir.id)) {
			holder.thumbImage.setImageBitmap(bitmap);
		}
	}
}
