/*
 * Pulls frameCount evenly spaced frames from a video on a background thread, scales each to width
 * x height, and hands them one at a time to a frame listener on the UI thread. A failure at any
 * point stops extraction, and frames already delivered stay delivered.
 */
package app.media.probe;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.IOException;

import video.cutter.videocompress.videocrop.DurView;

public final class FrameExtractTask extends AsyncTask<Object, Object, Object>
{
    public final String path;
    public final int frameCount;
    public final int width;
    public final int height;
    public final DurView.FrameListener listener;

    public FrameExtractTask(String path, int frameCount, int width, int height, DurView.FrameListener listener)
    {
        this.path = path;
        this.frameCount = frameCount;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public Object doInBackground(Object... params)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try
        {
            retriever.setDataSource(this.path);
            // The metadata duration is in milliseconds, and getFrameAtTime takes microseconds,
            // hence the factor of 1000.
            long duration = 1000 * Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).longValue();
            // Example: 10,000 ms and 10 frames gives 10,000,000 µs and a step of 1,000,000, so
            // frames are taken at 0, 1, ... 9 s. A frameCount of 0 throws and is caught below.
            long frameInterval = duration / this.frameCount;
            for (long i = 0; i < duration; i += frameInterval)
            {
                // CLOSEST_SYNC returns the nearest key frame, so frames can repeat or shift for
                // clips with sparse key frames.
                Bitmap frame = retriever.getFrameAtTime(i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Bitmap scaledDown = Bitmap.createScaledBitmap(frame, this.width, this.height, false);
                // The full-size frame is freed at once, so only the small copy stays in memory.
                frame.recycle();
                // Each frame goes through onProgressUpdate, which runs on the UI thread, so the
                // listener sees thumbnails as they are made.
                this.publishProgress(scaledDown);
            }
        }
        catch (Throwable ex)
        {
            // Catching Throwable also covers out-of-memory errors and a null frame, ending the
            // loop early.
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                retriever.release();
            }
            catch (IOException ignored)
            {
            }
        }
        return null;
    }

    public void onPostExecute(Object result)
    {
    }

    public void onProgressUpdate(Object... values)
    {
        if (this.listener != null)
        {
            this.listener.onFrameExtracted((Bitmap) values[0]);
        }
    }
}
