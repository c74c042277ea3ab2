package app.media.probe;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import video.cutter.videocompress.playvideo.PlayVideoActivity;

public class CompressScanListener implements MediaScannerConnection.OnScanCompletedListener
{

    public final CompressTask task;

    public CompressScanListener(CompressTask task)
    {
        this.task = task;
    }

    public void onScanCompleted(String path, Uri uri)
    {
        // Dismissed only while it is still showing.
        if (this.task.activity.pd.isShowing())
        {
            this.task.activity.pd.dismiss();
        }
        Intent intent = new Intent(this.task.activity, PlayVideoActivity.class);
        // Width over height from outputSize, which is set before the scan. A zero height gives
        // Infinity or NaN rather than an exception.
        intent.putExtra("key_param_video_ratio", ((float) this.task.activity.outputSize.x) / ((float) this.task.activity.outputSize.y));
        intent.putExtra("video_desc", this.task.activity.outPutCutPath);
        // Both extras carry the output path.
        intent.putExtra("video_path", this.task.activity.outPutCutPath);
        this.task.activity.startActivity(intent);
    }
}
