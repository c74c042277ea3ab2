package app.scheduler;

/**
 * Runnable base whose static accessor gives the shared TaskRunner.
 */
public abstract class SchedulerTask implements Runnable {
    public static TaskRunner getScheduler() {
        return TaskRunner.instance;
    }
}
