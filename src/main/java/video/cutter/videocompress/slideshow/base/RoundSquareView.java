/*
 * Draws the image view into an offscreen ARGB bitmap, erases the four corners of that bitmap with
 * a DST_OUT paint, and copies the result to the real canvas, so the view shows with rounded
 * corners. The view is always measured square: the height is set to the measured width. The corner
 * sizes come from styled attributes when XML attributes are given; otherwise the default of 5 is
 * multiplied by the display density. The cached bitmap is reused across draws of the same size and
 * recycled when the view leaves the window.
 */
package video.cutter.videocompress.slideshow.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import video.cutter.videocompress.R;

public class RoundSquareView extends ImageView {

    /**
     * DST_OUT removes destination pixels wherever this paint's alpha is opaque, so the white color
     * only matters for its full alpha.
     */
    public Paint maskPaint;

    /**
     * Horizontal corner radius in pixels; with attributes present but roundWidth absent, the
     * default 5 is used as 5 raw pixels, not scaled.
     */
    public int cornerWidth = 5;

    public int cornerHeight = 5;

    public Paint bitmapPaint;

    public Bitmap cacheBitmap;

    public RoundSquareView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RoundSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundSquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * Shared by all three constructors, so both paints exist before the first draw.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuViewRoundAngleImageView);
            cornerWidth = typedArray.getDimensionPixelSize(R.styleable.QuViewRoundAngleImageView_roundWidth, cornerWidth);
            cornerHeight = typedArray.getDimensionPixelSize(R.styleable.QuViewRoundAngleImageView_roundHeight, cornerHeight);
            typedArray.recycle();
        } else {
            // Without attributes the default is treated as density-independent, e.g. density 3.0
            // turns 5 into 15 pixels for both radii.
            final float scale = context.getResources().getDisplayMetrics().density;
            cornerWidth = (int) (cornerWidth * scale);
            cornerHeight = (int) (cornerHeight * scale);
        }

        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // No transfer mode, so the finished bitmap is composited normally over whatever is behind
        // the view.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Allocated at the current view size and reused while the size stays; it is recycled and
        // nulled on detach, so the next draw allocates again.
        if (cacheBitmap == null || cacheBitmap.getWidth() != getWidth() || cacheBitmap.getHeight() != getHeight()) {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Cleared so nothing of the previous frame shows through transparent areas.
        cacheBitmap.eraseColor(Color.TRANSPARENT);

        // Draw into an offscreen bitmap, then cut the four corners out with DST_OUT
        Canvas c = new Canvas(cacheBitmap);
        super.draw(c);
        // Top-left corner: from (0,ch) to the corner (0,0), to (cw,0), then an arc of the ellipse
        // in (0,0,2cw,2ch) from -90 degrees (top) sweeping -90 to 180 degrees (left), ending back
        // at (0,ch); with cw = ch = 15 the arc runs from (15,0) to (0,15). Closing it leaves only
        // the sliver outside the curve to erase.
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
        path.close();
        c.drawPath(path, maskPaint);

        // Top-right corner: the arc starts at the top point (w-cw,0) and sweeps +90 to the right
        // point (w,ch), mirroring the top-left shape.
        path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), 0 + cornerHeight * 2), -90, 90);
        path.close();
        c.drawPath(path, maskPaint);

        // Bottom-left corner: the arc starts at the bottom point (cw,h) and sweeps 90 to the left
        // point (0,h-ch).
        path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, 0 + cornerWidth * 2, getHeight()), 90, 90);
        path.close();
        c.drawPath(path, maskPaint);

        // Bottom-right corner: the arc starts at the right point (w,h-ch) and sweeps 90 to the
        // bottom point (w-cw,h), which is where the path began.
        path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        c.drawPath(path, maskPaint);

        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap's pixel memory right away; nulling it makes draw create a fresh one if
        // the view is attached again.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, and the final height is forced to the
        // measured width, e.g. a 300 px wide slot gives a 300 x 300 view whatever height the
        // parent offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int w = getMeasuredWidth();
        setMeasuredDimension(w, w);
    }
}
