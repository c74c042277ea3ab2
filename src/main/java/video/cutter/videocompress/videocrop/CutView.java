/*
 * Draws a movable crop rectangle inside a margin-inset area of the view, and lets the user resize
 * it by its edges or drag it whole. The rectangle lives in the four crop fields, in view pixels.
 * initRect fills the inner area on the first measure, and setAspectRatio resets the rectangle to
 * the largest box of a given ratio. Touch moves change the rectangle and then pass through
 * enforceAspectRatio, which also requests the redraw. onDraw paints the border, a 3x3 grid and
 * corner handles from those fields, and getCutArr reports the box relative to the top-left margin.
 */
package video.cutter.videocompress.videocrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import video.cutter.videocompress.R;

public class CutView extends View {

    /**
     * Last touch position. It advances on every move, so each move applies only the step since the
     * previous event; the offsets are added to each step as well.
     */
    public float downX, downY, offsetX, offsetY;
    /**
     * Which edges the current gesture moves. They are set on ACTION_DOWN and all cleared on
     * ACTION_UP or ACTION_CANCEL; one horizontal and one vertical flag can be set together, which
     * drags a corner.
     */
    public boolean dragLeft, dragRight, dragTop, dragBottom, dragWhole;
    /**
     * Crop box edges in view pixels. Touch handling keeps them inside the margins and at least 2 *
     * handleLength apart.
     */
    public float cropLeft, cropRight, cropTop, cropBottom;
    public int viewWidth, viewHeight;
    public Paint paint;
    /**
     * handleLength is a tenth of the measured width, and serves both as the drawn corner-handle
     * length and as the touch distance that grabs an edge.
     */
    public int handleWidth, handleLength;
    public float marginLeft, marginRight, marginTop, marginBottom;
    public int lineWidth;
    /**
     * A positive aspectX turns ratio enforcement on during edge drags; 0 leaves the box free.
     */
    public int aspectX = 0, aspectY = 0;

