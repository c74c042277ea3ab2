/*
 * Runs on the loader's handler thread and passes one thumbnail to its task's callback.
 */
package app.drafts;

import android.graphics.Bitmap;

public class ThumbnailDelivery implements Runnable {
	public final ThumbnailTask task;
	public final Bitmap thumbnail;
	public final int requestKey;
	
	public ThumbnailDelivery(ThumbnailTask task, int requestKey, Bitmap thumbnail){
		this.task = task;
		this.requestKey = requestKey;
		this.thumbnail = thumbnail;
	}
	
	public void run(){
		BitmapLoadCallback callback = task.callback;
        if (callback != null) {
			callback.onBitmapLoaded(requestKey, thumbnail);
        	// Clearing the callback makes any later run do nothing.
        	task.callback = null;
        }
	}
}
