/*
 * Delivers a stored error to its TaskCallback's onError, but skips delivery when the callback's
 * cancelled flag is already set at run time.
 */
package app.scheduler;

public class ErrorRunnable implements Runnable {
    public final TaskCallback owner;
    public final Throwable error;

    public ErrorRunnable(TaskCallback taskCallback, Throwable error) {
        this.owner = taskCallback;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.cancelled.get()) {
            return;
        }
        this.owner.onError(this.error);
    }
}
