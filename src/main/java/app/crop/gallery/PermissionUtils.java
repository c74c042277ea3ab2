/*
 * Checks whether every permission in a given array is currently granted to the app. It loops over
 * the array, asks ContextCompat about each entry on API 23 and above, and stops at the first one
 * that is not granted.
 */
package app.crop.gallery;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {

    /**
     * Returns true when every permission in the array is granted. Before API 23
     * permissions are granted at install time, so they count as granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            boolean granted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Any result other than PERMISSION_GRANTED counts as not granted.
                granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            // Returns at the first permission that is not granted, so later entries are never
            // checked.
            if (!granted) {
                return false;
            }
        }
        // Also reached for an empty array, since the loop body never runs.
        return true;
    }

    static {
        String[] permissionList = {
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Storage Permissions
        String[] storagePermissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

}
