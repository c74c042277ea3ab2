/*
 * Gesture callbacks for RecyclerTouchListener: taps are only acknowledged, and long presses are
 * reported to the item listener with the row under the finger.
 */
package app.movies;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final RecyclerView recyclerView;
    public final RecyclerTouchListener.OnItemClickListener listener;

    public RecyclerItemGestureListener(RecyclerTouchListener listener, RecyclerView recyclerView, RecyclerTouchListener.OnItemClickListener listener1) {
        this.recyclerView = recyclerView;
        this.listener = listener1;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes the detector report the tap, which RecyclerTouchListener turns into
        // a click.
        return true;
    }

    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
