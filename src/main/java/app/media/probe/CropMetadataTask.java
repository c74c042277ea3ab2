/*
 * Handles the FFmpeg callbacks of a crop run from CropVideoActivity; only onFinish does real work.
 * It reads the width and height of the file at cropOutputPath, stores them as outputSize and asks
 * the media scanner to index the file, after which PlayScanListener opens the player. If the file
 * has no readable dimensions, the progress dialog is closed and a toast reports the failure.
 */
package app.media.probe;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.tools.ffmpeg.FFmpegCallback;

import video.cutter.videocompress.videocrop.CropVideoActivity;

public class CropMetadataTask implements FFmpegCallback
{
    public final CropVideoActivity activity;

    public CropMetadataTask(CropVideoActivity activity)
    {
        this.activity = activity;
    }

    public void onProgress(String message)
    {
        Log.e("==message====", "===" + message);
    }

    public void onFailure(String message)
    {
    }

    /**
     * progressDialog must already exist on the activity, because both the failure path here and
     * PlayScanListener dismiss it.
     */
    public void onFinish()
    {
        Log.e("======", "===onFinish");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int width, height;
        try
        {
            // cropOutputPath must be set before FFmpeg finishes; a missing file or absent size
            // metadata throws into the catch.
            retriever.setDataSource(this.activity.cropOutputPath);
            width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }
        catch (RuntimeException e)
        {
            // No readable video was written: the dialog closes and the user is told.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, "Crop failed, no video was written", Toast.LENGTH_SHORT).show();
            return;
        }
        finally
        {
            // release() declares IOException from API 29 on.
            try { retriever.release(); } catch (IOException ignored) { }
        }
        // Set before the scan so that PlayScanListener can compute the aspect ratio.
        this.activity.outputSize = new Point(width, height);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(this.activity.cropOutputPath)));
        this.activity.sendBroadcast(intent);
        // A null MIME array lets the scanner infer the type from the file.
        MediaScannerConnection.scanFile(this.activity, new String[]{this.activity.cropOutputPath}, null, new PlayScanListener(this));
    }

    public void onSuccess(String message)
    {
    }

    public void onStart()
    {
        Log.e("======", "===onStart");
    }
}