    /**
     * Changing the margins resets the box to fill the new inner area, which discards the user's
     * crop.
     */
    public void setMargins(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        initRect();
        invalidate();
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CutView(Context context) {
        super(context);
        init();
    }

    /**
     * Margins and stroke widths come from dimension resources, truncated to whole pixels.
     * handleLength stays 0 until initRect runs with a measured size.
     */
    public final void init() {
        marginLeft = (int) getResources().getDimension(R.dimen.dp30);
        marginRight = (int) getResources().getDimension(R.dimen.dp30);
        marginTop = (int) getResources().getDimension(R.dimen.dp30);
        marginBottom = (int) getResources().getDimension(R.dimen.dp80);
        handleWidth = (int) getResources().getDimension(R.dimen.dp3);
        lineWidth = (int) getResources().getDimension(R.dimen.dp1);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Needs a measured size; called before measuring, every value is 0 and the box collapses onto
     * the margins. Integer division: a width of 1085 gives a handleLength of 108.
     */
    public final void initRect() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        handleLength = viewWidth / 10;
//        border or crop rectangle
        cropLeft = marginLeft;
        cropRight = viewWidth - marginRight;
        cropTop = marginTop;
        cropBottom = viewHeight - marginBottom;
    }

    /**
     * Returns left, top, right and bottom relative to the inner area's top-left corner, e.g.
     * cropLeft 130 with marginLeft 30 gives 100. Right and bottom are offset by the left and top
     * margins too, so they are coordinates, not widths.
     */
    public float[] getCutArr() {
        float[] floats = new float[4];
        floats[0] = cropLeft - marginLeft;
        floats[1] = cropTop - marginTop;
        floats[2] = cropRight - marginLeft;
        floats[3] = cropBottom - marginTop;
        return floats;
    }

    /**
     * Size of the inner area between the margins, not of the crop box, truncated to int.
     */
    public int getRectHeight() {
        return (int) (viewHeight - marginTop - marginBottom);
    }

    public int getRectWidth() {
        return (int) (viewWidth - marginLeft - marginRight);
    }

    /**
     * The border uses lineWidth, the grid 1 pixel and the handles handleWidth, so the stroke width
     * is set before each group.
     */
    @Override
    public void onDraw(Canvas canvas) {
//        main Rectangle border
        paint.setStrokeWidth(lineWidth);
        canvas.drawRect(cropLeft, cropTop, cropRight, cropBottom, paint);

        float l = cropLeft;
        float t = cropTop;
        float r = cropRight;
        float b = cropBottom;

//divide into 3x3
        paint.setStrokeWidth(1);
        float width = r - l;
        float height = b - t;
        // First vertical grid line, at one third of the box width; the second sits at two thirds.
        float value = width / 3 + l;
        //draw vertical line in rectangle
        canvas.drawLine(value, t, width / 3 + l, b, paint);
        canvas.drawLine(width / 3 * 2 + l, t, width / 3 * 2 + l, b, paint);
        //draw horizontal line in rectangle
        canvas.drawLine(l, height / 3 + t, r, height / 3 + t, paint);
        canvas.drawLine(l, height / 3 * 2 + t, r, height / 3 * 2 + t, paint);
//        draw handle line
        paint.setStrokeWidth(handleWidth);
        //top-left
        canvas.drawLine(l - handleWidth / 2, t, l + handleLength, t, paint);
        canvas.drawLine(l, t, l, t + handleLength, paint);
        //top-right
        canvas.drawLine(r + handleWidth / 2, t, r - handleLength, t, paint);
        canvas.drawLine(r, t, r, t + handleLength, paint);
        //bottom-left
        canvas.drawLine(l, b, l, b - handleLength, paint);
        // Horizontal handle strokes start handleWidth / 2 past the corner (integer division, so 7
        // gives 3), so they cover the square end of the thick vertical stroke.
        canvas.drawLine(l - handleWidth / 2, b, l + handleLength, b, paint);
        //bottom-right

        canvas.drawLine(r + handleWidth / 2, b, r - handleLength, b, paint);
        canvas.drawLine(r, b, r, b - handleLength, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a measure that finds viewWidth still 0 resets the box, so later layout passes keep
        // the user's crop.
        if (viewWidth == 0) initRect();
    }

    /**
     * Returns true for every event, so the view keeps receiving the gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // An edge is grabbed when the touch is within handleLength of it on one axis,
                // whatever the other coordinate. Left is tested before right and top before
                // bottom, so when both edges are in reach, the left or top edge wins.
                if (Math.abs(cropLeft - downX) < handleLength) {
                    dragLeft = true;
                } else if (Math.abs(cropRight - downX) < handleLength) {
                    dragRight = true;
                }
                if (Math.abs(cropTop - downY) < handleLength) {
                    dragTop = true;
                } else if (Math.abs(cropBottom - downY) < handleLength) {
                    dragBottom = true;
                }

//        when user touched between cropscreen area
                if (!dragLeft && !dragTop && !dragRight && !dragBottom)
                    dragWhole = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Step since the previous event, e.g. a touch going from x 200 to 215 gives a
                // deltaX of 15.
                float deltaX = moveX - downX + offsetX;
                float deltaY = moveY - downY + offsetY;
                // Whole-box moves are all-or-nothing per axis. If the shifted box crosses a margin
                // on one axis, that axis's step is undone rather than clamped, so a fast drag
                // toward a margin can stop short of it.
                if (dragWhole) {
                    cropLeft += deltaX;
                    cropRight = cropRight + deltaX;
                    cropTop = cropTop + deltaY;
                    cropBottom = cropBottom + deltaY;
                    if (cropLeft < marginLeft || cropRight > (viewWidth - marginRight)) {
                        cropLeft = cropLeft - deltaX;
                        cropRight = cropRight - deltaX;
                    }
                    if (cropTop < marginTop || cropBottom > (viewHeight - marginBottom)) {
                        cropTop = cropTop - deltaY;
                        cropBottom = cropBottom - deltaY;
                    }
                } else {
                    // Edge drags clamp the edge to its margin, then to 2 * handleLength from the
                    // opposite edge. With cropRight 500 and handleLength 50, cropLeft can go no
                    // further right than 400.
                    if (dragLeft) {
                        cropLeft = cropLeft + deltaX;
                        if (cropLeft < marginLeft) cropLeft = marginLeft;
                        if (cropLeft > cropRight - 2 * handleLength)
                            cropLeft = cropRight - 2 * handleLength;
                    } else if (dragRight) {
                        cropRight = cropRight + deltaX;
                        if (cropRight > (viewWidth - marginRight)) cropRight = viewWidth - marginRight;
                        if (cropRight < (cropLeft + 2 * handleLength))
                            cropRight = cropLeft + 2 * handleLength;
                    }
                    if (dragTop) {
                        cropTop = cropTop + deltaY;
                        if (cropTop < marginTop) cropTop = marginTop;
                        if (cropTop > cropBottom - 2 * handleLength)
                            cropTop = cropBottom - 2 * handleLength;
                    } else if (dragBottom) {
                        cropBottom = cropBottom + deltaY;
                        if (cropBottom > (viewHeight - marginBottom))
                            cropBottom = viewHeight - marginBottom;
                        if (cropBottom < (cropTop + 2 * handleLength))
                            cropBottom = cropTop + 2 * handleLength;
                    }
                }
                // Runs after every move. Its invalidate is what redraws the box during drags, even
                // when no ratio is set.
                enforceAspectRatio();
                // Advancing the anchor makes the next delta incremental; without it, each move
                // would re-add the full distance from the first touch.
                downX = moveX;
                downY = moveY;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragLeft = false;
                dragRight = false;
                dragTop = false;
                dragBottom = false;
                dragWhole = false;
                break;
        }

        return true;
    }


    /**
     * Set video aspect ratio
     *
     * @param x is video width
     * @param y is height
     */
    public void setAspectRatio(final int x, final int y) {
        // Integer arithmetic, so results truncate. x=16, y=9 with an inner height of 900 gives
        // a box 1600 wide from the left margin. A zero y with x > y throws ArithmeticException.
        // Passing 0 for both takes the square branch and leaves enforcement off.
        aspectX = x;
        aspectY = y;
        // Reads the measured size afresh so the box follows the current layout; handleLength is
        // not recomputed here.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        cropLeft = marginLeft;
        cropTop = marginTop;
        if (x > y) {

            int rectWidth = getRectWidth();
            int rectHeight = getRectHeight();

            // Wider than the ratio: the height limits the rectangle, else the width does.
            if (rectWidth * y > rectHeight * x) {
                cropBottom = viewHeight - marginBottom;
                cropRight = x * rectHeight / y + marginLeft;
            } else {
                cropRight = viewWidth - marginRight;
                cropBottom = y * rectWidth / x + marginTop;
            }

        } else if (x == y) {
            int rectWidth = getRectWidth();
            int rectHeight = getRectHeight();

            if (rectWidth >= rectHeight) {
                cropRight = marginLeft + rectHeight;
                cropBottom = marginTop + rectHeight;
            } else {
                cropRight = marginLeft + rectWidth;
                cropBottom = marginTop + rectWidth;
            }

        } else {
            int rectWidth = getRectWidth();
            int rectHeight = getRectHeight();

            // Taller than the ratio: the width limits the rectangle, else the height does.
            if (rectHeight * x > rectWidth * y) {
                cropRight = viewWidth - marginRight;
                cropBottom = y * rectWidth / x + marginTop;
            } else {
                cropBottom = viewHeight - marginBottom;
                cropRight = x * rectHeight / y + marginLeft;
            }
        }
        invalidate();
    }

    /**
     * Enforce crop cropper aspect ratio
     */
    public void enforceAspectRatio() {
        // Refreshes the measured size used by the margin clamps below.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        float width = cropRight - cropLeft;
        float height = cropBottom - cropTop;
        // Skipped for whole-box moves and while aspectX is 0; in those cases the method only
        // redraws.
        if (aspectX > 0 && !dragWhole) {
            // After a left or right drag, the bottom follows the new width, and the right edge is
            // pulled in only if the width implied by the previous height is smaller. With a 1:1
            // ratio, a left drag leaving a width of 200 over a height of 300 moves the bottom to
            // top + 200. The implied width of 300 is not smaller, so the box ends as a 200 square.
            if (dragLeft || dragRight) {
                cropBottom = cropTop + width * aspectY / aspectX;
                float newWidth = height * aspectX / aspectY;

                if (cropLeft + newWidth < cropRight) {
                    cropRight = cropLeft + newWidth;
                }
            } else {
                // A top or bottom drag mirrors this: the right edge follows the height, and the
                // bottom is pulled in only if the height implied by the width is smaller.
                cropRight = cropLeft + height * aspectX / aspectY;
                float newHeight = width * aspectY / aspectX;

                if (cropTop + newHeight < cropBottom) {
                    cropBottom = cropTop + newHeight;
                }
            }
            // The minimum size is applied before the margin clamps, so near a margin the margin
            // wins over the 2 * handleLength minimum.
            if (cropRight < cropLeft + 2 * handleLength)
                cropRight = cropLeft + 2 * handleLength;
            if (cropBottom < cropTop + 2 * handleLength)
                cropBottom = cropTop + 2 * handleLength;
            if (cropBottom > viewHeight - marginBottom)
                cropBottom = viewHeight - marginBottom;
            if (cropTop < marginTop)
                cropTop = marginTop;
            if (cropRight > (viewWidth - marginRight))
                cropRight = viewWidth - marginRight;
            if (cropLeft < marginLeft)
                cropLeft = marginLeft;
        }

        invalidate();

    }
}
