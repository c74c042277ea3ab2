/*
 * Mutable bag of image-loading settings that GlideImageRequest reads field by field. The defaults
 * mean off: ids of -1, a multiplier of 1.0 and a size of (0,0) each cause the matching setting to
 * be skipped.
 */
package app.image.request;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

public class LoadOptions
{
    public Drawable placeholder;
    public int placeholderId = -1;
    public int errorId = -1;
    public boolean asBitmap = false;
    public boolean crossFade = false;
    public float thumbnailMultiplier = 1.0f;
    public boolean centerCrop = false;
    public boolean skipMemoryCache = false;
    public boolean diskCacheAll = false;
    public boolean circleCrop = false;
    public Point size = new Point();

    public LoadOptions(RequestSource source)
    {
    }

    public boolean isCrossFade()
    {
        return crossFade;
    }
}
