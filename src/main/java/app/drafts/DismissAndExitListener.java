/*
 * On a tap, closes the dialog and then finishes the ShortVideoPlay activity, so the dialog is gone
 * before its activity ends.
 */
package app.drafts;

import android.app.Dialog;
import android.view.View;

import video.cutter.videocompress.myvideo.ShortVideoPlay;

public class DismissAndExitListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ShortVideoPlay play;

    public DismissAndExitListener(ShortVideoPlay play, Dialog dialog) {
        this.play = play;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        play.finish();
    }
}
