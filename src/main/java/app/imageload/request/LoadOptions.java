/*
 * Settings that ImageLoader.applyOptions turns into Glide request options; each default here
 * leaves its option off.
 */
package app.imageload.request;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

public class LoadOptions {
    public int placeholderId = -1;
    public Drawable placeholder;
    public int errorId = -1;
    public boolean asBitmap = false;
    public boolean crossFade = false;
    public float thumbnailSize = 1.0f;
    public boolean centerCrop = false;
    public boolean skipMemoryCache = false;
    public boolean diskCacheAll = false;
    public boolean circleCrop = false;
    /**
     * A new Point is (0, 0), so there is no size override by default.
     */
    public Point overrideSize = new Point();

    public LoadOptions(LoaderCallback callback) {
    }

    public boolean isCrossFade() {
        return this.crossFade;
    }
}
