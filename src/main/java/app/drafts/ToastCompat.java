/*
 * On API level 25 only, reflectively opens Toast's private mTN field and that object's mHandler
 * field. On other levels, or when a lookup throws, the fields stay null.
 */
package app.drafts;

import android.os.Build;
import android.widget.Toast;

import java.lang.reflect.Field;

public abstract class ToastCompat {
    public static Field toastTnField;
    public static Field toastHandlerField;
    public static Toast toast;

    static {
        if (Build.VERSION.SDK_INT == 25) {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
