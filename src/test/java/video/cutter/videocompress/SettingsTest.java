/*
 * Drives CompressSettings and PrivacyPolicy through Robolectric's setup, clicking views by id and
 * reading dialogs and started intents from shadows. The first test walks the settings screen in
 * order: the saved-path text, the rate dialog's two buttons, the no-store case, the privacy link
 * and close. The second loads the policy page and checks that a link stays inside the WebView, and
 * that close and back step through history before the screen finishes.
 */
package video.cutter.videocompress;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the privacy policy page it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Saved path; rate dialog (Later closes it, Rate opens the store); privacy policy; close. */
    @Test
    public void pathRateAndPrivacy() {
        Activity settings = Robolectric.buildActivity(CompressSettings.class,
                new Intent(app, CompressSettings.class)).setup().get();
        TextView path = settings.findViewById(R.id.txt_path);
        // Expected text is the external storage root plus /videocompressor, after the label.
        assertEquals("Saved path:- " + Environment.getExternalStorageDirectory().getPath() + "/videocompressor",
                path.getText().toString());

        settings.findViewById(R.id.txt_rateus).performClick();
        // Each round re-reads the latest dialog after its own click, because every click on
        // txt_rateus opens a new one.
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        later.findViewById(R.id.tvCancel).performClick();
        assertFalse(later.isShowing());
        // Later starts no activity.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.txt_rateus).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tvSave).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // With no store app nothing opens and the dialog still closes.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.txt_rateus).performClick();
        Dialog noStore = ShadowDialog.getLatestDialog();
        noStore.findViewById(R.id.tvSave).performClick();
        assertFalse(noStore.isShowing());
        // Turned back off so the privacy-link start below is recorded without resolution checks.
        shadowOf(app).checkActivities(false);

        settings.findViewById(R.id.txt_rateus_privacy).performClick();
        assertEquals(PrivacyPolicy.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.gallery_closeBtn).performClick();
        assertTrue(settings.isFinishing());
    }

    /** One header (no action bar); the page loads in the WebView, a link loads there too, back walks the history, then closes. */
    @Test
    public void privacyPageLinksAndBack() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class,
                new Intent(app, PrivacyPolicy.class)).setup().get();
        assertNull(policy.getSupportActionBar());
        assertEquals("Privacy policy", ((TextView) policy.findViewById(R.id.gallery_title)).getText().toString());
        WebView web = policy.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        String home = page.getLastLoadedUrl();
        assertTrue(home.startsWith("https://"));
        page.pushEntryToHistory(home); // the host's WebView keeps no history of its own

        String link = home + "terms";
        // True means the client took the link itself and loaded it in the same WebView. The null
        // started activity below confirms that no other app was opened.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, page.getLastLoadedUrl());
        page.pushEntryToHistory(link);
        assertNull(shadowOf(policy).getNextStartedActivity());

        // Close steps back once through the pushed history instead of finishing, leaving the first
        // page current.
        policy.findViewById(R.id.gallery_closeBtn).performClick();
        assertEquals(home, web.getOriginalUrl());
        assertFalse(policy.isFinishing());
        // With history at its first entry, back now finishes the screen.
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
