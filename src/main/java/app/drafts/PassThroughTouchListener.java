/*
 * A touch listener that consumes nothing: returning false lets the RecyclerView handle every event
 * itself.
 */
package app.drafts;

import android.view.MotionEvent;
import android.view.View;

public class PassThroughTouchListener implements View.OnTouchListener {
    public PassThroughTouchListener(DraftController controller) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
