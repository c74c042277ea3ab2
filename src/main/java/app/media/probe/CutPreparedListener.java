/*
 * Sets up the cut screen once its player is ready. Playback starts, speed resets to 1 and the left
 * and right trim marks cover the whole video. The texture view is sized to the video's aspect
 * ratio, with width and height taken from the player, swapped for 90 and 270 degree rotation, and
 * fitted to the screen width and then, if too tall, to the space above the cut-and-speed controls.
 * The file's metadata is loaded into the duration view along the way.
 */
package app.media.probe;

import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import video.cutter.videocompress.videocrop.CutVideo;

public class CutPreparedListener implements IMediaPlayer.OnPreparedListener
{
    public final CutVideo activity;

    public CutPreparedListener(CutVideo activity)
    {
        this.activity = activity;
    }

    public void onPrepared(IMediaPlayer mp)
    {
        // Any exception, such as a zero video width in the division below, silently ends setup and
        // leaves the fields set so far in place.
        try
        {
            this.activity.ijkMediaPlayer.start();
            this.activity.duration = (int) this.activity.ijkMediaPlayer.getDuration();
            this.activity.videoSpeed = 1.0f;
            this.activity.leftProgress = 0;
            // The trim marks are in the player's milliseconds, spanning 0 to the full duration.
            this.activity.rightProgress = (int) this.activity.ijkMediaPlayer.getDuration();
            this.activity.updateTimeLabels();
            if (this.activity.rotation == 90 || this.activity.rotation == 270)
            {
                this.activity.videoWidth = this.activity.ijkMediaPlayer.getVideoHeight();
                this.activity.videoHeight = this.activity.ijkMediaPlayer.getVideoWidth();
            }
            else
            {
                this.activity.videoWidth = this.activity.ijkMediaPlayer.getVideoWidth();
                this.activity.videoHeight = this.activity.ijkMediaPlayer.getVideoHeight();
            }
            // Height for the full screen width; for example, 1280x720 on a 1080 px screen gives
            // 720*1080/1280 = 607.
            this.activity.displayHeight = (this.activity.videoHeight * this.activity.screenWidth) / this.activity.videoWidth;
            ViewGroup.LayoutParams videoLayoutParams = this.activity.tv_video.getLayoutParams();
            videoLayoutParams.height = this.activity.displayHeight;
            videoLayoutParams.width = this.activity.screenWidth;
            this.activity.tv_video.setLayoutParams(videoLayoutParams);
            this.activity.videoInfo = MediaInfoParser.readMetadata(this.activity.videoPath);
            this.activity.dv_view.setMediaFileInfo(this.activity.videoInfo);
            // This is 0 if the controls are not laid out yet, which makes the whole screen height
            // count as free.
            int cutterHeight = this.activity.ll_cut_and_speed.getHeight();
            int screenExtra = this.activity.screenHeight - cutterHeight;
            this.activity.displayWidth = this.activity.screenWidth;
            // Too tall for the free space: the height is clamped and the width scaled down to keep
            // the ratio, for both the holder and the texture view.
            if (this.activity.displayHeight > screenExtra)
            {
                this.activity.displayHeight = screenExtra;
                this.activity.displayWidth = (this.activity.videoWidth * screenExtra) / this.activity.videoHeight;
                ViewGroup.LayoutParams videoViewHolderLayoutParams = this.activity.rl_video.getLayoutParams();
                videoViewHolderLayoutParams.width = this.activity.displayWidth;
                videoViewHolderLayoutParams.height = screenExtra;
                this.activity.rl_video.setLayoutParams(videoViewHolderLayoutParams);
                ViewGroup.LayoutParams textureViewLayoutParams = this.activity.tv_video.getLayoutParams();
                textureViewLayoutParams.width = this.activity.displayWidth;
                textureViewLayoutParams.height = screenExtra;
                this.activity.tv_video.setLayoutParams(textureViewLayoutParams);
            }
        }
        catch (Exception ignored)
        {
        }
    }
}
