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
     * Applies selectRatioOf with 4 once the posted delay has run.
     */
    public void run()
    {
        CropVideoActivity.selectRatioOf(owner.activity, 4);
    }
}
