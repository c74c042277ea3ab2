/*
 * Click handler for a dialog over the video player: it closes the dialog, returns to the home
 * screen and finishes the player activity.
 */
package app.dialog.click;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import video.cutter.videocompress.CompressHome;
import video.cutter.videocompress.playvideo.PlayVideoActivity;

public class HomeClickListener implements View.OnClickListener
{

    public final PlayVideoActivity activity;
    public final Dialog dialog;

    public HomeClickListener(PlayVideoActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        Intent intent = new Intent(this.activity, CompressHome.class);
        // With CLEAR_TOP, activities above an existing home screen in the task are removed, so the
        // user lands on that screen and it is not stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
