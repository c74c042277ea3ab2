/*
 * Calls the TaskCallback's finish when run, without checking the cancelled flag that ErrorRunnable
 * checks.
 */
package app.scheduler;

public class FinishRunnable implements Runnable {
    public final TaskCallback owner;

    public FinishRunnable(TaskCallback taskCallback) {
        this.owner = taskCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.finish();
    }
}
