package video.cutter.videocompress;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Inputs that the tests make: short videos and a thumbnail from ffmpeg's lavfi sources, and
 * media-store rows for them.
 */
public class TestMedia {

    static final File DIR = new File(System.getProperty("java.io.tmpdir"), "videocompress-test");

    /** A testsrc video of the given length and size (e.g. "320x240"), made once per path. */
    public static File video(String name, int seconds, String size) throws Exception {
        DIR.mkdirs();
        File file = new File(DIR, name + "-" + seconds + "s-" + size + ".mp4");
        if (!file.exists()) ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=30",
                "-pix_fmt", "yuv420p", "-b:v", "400k", file.getPath());
        return file;
    }

    /**
     * A 6 s 320x240 clip that brightens and gets louder with time (a flat grey frame and a sine
     * whose amplitude grows), so any crop of a frame, or a moment of sound, tells its time.
     */
    public static File rampWithSound() throws Exception {
        DIR.mkdirs();
        File file = new File(DIR, "ramp-6s-320x240.mp4");
        if (!file.exists()) ffmpeg("-y", "-f", "lavfi", "-i", "color=s=320x240:r=30:d=6,format=yuv420p,geq=lum='30*T':cb=128:cr=128",
                "-f", "lavfi", "-i", "aevalsrc=t/8*sin(880*PI*t):d=6", "-pix_fmt", "yuv420p", "-shortest", file.getPath());
        return file;
    }

    /** Runs ffmpeg with the given arguments and returns what it writes to standard output. */
    public static byte[] ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error"));
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("ffmpeg failed: " + command);
        return out;
    }

    /**
     * Media-store rows for the given videos (columns in the order that My media reads them by
     * position), and an empty thumbnails table.
     */
    public static void storeVideos(File... videos) {
        storeVideos(null, videos);
    }

    /** As storeVideos, and the first video (id 1) has a 160x90 jpg in the thumbnails table. */
    public static void storeVideosWithThumbnail(File... videos) throws Exception {
        File thumb = new File(DIR, "thumb-160x90.jpg");
        if (!thumb.exists()) ffmpeg("-y", "-f", "lavfi", "-i", "color=c=red:size=160x90", "-frames:v", "1", thumb.getPath());
        storeVideos(thumb, videos);
    }

    private static void storeVideos(final File thumb, File... videos) {
        RoboCursor rows = new RoboCursor();
        rows.setColumnNames(Arrays.asList("_data", "duration", "mime_type", "title", "_id", "_size"));
        Object[][] results = new Object[videos.length][];
        for (int i = 0; i < videos.length; i++) {
            int seconds = Integer.parseInt(videos[i].getName().replaceAll(".*-(\\d+)s-.*", "$1"));
            results[i] = new Object[]{videos[i].getPath(), seconds * 1000, "video/mp4",
                    videos[i].getName(), i + 1, videos[i].length()};
        }
        rows.setResults(results);
        // Robolectric's own media provider would answer instead of these rows.
        ShadowContentResolver.registerProviderInternal("media", null);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rows);
        // The thumbnails table answers each query by its video_id argument.
        RoboCursor thumbs = new RoboCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                super.setQuery(uri, projection, selection, selectionArgs, sortOrder);
                boolean first = thumb != null && selectionArgs != null && "1".equals(selectionArgs[0]);
                setResults(first ? new Object[][]{{thumb.getPath(), 1}} : new Object[0][]);
            }
        };
        thumbs.setColumnNames(Arrays.asList("_data", "video_id"));
        thumbs.setResults(new Object[0][]);
        resolver.setCursor(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbs);
    }

    /** Waits until the image of the given id in a row shows a loaded bitmap (not the grey placeholder). */
    public static void idleUntilBitmap(View row, int id) throws Exception {
        ImageView image = row.findViewById(id);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    /** Runs the main looper until the condition holds, while background work (tasks, ffmpeg) goes on. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
