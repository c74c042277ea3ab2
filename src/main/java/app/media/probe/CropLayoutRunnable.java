package app.media.probe;

import video.cutter.videocompress.videocrop.CropVideoActivity;

public class CropLayoutRunnable implements Runnable
{

    public final CropPreparedListener owner;

    public CropLayoutRunnable(CropPreparedListener owner)
    {
        this.owner = owner;
    }

    /**
     * Applies applyRatio with 4 once the posted delay has run.
     */
    public void run()
    {
        CropVideoActivity.applyRatio(owner.activity, 4);
    }
}
