/*
 * Turns taps and long presses on RecyclerView rows into item callbacks by feeding touch events
 * through a GestureDetector, while the RecyclerView still handles them as usual.
 */
package app.movies;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, OnItemClickListener listener1) {
        listener = listener1;
        gestureDetector = new GestureDetector(context, new RecyclerItemGestureListener(this, recyclerView, listener1));
    }

    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land on a row, because the checks before it
        // short-circuit.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Never intercepting keeps scrolling and child clicks working, which is why onTouchEvent
        // stays empty.
        return false;
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
