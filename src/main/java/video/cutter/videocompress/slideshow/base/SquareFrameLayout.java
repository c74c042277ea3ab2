/*
 * Frame layout that always measures itself and its children as a square, choosing the side from
 * the sizes in the two measure specs rather than from their modes. It also implements
 * ImageListener, but the listener setter ignores its argument and onSizeChanged only defers to the
 * superclass.
 */
package video.cutter.videocompress.slideshow.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.image.callback.ImageListener;

public class SquareFrameLayout extends FrameLayout implements ImageListener {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both spec sizes zero, as with unconstrained specs: children are measured normally and
        // the layout is then trimmed to its smaller measured side.
        if (widthSize == 0 && heightSize == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
            return;
        }
        // Side is the smaller given size, or the only non-zero one
        int size = widthSize == 0 || heightSize == 0 ? Math.max(widthSize, heightSize) : Math.min(widthSize, heightSize);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    /**
     * The callback is neither stored nor called.
     */
    public void setOnSizeChangedListener(ImageListener.LoadCallback sizeChangedListener) {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
