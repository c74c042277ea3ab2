package lib.media.storage.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the media SDK's storage helpers (not available here).
 */
public class StorageUtils {

    /** The app's folder on external storage, or null when that storage is not mounted. */
    public static File getAppDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    /** Makes the file's parent folders and the file itself, if missing. */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
