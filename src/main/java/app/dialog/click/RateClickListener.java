package app.dialog.click;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import video.cutter.videocompress.playvideo.PlayVideoActivity;

public class RateClickListener implements View.OnClickListener
{

    public final PlayVideoActivity activity;
    public final Dialog dialog;

    public RateClickListener(PlayVideoActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The listing id is the running package name, so the link always points at whichever app
        // id is installed.
        Uri uri = Uri.parse(new StringBuilder().append("market://details?id=").append(this.activity.getPackageName()).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With no store app installed nothing opens, and the dialog still closes.
        try
        {
            this.activity.startActivity(intent);
        }
        catch (ActivityNotFoundException ignored)
        {
        }
        this.dialog.dismiss();
    }
}
