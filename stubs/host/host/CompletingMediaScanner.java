package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Host stand-in for the test runs (registered in robolectric.properties): Robolectric's own media
 * scan never calls back, so this one completes each scan by calling its listener on the main
 * thread, as the scanner service does once the file is indexed.
 */
@Implements(MediaScannerConnection.class)
public class CompletingMediaScanner {

    @Implementation
    protected static void scanFile(Context context, final String[] paths, String[] mimeTypes,
                                   final MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    callback.onScanCompleted(path, Uri.fromFile(new File(path)));
                }
            }
        });
    }
}
