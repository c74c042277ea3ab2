package app.util;

import android.content.res.Resources;

/**
 * Display helpers that need no context: they read the system's display metrics.
 */
public abstract class DisplayUtils {

    public static int dpToPx(float dp) {
        // Same rounding as MediaInfoParser.dpToPx.
        return (int) (0.5F + dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
