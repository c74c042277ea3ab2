/*
 * Receives FFmpeg callbacks for a compression run started from CutVideo and drives that activity's
 * progress dialog. onStart builds the dialog, and onProgress turns each time= position in FFmpeg's
 * output into a percentage of totalDuration, posted through ProgressUpdateRunnable. onFinish reads
 * the output file's dimensions: on success it stores them as outputSize and hands the file to the
 * media scanner, whose CompressScanListener opens the player; on failure it closes the dialog with
 * a toast. All state is shared through the activity fields pd, outPutCutPath and outputSize.
 */
package app.media.probe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Pattern;

import app.tools.ffmpeg.FFmpegCallback;

import video.cutter.videocompress.videocrop.CutVideo;

public class CompressTask implements FFmpegCallback
{

    public final CutVideo activity;
    /**
     * Must be in seconds for the percentage to land in 0 to 100, because the parsed position is in
     * seconds.
     */
    public final int totalDuration;

    public CompressTask(CutVideo activity, int totalDuration)
    {
        this.activity = activity;
        this.totalDuration = totalDuration;
    }

    public void onProgress(String message)
    {
        Log.e("==message====", "===" + message);
        try
        {
            // progress lines carry the current position as time=hh:mm:ss.xx
            Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
            // A horizon of 0 searches the whole message, and the look-behind keeps only the
            // digits, colons and dots after time=.
            String progress = new Scanner(message).findWithinHorizon(pattern, 0);
            if (progress != null)
            {
                String[] elements = progress.split(":");
                // A zero duration skips the update and avoids a division by zero.
                if (this.totalDuration != 0)
                {
                    int hourSeconds = Integer.parseInt(elements[0]) * 3600;
                    // Example: time=00:01:30.50 with totalDuration 180 gives (60 + 0 + 30.5) / 180
                    // * 100 ≈ 50.28.
                    float percentage = (Integer.parseInt(elements[1]) * 60 + hourSeconds + Float.parseFloat(elements[2])) / this.totalDuration * 100.0f;
                    Log.e("===TTT", "=======PROGRESS======== " + percentage);
                    // Posted through the activity's handler, so the dialog is changed on that
                    // handler's thread.
                    this.activity.handler.post(new ProgressUpdateRunnable(this, percentage));
                }
            }
        }
        catch (Exception ignored)
        {
        }
    }

    public void onFailure(String message)
    {
    }

    public void onStart()
    {
        Log.e("======", "===onStart");
        // A new dialog replaces any earlier one in pd; later callbacks and the scan listener reach
        // it through that field.
        this.activity.pd = new ProgressDialog(this.activity);
        this.activity.pd.setCancelable(false);
        this.activity.pd.setMessage("Compress video file ...");
        this.activity.pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.activity.pd.setProgress(0);
        this.activity.pd.setMax(100);
        this.activity.pd.show();
    }

    public void onFinish()
    {
        Log.e("======", "===onFinish");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int width, height;
        try
        {
            // outPutCutPath must name the file FFmpeg wrote; a missing or unreadable file, or
            // absent size metadata, lands in the catch.
            retriever.setDataSource(this.activity.outPutCutPath);
            width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }
        catch (RuntimeException e)
        {
            // No readable video was written: the dialog closes and the user is told.
            this.activity.pd.dismiss();
            Toast.makeText(this.activity, "Compress failed, no video was written", Toast.LENGTH_SHORT).show();
            return;
        }
        finally
        {
            try
            {
                // Runs on both the success and failure paths; release() declares IOException on
                // newer APIs.
                retriever.release();
            }
            catch (IOException ignored)
            {
            }
        }
        // Set before the scan starts because CompressScanListener divides by these values when it
        // launches the player.
        this.activity.outputSize = new Point(width, height);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(this.activity.outPutCutPath)));
        this.activity.sendBroadcast(intent);
        // Declares the file as MP4 to the scanner; the dialog stays open until the scan callback
        // closes it.
        MediaScannerConnection.scanFile(this.activity, new String[]{this.activity.outPutCutPath}, new String[]{"video/mp4"}, new CompressScanListener(this));
    }

    public void onSuccess(String message)
    {
    }
}
