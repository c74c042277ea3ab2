/*
 * Called when the media scanner finishes with the cropped file: it closes the crop progress dialog
 * and opens the player with the output path and the width-to-height ratio.
 */
package app.media.probe;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import video.cutter.videocompress.playvideo.PlayVideoActivity;

public class PlayScanListener implements MediaScannerConnection.OnScanCompletedListener
{

    public final CropMetadataTask task;

    public PlayScanListener(CropMetadataTask task)
    {
        this.task = task;
    }

    public void onScanCompleted(String path, Uri uri)
    {
        this.task.activity.progressDialog.dismiss();
        // The ratio is width over height of outputSize; for example, a 1280x720 result sends about
        // 1.78.
        Intent intent = new Intent(this.task.activity, PlayVideoActivity.class);
        // outputSize is set before the scan starts. A zero height yields Infinity or NaN rather
        // than an exception.
        intent.putExtra("key_param_video_ratio", ((float) this.task.activity.outputSize.x) / ((float) this.task.activity.outputSize.y));
        // The same output path fills both the description and the path extras.
        intent.putExtra("video_desc", this.task.activity.cropOutputPath);
        intent.putExtra("video_path", this.task.activity.cropOutputPath);
        this.task.activity.startActivity(intent);
    }
}
