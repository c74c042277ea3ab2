/*
 * Writes scheduler messages to the Android info log under the tag "TaskScheduler".
 */
package app.scheduler;

import android.util.Log;

public class TaskLogger {
    public TaskLogger(TaskRunner taskRunner) {
    }

    public void log(String message) {
        Log.i("TaskScheduler", message);
    }
}
