/*
 * Writes the repository's current folder and its media list to media_dir.dir in the app directory,
 * off the main thread. Nothing happens when there is no app directory. The file is still prepared,
 * but no record is written, when no folder is current or the current folder is the -1 placeholder.
 */
package app.drafts;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import lib.media.storage.util.StorageUtils;
import video.cutter.videocompress.myvideo.MediaInfo;

public class SaveCacheTask extends AsyncTask<Void, Void, Void> {

    public final MediaRepository repository;

    public SaveCacheTask(MediaRepository repository) {
        this.repository = repository;
    }

    public Void doInBackground(Void... params) {
        if (MediaRepository.getFolderPath(this.repository) != null) {
            FolderInfo currentFolder = this.repository.currentFolder;
            File cacheDir = new File(MediaRepository.getFolderPath(this.repository));
            File cacheFile = new File(cacheDir, "media_dir.dir");
            StorageUtils.prepareFile(cacheFile);
            if (!(currentFolder == null || currentFolder.bucketId == -1)) {
                List<MediaInfo> mediaList = this.repository.mediaByFolder.get(currentFolder);
                MediaCacheRecord cache = new MediaCacheRecord();
                cache.folder = currentFolder;
                cache.mediaList = mediaList;
                try {
                    // Any failure while opening the stream or serializing is printed, and the task
                    // ends without a result.
                    this.repository.serializer.write(new FileOutputStream(cacheFile),cache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
