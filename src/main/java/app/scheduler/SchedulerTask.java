package app.scheduler;

import support.scheduling.Scheduler;

/**
 * Runnable base whose static scheduler accessor is a stub.
 */
public abstract class SchedulerTask implements Runnable {
    // Stub body: always throws a NullPointerException.
    public static Scheduler getScheduler() {
        throw null;
    }
}
