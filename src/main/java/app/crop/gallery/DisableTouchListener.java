/*
 * Touch listener that always returns false, leaving every event to the RecyclerView's own
 * handling.
 */
package app.crop.gallery;

import android.view.MotionEvent;
import android.view.View;

public class DisableTouchListener implements View.OnTouchListener
{
    public DisableTouchListener(MediaGallery gallery)
    {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
	{
        return false;
    }
}
