/*
 * Opens the app's store listing from a dialog button, then closes the dialog.
 */
package app.drafts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import video.cutter.videocompress.myvideo.ShortVideoPlay;

public class RateAppListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ShortVideoPlay play;

    public RateAppListener(ShortVideoPlay play, Dialog dialog) {
        this.play = play;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // A market-scheme URI with the app's own package name opens its details page in an
        // installed store app.
        Uri uri = Uri.parse("market://details?id=" + play.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // With no store app installed nothing opens, and the dialog still closes.
        try {
            play.startActivity(goToMarket);
        } catch (ActivityNotFoundException ignored) {
        }
        dialog.dismiss();
    }
}
