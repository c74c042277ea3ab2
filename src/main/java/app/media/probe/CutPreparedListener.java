package app.media.probe;

import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import video.cutter.videocompress.videocrop.CutVideo;

/**
 * Sizes the cut screen's video once the player is prepared. The fitting matches the crop screen,
 * but there is no crop overlay.
 */
public class CutPreparedListener implements IMediaPlayer.OnPreparedListener
{
    public final CutVideo activity;

    public CutPreparedListener(CutVideo activity)
    {
        this.activity = activity;
    }

    public void onPrepared(IMediaPlayer mp)
    {
        // Any exception, such as a zero video width in the division, silently stops the remaining
        // sizing. Fields set before that point keep their new values.
        try
        {
            this.activity.player.start();
            this.activity.lastPosition = (int) this.activity.player.getDuration();
            this.activity.playbackSpeed = 1.0f;
            this.activity.rangeStart = 0;
            this.activity.rangeEnd = (int) this.activity.player.getDuration();
            this.activity.updateRangeLabels();
            if (this.activity.rotation == 90 || this.activity.rotation == 270)
            {
                this.activity.maxWidth = this.activity.player.getVideoHeight();
                this.activity.maxHeight = this.activity.player.getVideoWidth();
            }
            else
            {
                this.activity.maxWidth = this.activity.player.getVideoWidth();
                this.activity.maxHeight = this.activity.player.getVideoHeight();
            }
            // Height at full screen width. For example, 1280x720 on 1080 px gives 720*1080/1280 =
            // 607.
            this.activity.unusedStart = (this.activity.maxHeight * this.activity.screenWidth) / this.activity.maxWidth;
            ViewGroup.LayoutParams videoLayoutParams = this.activity.videoView.getLayoutParams();
            videoLayoutParams.height = this.activity.unusedStart;
            videoLayoutParams.width = this.activity.screenWidth;
            this.activity.videoView.setLayoutParams(videoLayoutParams);
            this.activity.videoInfo = MediaInfoParser.parse(this.activity.videoPath);
            this.activity.rangeView.setMediaFileInfo(this.activity.videoInfo);
            int cutterHeight = this.activity.cutAndSpeedLayout.getHeight();
            int screenExtra = this.activity.screenHeight - cutterHeight;
            this.activity.selectionLength = this.activity.screenWidth;
            // When the video is taller than the space above the controls, its height is clamped
            // and its width scaled to keep the aspect ratio.
            if (this.activity.unusedStart > screenExtra)
            {
                this.activity.unusedStart = screenExtra;
                this.activity.selectionLength = (this.activity.maxWidth * screenExtra) / this.activity.maxHeight;
                ViewGroup.LayoutParams videoViewHolderLayoutParams = this.activity.videoLayout.getLayoutParams();
                videoViewHolderLayoutParams.width = this.activity.selectionLength;
                videoViewHolderLayoutParams.height = screenExtra;
                this.activity.videoLayout.setLayoutParams(videoViewHolderLayoutParams);
                ViewGroup.LayoutParams textureViewLayoutParams = this.activity.videoView.getLayoutParams();
                textureViewLayoutParams.width = this.activity.selectionLength;
                textureViewLayoutParams.height = screenExtra;
                this.activity.videoView.setLayoutParams(textureViewLayoutParams);
            }
        }
        catch (Exception ignored)
        {
        }
    }
}
