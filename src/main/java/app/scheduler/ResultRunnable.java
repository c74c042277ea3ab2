package app.scheduler;

public class ResultRunnable implements Runnable {
    public final TaskCallback owner;
    public final Object result;

    public ResultRunnable(TaskCallback taskCallback, Object result) {
        this.owner = taskCallback;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If the owner was cancelled before this runs, the result is dropped and onSuccess is not
        // called.
        if (this.owner.cancelled.get()) {
            return;
        }
        this.owner.onSuccess(this.result);
    }
}
