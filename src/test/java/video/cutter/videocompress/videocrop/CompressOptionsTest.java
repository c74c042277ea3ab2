/*
 * Drives the compress flow through Robolectric screens and checks the intents each step starts.
 * The home tile leads to the gallery, and picking a video probes its fps and bitrate in the
 * background and opens IntermediateCut. IntermediateCut lists percent sizes, HDResolution lists
 * fixed heights, and CustomCut uses a seek bar; each one opens CutVideo with a width:height format
 * and a video bitrate. The estimates work out bits per pixel from the given bitrate and size, then
 * give the kB size as (video kb/s + 128) / 8 * seconds. The helpers share the main looper and
 * TaskRunner's pool, and wait through TestMedia.idleUntil, which fails after 60 s.
 */
package video.cutter.videocompress.videocrop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import app.crop.gallery.ClickGuard;
import app.scheduler.TaskRunner;
import video.cutter.videocompress.CompressHome;
import video.cutter.videocompress.R;
import video.cutter.videocompress.TestMedia;
import video.cutter.videocompress.crop.MediaMP3Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-11: the compress gallery's pick, IntermediateCut's rows, HDResolution's rows, CustomCut's bar. */
@RunWith(RobolectricTestRunner.class)
public class CompressOptionsTest {

    /** The compress tile on home, then the gallery it opens, with its rows loaded. */
    private static MediaMP3Activity openGallery(File... videos) throws Exception {
        // The rows must be in the fake media store before the gallery queries it, and the read
        // permission must be granted, or the gallery has nothing to show.
        TestMedia.storeVideos(videos);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CompressHome home = Robolectric.buildActivity(CompressHome.class).setup().get();
        // No earlier test's click counts as a double tap.
        ClickGuard.lastClickTime = 0;
        // The click only queues the gallery intent on the home shadow, so the gallery is built
        // from that intent by hand.
        home.findViewById(R.id.videocrop).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        final MediaMP3Activity gallery = Robolectric.buildActivity(MediaMP3Activity.class, intent).setup().get();
        // The list has one more child than there are videos, so the wait is for videos.length + 1
        // children, and the first video sits at position 1.
        TestMedia.idleUntil(() -> gallery.mediaLoader.clickable && gallery.mediaRecyclerView.getChildCount() > videos.length);
        return gallery;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns only once no TaskRunner task is running and the list has been laid out with at least
     * one child.
     */
    private static RecyclerView rows(final Activity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows are made on TaskRunner's pool, then laid out.
        TestMedia.idleUntil(() -> TaskRunner.instance.running.isEmpty() && !list.isLayoutRequested() && list.getChildCount() > 0);
        return list;
    }

    /** The list's row at an adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A row off screen has no view holder, so the list is scrolled to it and the looper idled
        // to lay it out before the lookup.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives a row as "title | genre | year", the form the tests compare.
     */
    private static String texts(RecyclerView list, int position) {
        View row = row(list, position);
        return ((TextView) row.findViewById(R.id.title)).getText() + " | " + ((TextView) row.findViewById(R.id.genre)).getText()
                + " | " + ((TextView) row.findViewById(R.id.year)).getText();
    }

    /** A finger's tap on a list row, as RecyclerTouchListener reads it. */
    private static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // getLeft and getTop are relative to the list, so this is the row's centre in the
        // coordinates the list's touch events use.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one short tap with no movement.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickProbesAndListsSmallerSizesWithHdAndCustom() throws Exception {
        File video = TestMedia.video("options", 3, "320x240");
        MediaMP3Activity gallery = openGallery(video);
        // Clicking the first video starts a probe that finishes in the background, so the next
        // line waits for the intent it starts.
        row(gallery.mediaRecyclerView, 1).performClick();

        TestMedia.idleUntil(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent probed = shadowOf(gallery).getNextStartedActivity();
        assertEquals(IntermediateCut.class.getName(), probed.getComponent().getClassName());
        assertEquals(video.getPath(), probed.getStringExtra("videoPath"));
        // The probe's strings are trimmed because they can carry spaces. 30 is the testsrc frame
        // rate, and the clip was encoded at 400k, hence the wide 100..1000 window for the bitrate.
        assertEquals("30", probed.getStringExtra("fps").trim());
        int kbps = Integer.parseInt(probed.getStringExtra("videobitrate").trim());
        assertTrue("bitrate " + kbps, kbps > 100 && kbps < 1000);

        IntermediateCut options = open(IntermediateCut.class, probed);
        assertEquals("320x240", label(options, R.id.txt_resolution));
        assertEquals("00:03", label(options, R.id.txt_length));
        RecyclerView list = rows(options);
        // Only heights of 198 px and more: 95% (228), 90% (216), 85% (204).
        assertEquals(3, list.getAdapter().getItemCount());
        // A row reads percent | width x height | size, and 95% of 320x240 is 304x228.
        assertTrue(texts(list, 0), texts(list, 0).matches("95% \\| 304x228 \\| [\\d.]+ kB"));
        assertTrue(texts(list, 2), texts(list, 2).startsWith("85% | 272x204 | "));

        // The HD and custom buttons pass the probed fps and bitrate on as they are, as the extras
        // below show.
        options.findViewById(R.id.hd_res).performClick();
        Intent hd = shadowOf(options).getNextStartedActivity();
        assertEquals(HDResolution.class.getName(), hd.getComponent().getClassName());
        assertEquals("30", hd.getStringExtra("fps"));
        assertEquals(String.valueOf(kbps), hd.getStringExtra("videobitrate"));
        options.findViewById(R.id.cus_res).performClick();
        Intent custom = shadowOf(options).getNextStartedActivity();
        assertEquals(CustomCut.class.getName(), custom.getComponent().getClassName());
        assertEquals(video.getPath(), custom.getStringExtra("videoPath"));

        // Row 1 is 90%, or 288x216, which is passed on as "288:216".
        tap(list, 1);
        Intent cut = shadowOf(options).getNextStartedActivity();
        assertEquals(CutVideo.class.getName(), cut.getComponent().getClassName());
        assertEquals("288:216", cut.getStringExtra("format"));
    }

    @Test
    public void intermediateRowsEstimateSizeFromRates() throws Exception {
        File video = TestMedia.video("options", 3, "320x240");
        // The numbers are padded with spaces as a probe might give them, and the screen must still
        // read them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntermediateCut.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0)
                .putExtra("fps", " 30 ").putExtra("videobitrate", " 2304 ");
        RecyclerView list = rows(open(IntermediateCut.class, intent));
        // 1 bit per pixel; 95%: 304x228 at 30 fps = 2079 kb/s, (2079 + 128) / 8 * 3 s = 827.6 kB.
        assertEquals("95% | 304x228 | 827.6 kB", texts(list, 0));
        // 85%: 272x204 -> 1664 kb/s, (1664 + 128) / 8 * 3 = 672 kB.
        assertEquals("85% | 272x204 | 672.0 kB", texts(list, 2));
    }

    @Test
    public void hdRowPerHeightOpensCutVideo() throws Exception {
        File video = TestMedia.video("options", 3, "320x240");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HDResolution.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0)
                .putExtra("fps", "30").putExtra("videobitrate", "2304");
        HDResolution hd = open(HDResolution.class, intent);
        RecyclerView list = rows(hd);
        // There are six fixed heights from 240 to 1440, and heights above the source's 240 are
        // listed too, each keeping 4:3 (1440 gives 1920).
        assertEquals(6, list.getAdapter().getItemCount());
        // 2304 kb/s at 320x240 and 30 fps is 1 bit per pixel; 240 rows: 320*240*30/1000 = 2304
        // kb/s, (2304 + 128) / 8 * 3 s = 912 kB.
        assertEquals("240p - SD | 320x240 | 912.0 kB", texts(list, 0));
        // 360: 480x360 -> 5184 kb/s, (5184 + 128) / 8 * 3 = 1992 kB.
        assertEquals("360p - SD | 480x360 | 2.0 MB", texts(list, 1));
        // The 1992 kB above was shown as 2.0 MB, that is 1992 / 1000 rounded to one decimal.
        assertTrue(texts(list, 5), texts(list, 5).startsWith("1440p - QHD | 1920x1440 | "));

        tap(list, 1);
        Intent cut = shadowOf(hd).getNextStartedActivity();
        assertEquals(CutVideo.class.getName(), cut.getComponent().getClassName());
        assertEquals(video.getPath(), cut.getStringExtra("videoPath"));
        assertEquals("480:360", cut.getStringExtra("format"));
        // The bitrate extra is the row's video rate, 5184 kb/s, without the 128 that the size
        // adds.
        assertEquals(5184, cut.getIntExtra("bitrate", 0));
    }

