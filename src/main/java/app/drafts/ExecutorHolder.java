/*
 * Runs thumbnail lookups on three worker threads and hands the results back through a Handler,
 * wrapping each request in a ThumbnailTask.
 */
package app.drafts;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {
    public ContentResolver contentResolver;
    /**
     * The Handler is bound to the looper of the constructing thread, and deliveries run there, so
     * build this on the main thread.
     */
    public Handler handler = new Handler();
    public Executor executor;

    public ExecutorHolder(Context context) {
        ThumbnailThreadFactory tfactory = new ThumbnailThreadFactory(this);
        executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), tfactory);
        contentResolver = context.getContentResolver();
    }

    public void loadThumbnail(int type, int id, int fallbackId, BitmapLoadCallback callback) {
        Runnable task = new ThumbnailTask(this, type, id, fallbackId, callback);
        executor.execute(task);
    }
}
