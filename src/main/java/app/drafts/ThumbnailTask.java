/*
 * Loads one MediaStore mini thumbnail on a worker thread and posts it, with its request key, to
 * the loader's handler as a ThumbnailDelivery.
 */
package app.drafts;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

public class ThumbnailTask implements Runnable {
    public BitmapLoadCallback callback;
    public int fallbackId;
    public int id;
    public final ExecutorHolder loader;
    public int type;

    public ThumbnailTask(ExecutorHolder loader, int type, int id, int fallbackId, BitmapLoadCallback callback) {
        this.loader = loader;
        this.type = type;
        this.id = id;
        this.fallbackId = fallbackId;
        this.callback = callback;
    }
	
	public void run(){
        Bitmap thumbnail;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // Asks for full 32-bit color without dithering.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        long id;
	    // Type 1 reads image thumbnails and any other type reads video thumbnails.
	    if (this.type == 1) {
        	ContentResolver contentResolver = this.loader.contentResolver;
	        id = this.id;
        	// An id of -1 makes the query use fallbackId instead.
        	thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id == -1 ? this.fallbackId : id, MediaStore.Images.Thumbnails.MINI_KIND, options);
        } else {
        	ContentResolver contentResolver = this.loader.contentResolver;
            id = this.id;
        	thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id == -1 ? this.fallbackId : id, MediaStore.Video.Thumbnails.MINI_KIND, options);
        }
        // The key uses the requested id, not the fallback, so it matches the key the callback
        // computes from the same fields.
        id = this.id;
        // the media type goes into the high 16 bits of the request key
        int requestKey = (int) (id | (((long) this.type) << 16));
        // When no thumbnail is found nothing is posted, so the callback never runs.
        if (thumbnail != null) {
            loader.handler.post(new ThumbnailDelivery(this, requestKey, thumbnail));
        }
    }
}
