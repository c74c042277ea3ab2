/*
 * Runs when the crop screen's player is prepared. It starts playback, resets speed and the trim
 * range to the whole video, and sizes the preview and crop overlay to the screen. The displayed
 * width and height come from the player, swapped for 90 and 270 degree rotation, and are fitted
 * first to the screen width and then, if too tall, to the height left above the cut-and-speed
 * controls. It also loads the file's metadata into the range view, and finally posts
 * CropLayoutRunnable to apply a crop ratio once layout has been requested.
 */
package app.media.probe;

import android.view.View;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import video.cutter.videocompress.videocrop.CropVideoActivity;

public class CropPreparedListener implements IMediaPlayer.OnPreparedListener
{

    public final CropVideoActivity activity;

    public CropPreparedListener(CropVideoActivity activity)
    {
        this.activity = activity;
    }

    public void onPrepared(IMediaPlayer mp)
    {
        this.activity.player.start();
        this.activity.duration = (int) this.activity.player.getDuration();
        this.activity.speedFactor = 1.0f;
        this.activity.rangeStart = 0;
        // The range covers the whole file, in the player's milliseconds, until the user drags it.
        this.activity.rangeEnd = (int) this.activity.player.getDuration();
        this.activity.updateTimeLabels();
        // For portrait clips stored rotated, the stored width and height are swapped, so the
        // layout uses the upright shape.
        if (this.activity.rotation == 90 || this.activity.rotation == 270)
        {
            this.activity.videoWidth = this.activity.player.getVideoHeight();
            this.activity.videoHeight = this.activity.player.getVideoWidth();
        }
        else
        {
            this.activity.videoWidth = this.activity.player.getVideoWidth();
            this.activity.videoHeight = this.activity.player.getVideoHeight();
        }
        // Fit to the screen width; for example, 1920x1080 on a 1080 px wide screen gives
        // 1080*1080/1920 = 607. A zero width throws here.
        this.activity.displayHeight = (this.activity.videoHeight * this.activity.screenWidth) / this.activity.videoWidth;
        ViewGroup.LayoutParams videoLayoutParams = this.activity.textureView.getLayoutParams();
        videoLayoutParams.height = this.activity.displayHeight;
        videoLayoutParams.width = this.activity.screenWidth;
        this.activity.textureView.setLayoutParams(videoLayoutParams);
        this.activity.videoInfo = MediaInfoParser.readMetadata(this.activity.videoPath);
        this.activity.rangeView.setMediaFileInfo(this.activity.videoInfo);
        // Read as a measured height, so the controls must already be laid out; before layout this
        // is 0 and the whole screen counts as free.
        int cutterHeight = this.activity.cutAndSpeedLayout.getHeight();
        int screenExtra = this.activity.screenHeight - cutterHeight;
        this.activity.displayWidth = this.activity.screenWidth;
        // Example: 1080x1920 on a 1080x2280 screen with 600 px of controls gives 1920 > 1680, so
        // the height becomes 1680 and the width 1080*1680/1920 = 945.
        if (this.activity.displayHeight > screenExtra)
        {
            this.activity.displayHeight = screenExtra;
            this.activity.displayWidth = (this.activity.videoWidth * screenExtra) / this.activity.videoHeight;
            ViewGroup.LayoutParams videoViewHolderLayoutParams = this.activity.videoLayout.getLayoutParams();
            videoViewHolderLayoutParams.width = this.activity.displayWidth;
            videoViewHolderLayoutParams.height = screenExtra;
            this.activity.videoLayout.setLayoutParams(videoViewHolderLayoutParams);
            ViewGroup.LayoutParams dragLayoutParams = this.activity.cutView.getLayoutParams();
            dragLayoutParams.width = this.activity.displayWidth;
            dragLayoutParams.height = screenExtra;
            this.activity.cutView.setLayoutParams(dragLayoutParams);
            ViewGroup.LayoutParams textureViewLayoutParams = this.activity.textureView.getLayoutParams();
            textureViewLayoutParams.width = this.activity.displayWidth;
            textureViewLayoutParams.height = screenExtra;
            this.activity.textureView.setLayoutParams(textureViewLayoutParams);
        }
        this.activity.offsetX = 0;
        // Centres the video vertically in the free space; for 607 px of video on that screen,
        // (2280-600-607)/2 = 536. It is 0 after clamping.
        this.activity.viewOffset = (this.activity.screenHeight - cutterHeight - this.activity.displayHeight) / 2;
        this.activity.offsetY = this.activity.viewOffset;
        // The crop overlay gets the same offsets on top and bottom, so it sits exactly over the
        // video.
        this.activity.cutView.setMargins(this.activity.offsetX, this.activity.offsetY, this.activity.offsetX, this.activity.offsetY);
        this.activity.cutView.setVisibility(View.VISIBLE);
        // Posted rather than called, so the ratio is applied on a later loop turn, after the
        // layout changes above are requested.
        this.activity.cutView.postDelayed(new CropLayoutRunnable(this), 1);
    }
}
