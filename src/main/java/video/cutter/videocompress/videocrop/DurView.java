package video.cutter.videocompress.videocrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.probe.DataHolder;
import app.media.probe.FrameExtractTask;
import app.media.probe.MediaInfoParser;
import app.media.probe.ThumbnailAdapter;

/**
 * Range bar of the crop and cut screens: a row of ten frames of the video with two handles over
 * it. Dragging a handle reports the range in ms of the clip, a handle's x over the track width
 * (the view's width minus a handle) times the clip's duration.
 */
public class DurView extends FrameLayout {

    /**
     * The crop screen implements onRangeChanged, onRangeChangeStarted and onSeek, the cut screen
     * onRangeChanged, onRangeSeek and onRangeStop; the rest do nothing.
     */
    public interface RangeChangeListener {
        void onRangeChanged(int start, int end);

        default void onRangeChangeStarted() {
        }

        default void onSeek(int time) {
        }

        default void onRangeSeek(int time) {
        }

        default void onRangeStop() {
        }
    }

    public interface FrameListener {
        void onFrameExtracted(Bitmap frame);
    }

    public RecyclerView frameList;
    public ThumbnailAdapter adapter;
    public View leftHandle, rightHandle;
    public View dragHandle;
    public int handleWidth;
    public long duration;
    public RangeChangeListener listener;

    public DurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ThumbnailAdapter(context);
        frameList = new RecyclerView(context);
        frameList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(adapter);
        addView(frameList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        handleWidth = MediaInfoParser.dpToPx(context, 12);
        leftHandle = new View(context);
        leftHandle.setBackgroundColor(Color.WHITE);
        addView(leftHandle, new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT, Gravity.START));
        rightHandle = new View(context);
        rightHandle.setBackgroundColor(Color.WHITE);
        addView(rightHandle, new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the clip's duration and starts extracting its ten frames into the row.
     */
    public void setMediaFileInfo(DataHolder info) {
        duration = info.duration;
        int frameWidth = getResources().getDisplayMetrics().widthPixels / 10;
        new FrameExtractTask(info.path, 10, frameWidth, MediaInfoParser.dpToPx(getContext(), adapter.frameSize), new FrameListener() {
            public void onFrameExtracted(Bitmap frame) {
                adapter.frames.add(frame);
                adapter.notifyItemInserted(adapter.frames.size() - 1);
            }
        }).execute();
    }

    private int toTime(View handle) {
        return (int) (handle.getX() / (getWidth() - handleWidth) * duration);
    }

    /**
     * The bar takes every touch for its handles; the frames row does not scroll.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - handleWidth / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The handle nearer the touch is dragged.
                dragHandle = Math.abs(x - leftHandle.getX()) <= Math.abs(x - rightHandle.getX()) ? leftHandle : rightHandle;
                if (listener != null) listener.onRangeChangeStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each handle stays between the bar's edge and the other handle.
                if (dragHandle == leftHandle) {
                    leftHandle.setX(Math.max(0, Math.min(x, rightHandle.getX() - handleWidth)));
                } else {
                    rightHandle.setX(Math.min(getWidth() - handleWidth, Math.max(x, leftHandle.getX() + handleWidth)));
                }
                if (listener != null) {
                    listener.onRangeChanged(toTime(leftHandle), toTime(rightHandle));
                    // The preview follows the dragged handle.
                    listener.onSeek(toTime(dragHandle));
                    listener.onRangeSeek(toTime(dragHandle));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // Back to the range's start once the handle is let go.
                    listener.onRangeChanged(toTime(leftHandle), toTime(rightHandle));
                    listener.onRangeStop();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adapter.releaseFrames();
    }
}
