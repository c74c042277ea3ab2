/*
 * Screen-size and unit helpers plus a media probe. readMetadata opens one file with
 * MediaMetadataRetriever, copies five numeric keys into a new DataHolder and releases the
 * retriever whether or not reading succeeded. The other methods are independent static helpers
 * with no shared state.
 */
package app.media.probe;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Abstract with only static members, so it is used without an instance.
 */
public abstract class MediaInfoParser {

    public static int getScreenWidth(Context context) {
        // "window" is the value of Context.WINDOW_SERVICE, and getMetrics fills the metrics in
        // pixels for the default display.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.625 is 26.25, plus 0.5 gives 26.75, which truncates to 26 px.
        return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
    }

    public static float divideFloats(int scale, float a, float b) {
        // Going through String.valueOf keeps each float's printed decimal value. With scale 2 and
        // half-up rounding, 1/3 gives 0.33 and 2/3 gives 0.67. A b of zero makes divide throw
        // ArithmeticException.
        return new BigDecimal(String.valueOf(a)).divide(new BigDecimal(String.valueOf(b)), scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static DataHolder readMetadata(String path) {
        DataHolder data = new DataHolder();
        data.path = path;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            data.path = path;
            // Fields are filled in this order. If a key is missing or not an integer, the
            // exception skips the remaining fields, which stay zero, and the holder is still
            // returned with its path set.
            data.duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            data.bitrate = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            data.width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            data.height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            data.rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on success and on failure alike.
                retriever.release();
            } catch (IOException ignored) {
            }
        }

        return data;
    }
}
