/*
 * Drives the CutVideo activity under Robolectric from start to finish. Each test starts it with
 * the extras a caller sends and waits until the end label has text. It then sets a range, either
 * by touching the DurView bar or by calling onRangeChanged, and presses Next. The first test
 * follows a successful cut to the PlayVideoActivity intent and checks the written file's folder,
 * size, dimensions and duration. The second checks that a sub-second range ends in a toast with no
 * player started. Conditions are polled through TestMedia.idleUntil because the FFmpegRunner shown
 * here runs ffmpeg on a background thread.
 */
package video.cutter.videocompress.videocrop;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.media.probe.StorageConfig;
import video.cutter.videocompress.R;
import video.cutter.videocompress.TestMedia;
import video.cutter.videocompress.playvideo.PlayVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: CutVideo trims and scales with ffmpeg, then opens the result player. */
@RunWith(RobolectricTestRunner.class)
public class CutVideoTest {

    /**
     * The time labels are compared as whole strings, including their leading space.
     */
    private static String label(CutVideo activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a single-pointer touch at x, vertically centred on the bar, through dispatchTouchEvent
     * so the view handles it as it would a real touch.
     */
    private static void touch(DurView bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void rangeThenNextWritesScaledTrimmedVideoAndOpensPlayer() throws Exception {
        // A 3-second 320x240 source, and extras asking for a 160:120 output.
        File video = TestMedia.video("cut", 3, "320x240");
        // The extras that HDResolution, IntermediateCut and CustomCut send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutVideo.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0)
                .putExtra("format", "160:120").putExtra("bitrate", 100);
        final CutVideo cut = Robolectric.buildActivity(CutVideo.class, intent).setup().get();
        TestMedia.idleUntil(() -> label(cut, R.id.tv_cut_end_time).length() > 0);
        // Before any drag the range covers the whole clip, so the end and the selection both read
        // 3 s.
        assertEquals(" 00:00:00", label(cut, R.id.tv_cut_start_time));
        assertEquals(" 00:00:03", label(cut, R.id.tv_cut_end_time));
        assertEquals(" 00:00:03", label(cut, R.id.tv_selected_time));

        // Drag the end handle to two thirds of the bar: the range becomes 0..2 s.
        DurView bar = cut.dv_view;
        // Puts x two thirds of the way along the span between the handle centres, plus one pixel
        // so the time does not fall just short of 2 s. For example, a width of 300 and a
        // handleWidth of 30 give 180 + 15 + 1 = 196.
        float twoThirds = 2 * (bar.getWidth() - bar.handleWidth) / 3f + bar.handleWidth / 2f + 1;
        // The press starts at the end handle's centre, at width minus half a handle, so the move
        // drags that handle.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - bar.handleWidth / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, twoThirds);
        touch(bar, MotionEvent.ACTION_UP, twoThirds);
        assertEquals(" 00:00:00", label(cut, R.id.tv_cut_start_time));
        assertEquals(" 00:00:02", label(cut, R.id.tv_cut_end_time));
        assertEquals(" 00:00:02", label(cut, R.id.tv_selected_time));

        cut.findViewById(R.id.tv_next).performClick();
        TestMedia.idleUntil(() -> cut.pd != null);
        // The progress dialog created after Next is the latest dialog shown.
        assertSame(cut.pd, ShadowDialog.getLatestDialog());
        TestMedia.idleUntil(() -> shadowOf(cut).peekNextStartedActivity() != null);
        Intent played = shadowOf(cut).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), played.getComponent().getClassName());
        // By the time the player is launched, the dialog must be closed and its progress at least
        // 90.
        assertFalse(cut.pd.isShowing());
        assertTrue("progress " + cut.pd.getProgress(), cut.pd.getProgress() >= 90);

        File out = new File(played.getStringExtra("video_path"));
        // The output goes into StorageConfig.composeDir. Trimmed to 2 s and scaled to a quarter of
        // the pixels, it must be smaller than the source.
        assertEquals(new File(StorageConfig.composeDir), out.getParentFile());
        assertTrue(out.isFile() && out.length() < video.length());
        // Under these runs, the retriever is answered by the FfprobeMetadataRetriever shadow,
        // which reads the real output file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(out.getPath());
        assertEquals("160", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        assertEquals("120", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int ms = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // 2000 ms give or take 100 allows for rounding at frame and container boundaries.
        assertTrue("duration " + ms, ms >= 1900 && ms <= 2100);
        retriever.release();
        // The player receives the output's width over height: 160 / 120 ≈ 1.333.
        assertEquals(160f / 120f, played.getFloatExtra("key_param_video_ratio", 0), 0.001);
    }

    /** A range inside one second gives ffmpeg -t 0 and no video: the dialog closes with a message. */
    @Test
    public void rangeUnderASecondWritesNoVideoAndSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutVideo.class)
                .putExtra("videoPath", TestMedia.video("cut", 3, "320x240").getPath()).putExtra("rotation", 0)
                .putExtra("format", "160:120").putExtra("bitrate", 100);
        final CutVideo cut = Robolectric.buildActivity(CutVideo.class, intent).setup().get();
        TestMedia.idleUntil(() -> label(cut, R.id.tv_cut_end_time).length() > 0);
        // 900 − 300 = 600 ms, which is under one second.
        cut.onRangeChanged(300, 900); // as the range bar reports it
        cut.findViewById(R.id.tv_next).performClick();
        TestMedia.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The failure is reported by toast, with the dialog closed and no activity started.
        assertEquals("Compress failed, no video was written", ShadowToast.getTextOfLatestToast());
        assertFalse(cut.pd.isShowing());
        assertNull(shadowOf(cut).getNextStartedActivity());
    }
}
