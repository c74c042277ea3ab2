package video.cutter.videocompress.videocrop;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CutViewTest {

    /** A crop overlay laid out as the crop screen lays it: the video's frame between a top and a bottom band, and side bands. */
    private static CutView frame(int width, int height, int band, int side) {
        CutView view = new CutView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(width + 2 * side, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height + 2 * band, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width + 2 * side, height + 2 * band);
        view.setMargins(side, band, side, band);
        return view;
    }

    private static void assertInside(CutView v) {
        String box = v.cropLeft + "," + v.cropTop + "," + v.cropRight + "," + v.cropBottom;
        assertTrue(box, v.cropLeft >= v.marginLeft && v.cropTop >= v.marginTop);
        assertTrue(box, v.cropRight <= v.viewWidth - v.marginRight && v.cropBottom <= v.viewHeight - v.marginBottom);
    }

    private static void drag(CutView v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void everyRatioGivesThatShapeInsideTheFrame() {
        // A landscape video, a 9:16 phone video and a taller one (1:2); with bands at the sides,
        // the first two and a 16:9 one.
        int[][] frames = {{320, 240, 0}, {180, 320, 0}, {160, 320, 0}, {320, 240, 30}, {180, 320, 30}, {320, 180, 30}};
        int[][] ratios = {{1, 1}, {4, 3}, {16, 9}, {9, 16}, {0, 0}};
        for (int[] f : frames) {
            for (int[] r : ratios) {
                int x = r[0] == 0 ? f[0] : r[0];
                int y = r[0] == 0 ? f[1] : r[1];
                CutView v = frame(f[0], f[1], 40, f[2]);
                v.setAspectRatio(x, y);
                String what = f[0] + "x" + f[1] + " at " + x + ":" + y;
                assertInside(v);
                assertEquals(what, (float) x / y, (v.cropRight - v.cropLeft) / (v.cropBottom - v.cropTop), 0.02);
                // The box is as large as the frame allows: it spans the frame's width or height.
                assertTrue(what, v.cropRight - v.cropLeft >= f[0] - 1 || v.cropBottom - v.cropTop >= f[1] - 1);
            }
        }
    }

    @Test
    public void dragsKeepTheBoxInsideTheFrameAndItsRatio() {
        CutView v = frame(320, 240, 40, 0);
        v.setAspectRatio(16, 9);
        // 320x180 at the top: moving the whole box down by 100 would leave the frame, so it stays.
        drag(v, 160, 130, 0, 100);
        assertEquals(40, v.cropTop, 0.01);
        drag(v, 160, 130, 0, 60);
        assertEquals(100, v.cropTop, 0.01);
        assertEquals(280, v.cropBottom, 0.01);
        assertInside(v);
        // An edge pulled past the frame stops at it, pushed far in stops at the least size (two
        // handle lengths); the box never leaves the frame.
        drag(v, 0, 200, -50, 0);
        assertEquals(0, v.cropLeft, 0.01);
        assertEquals(16f / 9, (v.cropRight - v.cropLeft) / (v.cropBottom - v.cropTop), 0.02);
        drag(v, 320, 200, -300, 0);
        assertEquals(2 * v.handleLength, v.cropRight - v.cropLeft, 0.01);
        assertInside(v);
        drag(v, 30, v.cropBottom, 0, 200);
        assertInside(v);
    }
}
