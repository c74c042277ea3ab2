/*
 * Checks under Robolectric that the player screen, started with a file path and a ratio as extras,
 * starts playing that file. It also checks that each back press opens a dialog with two ways out.
 * Rate sends a view intent for this package's store page and closes the dialog, even when no
 * activity can take that intent. Home starts CompressHome with clear-top and finishes the player.
 */
package video.cutter.videocompress.playvideo;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import video.cutter.videocompress.CompressHome;
import video.cutter.videocompress.R;
import video.cutter.videocompress.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    /** Opened as the scan listeners open it; plays the file; back offers Rate and Home. */
    @Test
    public void playsAndBackOffersRateAndHome() throws Exception {
        // TestMedia makes the 2 s 320x240 clip with ffmpeg once and reuses it, so the ratio extra
        // below matches the file.
        File video = TestMedia.video("result", 2, "320x240");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
        intent.putExtra("key_param_video_ratio", 320f / 240f);
        intent.putExtra("video_desc", video.getPath());
        intent.putExtra("video_path", video.getPath());
        // setup() runs create, start, postCreate, resume and visible, so the video view has its
        // path and has been started before the checks.
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();

        ShadowVideoView player = shadowOf(activity.videoView);
        assertEquals(video.getPath(), player.getVideoPath());
        // START is the shadow's state once start() was called on the view.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Rate: the store page of this app.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView rate = dialog.findViewById(R.id.tvSave);
        assertEquals("Rate", rate.getText().toString());
        rate.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        // With no store app nothing opens and the dialog still closes.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSave).performClick();
        assertFalse(dialog.isShowing());
        // Turned off again so the Home intent below is recorded without being resolved.
        shadowOf(activity.getApplication()).checkActivities(false);

        // Home: CompressHome on top of a cleared stack, and the player closes.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        TextView home = dialog.findViewById(R.id.tvCancel);
        assertEquals("Home", home.getText().toString());
        home.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompressHome.class.getName(), next.getComponent().getClassName());
        // Clear-top is what keeps CompressHome on top of a cleared stack rather than a new copy
        // over the player.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
