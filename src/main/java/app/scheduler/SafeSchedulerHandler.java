/*
 * A Handler that catches any Error or Exception thrown while a message is dispatched and logs it
 * at debug level.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class SafeSchedulerHandler extends Handler {
    public SafeSchedulerHandler(Looper looper) {
        super(looper);
    }

    @Override // android.os.Handler
    public void dispatchMessage(Message message) {
        // Catching here keeps a throwing callback from escaping into the Looper and ending its
        // thread.
        try {
            super.dispatchMessage(message);
        } catch (Error e) {
            Log.d("SafeSchedulerHandler", "dispatchMessage error " + message + " , " + e);
        } catch (Exception e) {
            Log.d("SafeSchedulerHandler", "dispatchMessage Exception " + message + " , " + e);
        }
    }
}
