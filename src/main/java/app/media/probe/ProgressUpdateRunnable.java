/*
 * Carries one percentage to the compress dialog; the int cast truncates, so 50.9 shows as 50.
 */
package app.media.probe;

public class ProgressUpdateRunnable implements Runnable
{

    public final CompressTask task;
    public final float progress;

    public ProgressUpdateRunnable(CompressTask task, float progress)
    {
        this.task = task;
        this.progress = progress;
    }

    public void run()
    {
        this.task.activity.pd.setProgress((int) this.progress);
    }
}
