/*
 * Holds the compose output directory, built once when the class loads, from the external storage
 * root plus a fixed relative folder.
 */
package app.media.probe;

import android.os.Environment;

public abstract class StorageConfig {
    public static String composeDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videocompressor/compose";

    static {
        String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videocompressor/photo";
        String audioDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/videocompressor/audio";
    }
}
