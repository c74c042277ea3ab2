/*
 * Makes threads named "TaskScheduler timeoutThread #1", "#2" and so on, and PriorityRunnable wraps
 * each thread's task.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TimeoutThreadFactory implements ThreadFactory {
    /**
     * The counter is atomic, so numbers stay unique across concurrent calls.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable), "TaskScheduler timeoutThread #" + this.threadCounter.getAndIncrement());
    }
}
