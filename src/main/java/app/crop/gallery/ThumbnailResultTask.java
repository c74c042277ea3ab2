/*
 * Runs on the main thread and delivers one thumbnail to the callback currently stored under its
 * key, if any.
 */
package app.crop.gallery;

import android.graphics.Bitmap;

public class ThumbnailResultTask implements Runnable
{
	public final ThumbnailLoadTask owner;
	public final int requestKey;
	public final Bitmap bitmap;

	public ThumbnailResultTask(ThumbnailLoadTask owner, int requestKey, Bitmap bitmap)
	{
		this.owner = owner;
		this.requestKey = requestKey;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		if (owner.loader.cache.containsKey(requestKey))
		{//如果缓存中有该位置的缓存
			// Removing the entry means each stored callback receives at most one bitmap.
			BitmapCallback callback = owner.loader.cache.remove(requestKey);
			//移除缓存，并回调
			if (callback != null)
			{
				callback.onBitmapLoaded(requestKey, bitmap);
			}
		}
	}
}
