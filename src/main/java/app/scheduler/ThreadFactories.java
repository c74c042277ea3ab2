/*
 * Holds the default and timeout thread factories as shared static instances, created once when the
 * class loads.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;

public abstract class ThreadFactories {
    public static final ThreadFactory defaultThreadFactory = new DefaultThreadFactory();
    public static final ThreadFactory timeoutThreadFactory = new TimeoutThreadFactory();
    static {
        new SchedulerThreadFactory();
    }
}
