package app.scheduler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task for TaskRunner: doInBackground runs on the runner's pool; onSuccess, onError and onCancel
 * run on the main thread. Once cancelled, its result or error is dropped.
 */
public abstract class TaskCallback {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public abstract Object doInBackground();

    public abstract void onSuccess(Object result);

    public abstract void onError(Throwable error);

    public abstract void onCancel();

    // Last step on the main thread; the task can no longer be cancelled. Package-private, so a
    // caller's own finish() still means its activity's.
    void finish() {
        TaskRunner.instance.running.remove(this);
    }
}
