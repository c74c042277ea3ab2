package video.cutter.videocompress;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.crop.gallery.ClickGuard;
import video.cutter.videocompress.crop.ChooseMediaActivity;
import video.cutter.videocompress.crop.MediaMP3Activity;
import video.cutter.videocompress.myvideo.MyMediaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home menu (behind the licence check, which finishes it) and its click rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<CompressHome> controller;
    CompressHome home;

    @Before
    public void openHome() {
        // ClickGuard reads the wall clock: an earlier test's click must not count as recent.
        ClickGuard.lastClickKey = null;
        controller = Robolectric.buildActivity(CompressHome.class, new Intent(app, CompressHome.class)).setup();
        home = controller.get();
    }

    /**
     * Clicks a tile, then comes back to home as after the opened screen (clicks unlock on resume),
     * a second later (the click guard's last click is moved back by that).
     */
    Intent click(int tile) {
        home.findViewById(tile).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        controller.pause().resume();
        ClickGuard.lastClickTime -= 1000;
        return started;
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Licence "N" finishes home; it keeps its action bar; its banner is placed; every tile opens its screen. */
    @Test
    public void adsAndTiles() {
        assertTrue(home.isFinishing());
        assertNotNull(home.getSupportActionBar());
        LinearLayout banner = home.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Both galleries need read permission, else a toast.
        String noRead = app.getString(R.string.no_read_external_storage_permission);
        for (int tile : new int[]{R.id.trim_video_layout, R.id.videocrop}) {
            int toasts = ShadowToast.shownToastCount();
            assertNull(click(tile));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(noRead, ShadowToast.getTextOfLatestToast());
        }

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(ChooseMediaActivity.class.getName(), target(click(R.id.trim_video_layout)));
        assertEquals(MediaMP3Activity.class.getName(), target(click(R.id.videocrop)));
        assertEquals(MyMediaActivity.class.getName(), target(click(R.id.my_video_layout)));
        assertEquals(CompressSettings.class.getName(), target(click(R.id.app_settings)));
        Intent rate = click(R.id.app_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        // With no store app the tap opens nothing, and home stays.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.app_rateus).performClick();
        assertFalse(home.isDestroyed());
        shadowOf(app).checkActivities(false);
    }

    /** After a tile click, other clicks do nothing until home resumes. */
    @Test
    public void clicksLockedUntilResume() {
        home.findViewById(R.id.my_video_layout).performClick();
        assertEquals(MyMediaActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        home.findViewById(R.id.app_settings).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        controller.pause().resume();
        home.findViewById(R.id.app_settings).performClick();
        assertEquals(CompressSettings.class.getName(), target(shadowOf(home).getNextStartedActivity()));
    }

    /** The same gallery tile again within 800 ms is dropped; another key or a later click is not. */
    @Test
    public void rapidClicks() throws Exception {
        assertFalse(ClickGuard.isRapidClick("home"));
        assertTrue(ClickGuard.isRapidClick("home"));
        assertFalse(ClickGuard.isRapidClick("gallery"));
        Thread.sleep(810);
        assertFalse(ClickGuard.isRapidClick("gallery"));

        // On home: a second gallery tile click within 800 ms opens nothing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.trim_video_layout).performClick();
        assertEquals(ChooseMediaActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        controller.pause().resume();
        home.findViewById(R.id.videocrop).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
