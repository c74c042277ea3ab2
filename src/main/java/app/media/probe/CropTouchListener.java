/*
 * Records in the crop screen that it has been touched, and returns false so the view still handles
 * the event.
 */
package app.media.probe;

import android.view.MotionEvent;
import android.view.View;

import video.cutter.videocompress.videocrop.CropVideoActivity;

public class CropTouchListener implements View.OnTouchListener
{

    public final CropVideoActivity activity;

    public CropTouchListener(CropVideoActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        activity.cropTouched = true;
        return false;
    }
}