    @Test
    public void customBarChangesEstimatesAndCompressOpensCutVideo() throws Exception {
        File video = TestMedia.video("options", 3, "320x240");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCut.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0)
                .putExtra("fps", "30").putExtra("videobitrate", "2304");
        CustomCut custom = open(CustomCut.class, intent);
        assertEquals("100%", label(custom, R.id.txt_percentage));
        assertEquals("320x240", label(custom, R.id.c_resolution));
        // 200 px is 83% of 240, so the bar runs 0..17 for 83..100%.
        assertEquals(17, custom.seekBar.getMax());

        // Progress 7 on the 0..17 bar is 83 + 7 = 90%, and 0.9 * 320x240 = 288x216.
        custom.seekBar.setProgress(7);
        assertEquals("90%", label(custom, R.id.txt_percentage));
        assertEquals("288x216", label(custom, R.id.c_resolution));
        // 288*216*1*30/1000 = 1866 kb/s, (1866 + 128) / 8 * 3 s = 747.75 kB.
        assertEquals("747.8 kB", label(custom, R.id.c_size));

        custom.findViewById(R.id.btn_compress).performClick();
        Intent cut = shadowOf(custom).getNextStartedActivity();
        assertEquals(CutVideo.class.getName(), cut.getComponent().getClassName());
        assertEquals("288:216", cut.getStringExtra("format"));
        // The bitrate passed on is the truncated rate for the chosen size at the source's bits per
        // pixel: 288 * 216 * 30 / 1000 = 1866.24 becomes 1866.
        assertEquals(1866, cut.getIntExtra("bitrate", 0));
    }

    /** Where a comma is the decimal sign: the rows are listed and the bar still estimates. */
    @Test
    public void commaDecimalLocale() throws Exception {
        // The default locale is JVM-wide state that later tests would see, so it is restored in
        // finally.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            File video = TestMedia.video("options", 3, "320x240");
            // Half a bit per pixel, whose four-decimal form is "0,5" here.
            Intent intent = new Intent().putExtra("videoPath", video.getPath()).putExtra("rotation", 0)
                    .putExtra("fps", "30").putExtra("videobitrate", "1152");
            // Each screen gets its own copy of the extras, so that setClass on one intent leaves
            // the others alone.
            android.app.Application app = RuntimeEnvironment.getApplication();
            assertEquals(3, rows(open(IntermediateCut.class, new Intent(intent).setClass(app, IntermediateCut.class))).getAdapter().getItemCount());
            assertEquals(6, rows(open(HDResolution.class, new Intent(intent).setClass(app, HDResolution.class))).getAdapter().getItemCount());
            CustomCut custom = open(CustomCut.class, new Intent(intent).setClass(app, CustomCut.class));
            custom.seekBar.setProgress(7);
            assertEquals("288x216", label(custom, R.id.c_resolution));
            custom.findViewById(R.id.btn_compress).performClick();
            // 288*216*0.5*30/1000 = 933 kb/s.
            assertEquals(933, shadowOf(custom).getNextStartedActivity().getIntExtra("bitrate", 0));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void pickWithoutReadableBitrateIsRefused() throws Exception {
        // The path has no file, but its name still gives 3 s for the store row, so the gallery
        // lists it while the probe can read no bitrate.
        MediaMP3Activity gallery = openGallery(new File("/nonexistent/gone-3s-320x240.mp4"));
        row(gallery.mediaRecyclerView, 1).performClick();
        TestMedia.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("this video is already compressed !", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the pick ends at the toast.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }
}
