package app.crop.gallery;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap together with the request key the loader passes along.
 */
public interface BitmapCallback {
    void onBitmapLoaded(int requestKey, Bitmap bitmap);
}
