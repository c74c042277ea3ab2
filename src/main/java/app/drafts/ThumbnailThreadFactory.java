/*
 * Creates threads named ThumbnailGenerator #1, #2 and so on. The atomic counter gives distinct
 * numbers even when threads are created concurrently.
 */
package app.drafts;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThumbnailThreadFactory implements ThreadFactory {

    public AtomicInteger counter = new AtomicInteger(1);

    public ThumbnailThreadFactory(ExecutorHolder container) {
    }

    public Thread newThread(Runnable r) {
        return new Thread(r, new StringBuilder("ThumbnailGenerator #").append(this.counter.getAndIncrement()).toString());
    }
}
