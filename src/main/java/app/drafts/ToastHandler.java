package app.drafts;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a toast's own handler (API 25): hands each message to it and drops the
 * BadTokenException that a toast outliving its window throws.
 */
public class ToastHandler extends Handler {
    public final Handler wrapped;

    public ToastHandler(Handler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        wrapped.handleMessage(msg);
    }
}
