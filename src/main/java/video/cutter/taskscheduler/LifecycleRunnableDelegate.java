/*
 * A lifecycle observer that acts only when its owner reaches targetEvent, and then calls
 * SchedulerTask.getScheduler; every other event passes through with no effect.
 */
package video.cutter.taskscheduler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.scheduler.SchedulerTask;

public class LifecycleRunnableDelegate implements LifecycleEventObserver {

    /**
     * Stays null until a caller sets it, and while it is null no event can match, since the owner
     * never passes a null event.
     */
    public Lifecycle.Event targetEvent;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only the configured event triggers this; every other event is ignored.
        if (event == this.targetEvent) {
            SchedulerTask.getScheduler();
            throw null;
        }
    }
}
