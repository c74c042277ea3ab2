package video.cutter.videocompress.videocrop;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import app.crop.gallery.ClickGuard;
import app.media.probe.StorageConfig;
import video.cutter.videocompress.CompressHome;
import video.cutter.videocompress.R;
import video.cutter.videocompress.TestMedia;
import video.cutter.videocompress.crop.ChooseMediaActivity;
import video.cutter.videocompress.playvideo.PlayVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** The crop screen for a video, started with the intent given, once its player is prepared and the ratio applied. */
    private static CropVideoActivity open(Intent intent) throws Exception {
        ActivityController<CropVideoActivity> controller = Robolectric.buildActivity(CropVideoActivity.class, intent).create();
        CropVideoActivity crop = controller.get();
        // As on a device, the screen is laid out before the player is prepared (the stand-in
        // reports prepared on the looper's next turn, which can come before the first layout).
        View decor = crop.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(crop.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(crop.screenHeight, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, crop.screenWidth, crop.screenHeight);
        controller.start().postCreate(null).resume().visible();
        TestMedia.idleUntil(() -> crop.duration > 0);
        // The original ratio is applied 1 ms after prepared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return crop;
    }

    /** Clicks Next and waits for the player that it starts; returns the started intent. */
    private static Intent next(CropVideoActivity crop) throws Exception {
        crop.findViewById(R.id.tv_next).performClick();
        TestMedia.idleUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent play = shadowOf(crop).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        return play;
    }

    /** Width, height and duration (ms) of a video file as the media retriever reads them. */
    private static int[] probe(String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        int[] out = {Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))};
        retriever.release();
        return out;
    }

    private static void drag(DurView bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static String text(View screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString().trim();
    }

    private static float boxRatio(CutView cut) {
        return (cut.cropRight - cut.cropLeft) / (cut.cropBottom - cut.cropTop);
    }

    @Test
    public void pickedVideoIsCroppedToTheChosenBoxAndRangeThenPlayed() throws Exception {
        File video = TestMedia.video("crop", 4, "320x240");
        TestMedia.storeVideos(video);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CompressHome home = Robolectric.buildActivity(CompressHome.class).setup().get();
        ClickGuard.lastClickTime = 0;
        home.findViewById(R.id.trim_video_layout).performClick();
        ChooseMediaActivity gallery = Robolectric.buildActivity(ChooseMediaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestMedia.idleUntil(() -> gallery.mediaRecyclerView.getChildCount() == 2);
        gallery.mediaRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(video.getPath(), pick.getStringExtra("videoPath"));

        CropVideoActivity crop = open(pick);
        View screen = crop.getWindow().getDecorView();
        // The preview keeps the video's shape, at full width or as high as the space above the
        // controls allows, and the crop box starts on the whole frame.
        int width = crop.textureView.getLayoutParams().width;
        int height = crop.textureView.getLayoutParams().height;
        assertEquals(width * 240 / 320, height, 1);
        assertTrue(width <= crop.screenWidth && height <= crop.screenHeight - crop.cutAndSpeedLayout.getHeight());
        assertTrue(width == crop.screenWidth || height == crop.screenHeight - crop.cutAndSpeedLayout.getHeight());
        // The range bar spans the whole clip.
        assertEquals(4000, crop.rangeView.duration);
        assertEquals("00:00:00", text(screen, R.id.tv_cut_start_time));
        assertEquals("00:00:04", text(screen, R.id.tv_cut_end_time));
        assertEquals("00:00:04", text(screen, R.id.tv_selected_time));
        assertEquals(4f / 3, boxRatio(crop.cutView), 0.02);

        // Each ratio button shapes the box; each speed button rescales the shown times.
        int[] ratios = {R.id.tv_one_to_one, R.id.tv_four_to_three, R.id.tv_sixteen_to_nine, R.id.tv_nine_to_sixteen, R.id.tv_original_rate};
        float[] shapes = {1f, 4f / 3, 16f / 9, 9f / 16, 4f / 3};
        for (int i = 0; i < ratios.length; i++) {
            crop.findViewById(ratios[i]).performClick();
            assertEquals(shapes[i], boxRatio(crop.cutView), 0.02);
        }
        crop.findViewById(R.id.iv_edit_speed).performClick();
        assertEquals(View.VISIBLE, crop.editSpeedLayout.getVisibility());
        int[] speeds = {R.id.tv_extreme_slow, R.id.tv_slow, R.id.tv_high, R.id.tv_extreme_high, R.id.tv_standard};
        String[] ends = {"00:00:08", "00:00:05", "00:00:02", "00:00:02", "00:00:04"};
        for (int i = 0; i < speeds.length; i++) {
            crop.findViewById(speeds[i]).performClick();
            assertEquals(ends[i], text(screen, R.id.tv_cut_end_time));
        }

        // Dragging the handles to a quarter and three quarters picks 1 s to 3 s.
        DurView bar = crop.rangeView;
        float track = bar.getWidth() - bar.handleWidth;
        drag(bar, bar.handleWidth / 2f, track / 4 + bar.handleWidth / 2f);
        drag(bar, bar.getWidth() - bar.handleWidth / 2f, track * 3 / 4 + bar.handleWidth / 2f);
        assertEquals("00:00:01", text(screen, R.id.tv_cut_start_time));
        assertEquals("00:00:03", text(screen, R.id.tv_cut_end_time));
        assertEquals("00:00:02", text(screen, R.id.tv_selected_time));

        crop.findViewById(R.id.iv_cut_ratio).performClick();
        crop.findViewById(R.id.tv_one_to_one).performClick();
        Intent play = next(crop);
        String out = play.getStringExtra("video_path");
        assertTrue(out, out.startsWith(StorageConfig.composeDir + "/") && new File(out).exists());
        int[] size = probe(out);
        assertEquals(240, size[0]);
        assertEquals(240, size[1]);
        assertEquals(2000, size[2], 150);
        assertEquals(1f, play.getFloatExtra("key_param_video_ratio", 0), 0.001);
    }

    /** A range inside one second gives ffmpeg -t 0 and no video: the dialog closes with a message. */
    @Test
    public void rangeUnderASecondWritesNoVideoAndSaysSo() throws Exception {
        CropVideoActivity crop = open(new Intent(RuntimeEnvironment.getApplication(), CropVideoActivity.class)
                .putExtra("videoPath", TestMedia.video("crop", 4, "320x240").getPath()).putExtra("rotation", 0));
        crop.onRangeChanged(2300, 2900); // as the range bar reports it
        crop.findViewById(R.id.tv_next).performClick();
        TestMedia.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Crop failed, no video was written", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.progressDialog.isShowing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    /** Mean level that ffmpeg decodes at a time: grey of one frame, or |sample| of 0.1 s of sound. */
    private static double level(String path, double seconds, boolean sound) throws Exception {
        byte[] raw = sound ? TestMedia.ffmpeg("-ss", "" + seconds, "-i", path, "-map", "0:a:0", "-t", "0.1", "-f", "s16le", "-ac", "1", "-")
                : TestMedia.ffmpeg("-ss", "" + seconds, "-i", path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
        ByteBuffer buffer = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        int n = sound ? raw.length / 2 : raw.length;
        for (int i = 0; i < n; i++) sum += sound ? Math.abs(buffer.getShort()) : (raw[i] & 0xff);
        return sum / n;
    }

    @Test
    public void speedPlaysTheChosenRangeAndItsSoundFasterInTheCropSize() throws Exception {
        File video = TestMedia.rampWithSound();
        CropVideoActivity crop = open(new Intent(RuntimeEnvironment.getApplication(), CropVideoActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("rotation", 0));
        View screen = crop.getWindow().getDecorView();
        crop.findViewById(R.id.tv_sixteen_to_nine).performClick();
        // The range from just past 2 s to the end (6 s), at 2x: the labels count 1 s to 3 s.
        DurView bar = crop.rangeView;
        drag(bar, bar.handleWidth / 2f, (bar.getWidth() - bar.handleWidth) * 2.03f / 6 + bar.handleWidth / 2f);
        crop.findViewById(R.id.iv_edit_speed).performClick();
        crop.findViewById(R.id.tv_extreme_high).performClick();
        assertEquals(View.GONE, crop.cutView.getVisibility());
        assertEquals("00:00:01", text(screen, R.id.tv_cut_start_time));
        assertEquals("00:00:03", text(screen, R.id.tv_cut_end_time));

        String out = next(crop).getStringExtra("video_path");
        int[] size = probe(out);
        assertEquals(320, size[0]);
        assertEquals(180, size[1], 3);
        // Half the range's 4 s, opening on the clip's frame and sound at the range's start.
        assertEquals(2000, size[2], 150);
        assertEquals(level(video.getPath(), 2.03, false), level(out, 0, false), 3);
        double sound = level(video.getPath(), 2.03, true);
        assertEquals(sound, level(out, 0, true), sound * 0.15);
    }
}
