/*
 * Receives a finished thumbnail together with the key of its request.
 */
package app.drafts;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
	void onBitmapLoaded(int requestKey, Bitmap thumbnail);
}
