/*
 * Covers the start-up chain CompressApp, CompressPermission, CompressInit and CompressHome,
 * checking at each step which activity starts next and whether the current one finishes. The
 * notice test clicks the text's spans directly, because no real tap is delivered. Permission
 * answers are fed back through onRequestPermissionsResult with the code the screen requested. The
 * splash tests build the activity step by step and idle the main looper, which runs the fade
 * animation and what follows it.
 */
package video.cutter.videocompress;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run notice, the storage permission screen and the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The launcher activity as Android starts it. */
    Activity launch() {
        // Built from the package's launch intent, so the activity receives the same intent Android
        // would send.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // CompressApp is named directly, so it has to be the activity that the launch intent
        // points to.
        return Robolectric.buildActivity(CompressApp.class, intent).setup().get();
    }

    static String next(Activity activity) {
        // Consumes the next started intent; a later call sees the one after it, and fails on null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Notice with its two links, Accept → permission screen; later starts skip it. */
    @Test
    public void termsUntilAcceptedThenSkipped() {
        Activity first = launch();
        TextView terms = first.findViewById(R.id.txt_privacy);
        assertTrue(terms.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] names = {"Terms of Service", "Privacy Policy"};
        for (int i = 0; i < 2; i++) {
            // Each span must cover exactly its link's words.
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(terms); // what LinkMovementMethod does on a tap
            Intent view = shadowOf(first).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith("https://"));
        }
        // Following a link leaves the notice open.
        assertFalse(first.isFinishing());

        // Accept without storage permission: the permission screen.
        first.findViewById(R.id.ad_privacy).performClick();
        assertEquals(CompressPermission.class.getName(), next(first));
        // The notice finishes, so it is no longer on the back stack behind the permission screen.
        assertTrue(first.isFinishing());

        // A later start with permission skips the notice to the splash.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity later = launch();
        assertEquals(CompressInit.class.getName(), next(later));
        assertTrue(later.isFinishing());
    }

    /** Allow asks for read and write; a grant opens the splash, a refusal toasts; Deny closes. */
    @Test
    public void permissionAllowGrantRefuseAndDeny() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Each answer runs on a fresh screen; comparing answer to granted by reference picks the
        // branch.
        for (int[] answer : new int[][]{granted, refused}) {
            Activity screen = Robolectric.buildActivity(CompressPermission.class,
                    new Intent(app, CompressPermission.class)).setup().get();
            screen.findViewById(R.id.ad_allow).performClick();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                    shadowOf(screen).getNextStartedActivity().getAction());
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertArrayEquals(storage, asked.requestedPermissions);
            // No result arrives on its own, so the test calls the callback with the recorded code
            // and permissions.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answer);
            // The screen finishes on either answer.
            assertTrue(screen.isFinishing());
            if (answer == granted) {
                assertEquals(CompressInit.class.getName(), next(screen));
            } else {
                assertNull(shadowOf(screen).getNextStartedActivity());
                // A refusal starts nothing and shows the permission message instead.
                assertEquals(app.getString(R.string.msg_permission), ShadowToast.getTextOfLatestToast());
            }
        }
        Activity denied = Robolectric.buildActivity(CompressPermission.class,
                new Intent(app, CompressPermission.class)).setup().get();
        denied.findViewById(R.id.ad_deny).performClick();
        assertTrue(denied.isFinishing());
        // Deny only finishes; it neither starts the splash nor asks for permission.
        assertNull(shadowOf(denied).getNextStartedActivity());
    }

    /** The splash fades in over 2 s (of the looper's clock, whose frames run on idle), then opens home. */
    @Test
    public void splashFadesThenHome() {
        ActivityController<CompressInit> controller =
                Robolectric.buildActivity(CompressInit.class, new Intent(app, CompressInit.class)).create();
        Activity splash = controller.get();
        View root = splash.findViewById(R.id.rev_main);
        assertEquals(0f, root.getAlpha(), 0f);
        long start = SystemClock.uptimeMillis();
        controller.start().resume().visible();
        // Idling advances the looper's clock through every frame of the fade, so at least 2000 ms
        // pass and alpha reaches 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertEquals(1f, root.getAlpha(), 0f);
        // Home is started once the fade ends, and the splash finishes.
        assertEquals(CompressHome.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /** Leaving while the fade runs opens nothing: back closes the splash, and after home the fade goes on on return. */
    @Test
    public void splashLeftMidFade() {
        ActivityController<CompressInit> away = Robolectric.buildActivity(CompressInit.class, new Intent(app, CompressInit.class)).create().start().resume();
        // Right after resume the fade is running.
        assertTrue(away.get().fadeAnimator.isRunning());
        away.pause().stop();
        // Idling after stop runs any pending work; still no activity is started while the splash
        // is away.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(away.get()).getNextStartedActivity());
        // On return the fade carries on, and idling it to the end opens home.
        away.restart().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CompressHome.class.getName(), next(away.get()));

        ActivityController<CompressInit> back = Robolectric.buildActivity(CompressInit.class, new Intent(app, CompressInit.class)).create().start().resume();
        // Back is pressed mid-fade and the activity is then destroyed. Idling afterwards must not
        // open home from the ended fade.
        back.get().onBackPressed();
        back.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(back.get()).getNextStartedActivity());
    }
}
