/*
 * Handles a tap on the grid. For a position inside the adapter, it records the first tapped item
 * as the repository's currentMedia and passes the item to the repository's listener. That listener
 * is cast to VideoOpener, so it must be one.
 */
package app.drafts;

import android.util.Log;

import video.cutter.videocompress.myvideo.MediaInfo;

public class MediaSelectListener implements MediaAdapter.OnMediaClickListener {
    public final DraftController controller;

    public MediaSelectListener(DraftController controller) {
        this.controller = controller;
    }

    public boolean onMediaSelected(MediaAdapter adapter, int position) {
        Log.e("===count ====","===" + position);
        if (adapter.getItemCount() > position) {
            MediaInfo mediaInfo = adapter.getMediaInfo(position);
            if (mediaInfo != null) {
                Log.e("====", new StringBuilder("log_editor_video_path : ").append(mediaInfo.path).toString());
                MediaRepository repository = controller.repository;
                // Only the first selection is kept; later taps leave currentMedia unchanged.
                if (repository.currentMedia==null) repository.currentMedia=mediaInfo;
                MediaRepository.MediaListener listener = repository.listener;
                if (listener!=null) ((VideoOpener) listener).openVideo(mediaInfo);
            }
        }
        // Returns true for every position, including positions outside the adapter.
        return true;
    }
}
