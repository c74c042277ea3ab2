package app.scheduler;

/**
 * Priority is set inside run, so it applies to whichever thread executes the task.
 */
public final class PriorityRunnable implements Runnable {
    public Runnable task;

    public PriorityRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs the wrapped task at background thread priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        this.task.run();
    }
}
