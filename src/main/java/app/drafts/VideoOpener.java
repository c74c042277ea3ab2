/*
 * Opens a tapped video in the ShortVideoPlay screen. It reads the video's width and height with
 * MediaMetadataRetriever, stores them as the activity's screenSize, and starts the new screen with
 * the aspect ratio, path and thumbnailPath as extras. A file whose size cannot be read shows a
 * toast and opens nothing.
 */
package app.drafts;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.widget.Toast;
import java.io.IOException;

import video.cutter.videocompress.myvideo.MediaInfo;
import video.cutter.videocompress.myvideo.MyMediaActivity;
import video.cutter.videocompress.myvideo.ShortVideoPlay;

public class VideoOpener implements MediaRepository.MediaListener{
    public final MyMediaActivity activity;
    public VideoOpener(MyMediaActivity activity){
        this.activity = activity;
    }

    public void openVideo(MediaInfo mediaInfo){
        int mVideoWidth;
        int mVideoHeight;
        String path=mediaInfo.path;
        Log.e("thunail path", new StringBuilder("log_editor_video_path : ").append(path).append(MyMediaActivity.TAG).append("log_editor_video_path : ").append(mediaInfo.title).toString());
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            // An unreadable path makes this throw.
            m.setDataSource(path);
            // A missing width or height makes Integer.valueOf throw NumberFormatException, which
            // is a RuntimeException and so reaches the catch below.
            mVideoWidth = Integer.valueOf(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mVideoHeight = Integer.valueOf(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            //得到视频的长、宽
        } catch (RuntimeException e) {
            // A file that can't be read, or has no size, opens nothing.
            Toast.makeText(activity, "please select correct file !", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Released on failure too. release() declares IOException from API 29 on.
            try { m.release(); } catch (IOException ignored) { }
        }
        Log.e("video width", "log_editor_video_path : " + mVideoWidth);
        Log.e("video height", "log_editor_video_path : " + mVideoHeight);
        // screenSize is overwritten with the video's dimensions, not the display's.
        activity.screenSize=new Point(mVideoWidth,mVideoHeight);

        Intent intent = new Intent(activity,ShortVideoPlay.class);
        intent.putExtra("video_thumbnail","");
        // The ratio is width over height as a float; for example, 1920x1080 gives about 1.78, and
        // a zero height would give infinity.
        intent.putExtra("key_param_video_ratio", (float)activity.screenSize.x / activity.screenSize.y);

        // thumbnailPath from the media store row goes in as video_desc, and the video_thumbnail
        // extra stays empty.
        intent.putExtra("video_desc", mediaInfo.thumbnailPath);
        intent.putExtra("video_path", mediaInfo.path);

        activity.startActivity(intent);
    }
}
