/*
 * Runs on the loader's pool: fetches a MediaStore mini thumbnail for an image (type 1) or a video
 * (any other type) and hands the result to the main thread. Any exception while loading leaves the
 * bitmap null.
 */
package app.crop.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

public class ThumbnailLoadTask implements Runnable
{
	public int type;
	public int id;
	public int fallbackId;
	public final ThumbnailLoader loader;

	public ThumbnailLoadTask(ThumbnailLoader loader, int type, int id, int fallbackId)
	{
		this.loader = loader;
		this.type = type;
		this.id = id;
		this.fallbackId = fallbackId;
	}

	@Override
	public void run()
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();//图片解码设置
		opt.inDither = false;//关闭抖动
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;//设置色彩模式，占用内存8+8+8+8个bit

		Bitmap bitmap = null;//位图
		try
		{
			if (type == 1)//图片
			{
				// When id is -1, fallbackId is queried instead.
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(loader.contentResolver, id == -1 ? fallbackId : id, MediaStore.Images.Thumbnails.MINI_KIND, opt);
			}
			else
			{
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(loader.contentResolver,id == -1 ? fallbackId : id, MediaStore.Video.Thumbnails.MINI_KIND, opt);
			}
		}
		catch (Exception ex)
		{

		}

		// Packs the requested id, not the fallback, so it matches the key loadThumbnail stored the
		// callback under.
		int requestKey = (type << 16) | id;//归一

		if (bitmap != null)
		{
			loader.mainHandler.post(
					new ThumbnailResultTask(this,
							requestKey,
							bitmap));
		}
		else if (loader.cache.containsKey(requestKey))//该位置已经被缓存
		{
			// With no bitmap the waiting callback is dropped, so it is never called.
			loader.cache.remove(requestKey);//移除缓存
		}
	}
}
