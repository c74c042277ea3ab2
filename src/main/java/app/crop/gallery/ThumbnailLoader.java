package app.crop.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThumbnailLoader
{
	public ContentResolver contentResolver;
	/**
	 * Holds one callback per packed key. A second request for the same key replaces the earlier
	 * callback. Pool threads remove entries while the main thread adds them.
	 */
	public Map<Integer, BitmapCallback> cache = new ConcurrentHashMap<>();//当前任务的缓存
	public Handler mainHandler = new Handler();//用于回到主线程
	/**
	 * Three fixed threads feed from an unbounded queue, so execute never rejects a task.
	 */
	public Executor threadPool =
			new ThreadPoolExecutor(3,3,0, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(),new ThumbnailThreadFactory());

	public ThumbnailLoader(Context context)
	{
		// Only the application context's resolver is kept, not the passed context.
		contentResolver = context.getApplicationContext().getContentResolver();
	}

	public void loadThumbnail(int type, int id, int fallbackId, BitmapCallback callback)
	{
		ThumbnailLoadTask task = new ThumbnailLoadTask(this, type, id, fallbackId);
		// The callback is registered before execution so the result task can find it.
		cache.put((type << 16) | id, callback);//归一处理 id和type
		threadPool.execute(task);
	}
}
