/*
 * Checks that MediaInfoParser.readMetadata fills a DataHolder from a generated clip. It also
 * checks that a path that cannot be read still yields a holder carrying that path, with zeroed
 * numeric fields and no exception.
 */
package app.media.probe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import video.cutter.videocompress.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The metadata that the compress screens and the bitrate check read. */
@RunWith(RobolectricTestRunner.class)
public class MediaInfoParserTest {

    @Test
    public void readsARealFileAndLeavesZerosForAMissingOne() throws Exception {
        // The arguments match the asserted values: 2 seconds read back as 2000 milliseconds, and
        // 320x240 as width and height.
        File video = TestMedia.video("probe", 2, "320x240");
        DataHolder info = MediaInfoParser.readMetadata(video.getPath());
        assertEquals(video.getPath(), info.path);
        assertEquals(2000, info.duration);
        assertEquals(320, info.width);
        assertEquals(240, info.height);
        assertEquals(0, info.rotation);
        // Bits per second, far above the 200 that the compress gallery asks for.
        assertTrue("bitrate " + info.bitrate, info.bitrate > 100000);

        // The path is copied through even when nothing can be read from it.
        DataHolder missing = MediaInfoParser.readMetadata("/nonexistent/gone.mp4");
        assertEquals("/nonexistent/gone.mp4", missing.path);
        assertEquals(0, missing.duration);
        assertEquals(0, missing.width);
        assertEquals(0, missing.bitrate);
    }
}
