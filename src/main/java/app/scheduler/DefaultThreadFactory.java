/*
 * Makes threads named "TaskScheduler  #1", "#2" and so on, and each thread runs its task through
 * PriorityRunnable.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultThreadFactory implements ThreadFactory {
    /**
     * The counter is atomic, so concurrent newThread calls never reuse a number.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable), "TaskScheduler  #" + this.threadCounter.getAndIncrement());
    }
}
