/*
 * Answers MediaMetadataRetriever calls for a real file. setDataSource runs ffprobe once to fill a
 * key map that extractMetadata reads, and each frame request runs ffmpeg into a temporary PNG.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in for the test runs (registered in robolectric.properties): Robolectric's own
 * MediaMetadataRetriever answers only sources registered in advance, so this one reads a real
 * file's metadata with Debian's ffprobe and its frames with ffmpeg.
 */
@Implements(MediaMetadataRetriever.class)
public class FfprobeMetadataRetriever {

    private String path;
    private final Map<Integer, String> metadata = new HashMap<>();

    @Implementation
    protected void setDataSource(String path) {
        if (!new File(path).isFile()) throw new IllegalArgumentException("No such file: " + path);
        this.path = path;
        metadata.clear();
        String duration = null;
        String rotation = "0";
        for (String line : run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "format=duration,bit_rate:stream=width,height:stream_tags=rotate:stream_side_data=rotation",
                "-of", "default=noprint_wrappers=1", path).split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (value.equals("N/A")) continue;
            if (key.equals("width")) metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, value);
            if (key.equals("height")) metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, value);
            if (key.equals("bit_rate")) metadata.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, value);
            if (key.equals("duration")) duration = value;
            // A display matrix says -90 where the container tag says 90
            if (key.equals("TAG:rotate")) rotation = value;
            if (key.equals("rotation")) rotation = String.valueOf((360 - Integer.parseInt(value)) % 360);
        }
        if (duration == null) throw new IllegalArgumentException("Not a media file: " + path);
        metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(duration) * 1000)));
        if (metadata.containsKey(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) {
            metadata.put(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return metadata.get(keyCode);
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (path == null) throw new IllegalStateException("No data source");
        try {
            File png = File.createTempFile("frame", ".png");
            run("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(timeUs / 1e6), "-i", path,
                    "-frames:v", "1", png.getPath());
            Bitmap frame = BitmapFactory.decodeFile(png.getPath());
            png.delete();
            return frame;
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs) {
        return getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Implementation
    protected void release() {
        path = null;
    }

    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
            process.waitFor();
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
