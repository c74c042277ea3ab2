package app.drafts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import video.cutter.videocompress.myvideo.MediaInfo;

/**
 * Reads the media store off the main thread (videos when loadMode is 0) into allMedia and the
 * folders, then shows them in the grid with the first item selected and gives the folder popup
 * its total.
 */
public class MediaStorage extends AsyncTask<Void, Void, Void> {
    public final MediaRepository repository;
    public final ContentResolver resolver;

    public MediaStorage(MediaRepository repository, Context context) {
        this.repository = repository;
        this.resolver = context.getContentResolver();
    }

    public Void doInBackground(Void... params) {
        if (repository.loadMode != 0) {
            return null;
        }
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE};
        // Newest first; a null cursor (no media store) leaves the lists empty.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            // Indexes follow columns; the title fills thumbnailPath, which VideoOpener sends as video_desc.
            MediaInfo media = repository.buildVideoInfo(cursor, 0, 1, 2, 3, 4, 5, resolver);
            // Rows whose file is gone are skipped.
            if (media != null) {
                repository.allMedia.add(media);
                repository.addMedia(media);
            }
        }
        cursor.close();
        return null;
    }

    public void onPostExecute(Void result) {
        DraftBinding binding = MediaRepository.getBinding(repository);
        binding.controller.adapter.notifyDataSetChanged();
        binding.controller.addFirstMedia(repository.allMedia);
        binding.panel.effectAdapter.setTotalCount(repository.allMedia.size());
    }
}
