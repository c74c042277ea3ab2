package app.crop.gallery;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap together with the int ratio the loader passes along.
 */
public interface BitmapCallback {
    void onBitmapLoaded(int ratio, Bitmap bitmap);
}
