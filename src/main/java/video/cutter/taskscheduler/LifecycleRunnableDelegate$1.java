package video.cutter.taskscheduler;

import a.m.d;
import a.m.e;
import a.m.h;

import app.scheduler.SchedulerTask;

public class LifecycleRunnableDelegate$1 implements d {

    public e.a_2 targetEvent;

    @Override
    public void a(h source, e.a_2 event) {
        // Only the configured event triggers this; every other event is ignored.
        if (event == this.targetEvent) {
            SchedulerTask.getScheduler();
            throw null;
        }
    }
}
