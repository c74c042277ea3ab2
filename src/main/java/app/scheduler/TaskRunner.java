package app.scheduler;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each TaskCallback's doInBackground on a pool of "TaskScheduler  #n" threads and hands its
 * result or error back on the main thread, followed by its finish.
 */
public class TaskRunner {
    public static final TaskRunner instance = new TaskRunner();

    public final ExecutorService pool = Executors.newCachedThreadPool(ThreadFactories.defaultThreadFactory);
    public final SafeSchedulerHandler mainHandler = new SafeSchedulerHandler(Looper.getMainLooper());
    public final TaskLogger logger = new TaskLogger(this);
    // Tasks submitted and not yet finished; only these can be cancelled.
    public final Set<TaskCallback> running = Collections.synchronizedSet(new HashSet<TaskCallback>());

    public static void submit(final TaskCallback callback) {
        instance.logger.log("submit " + callback);
        instance.running.add(callback);
        instance.pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    instance.mainHandler.post(new ResultRunnable(callback, callback.doInBackground()));
                } catch (Throwable th) {
                    instance.logger.log("error " + callback + " , " + th);
                    instance.mainHandler.post(new ErrorRunnable(callback, th));
                }
                instance.mainHandler.post(new FinishRunnable(callback));
            }
        });
    }

    /**
     * Sets the task's cancelled flag and calls its onCancel, if it was submitted and has not
     * finished yet.
     */
    public static void cancel(TaskCallback callback) {
        if (instance.running.remove(callback) && callback.cancelled.compareAndSet(false, true)) {
            instance.logger.log("cancel " + callback);
            callback.onCancel();
        }
    }
}
