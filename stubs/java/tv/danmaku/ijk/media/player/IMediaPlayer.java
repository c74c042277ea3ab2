package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the ijkplayer library's IMediaPlayer (the library is not served here): only the
 * prepared callback that the app's listeners implement.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
