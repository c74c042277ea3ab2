/*
 * Collects media-store rows into folders and per-folder lists, and holds the selection state
 * shared by the grid, popup and listeners. buildVideoInfo and buildImageInfo turn one cursor row
 * into a MediaInfo and look up the store's thumbnail path. addMedia files each result under a
 * folder named after its parent directory. startSaveCache writes the current folder's list to a
 * cache file on a pool thread. DraftController sets binding, while refresher and listener are set
 * elsewhere and read here and by MediaSelectListener.
 */
package app.drafts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.media.support.MediaLoaderSupport;
import lib.media.storage.util.StorageUtils;
import video.cutter.videocompress.R;
import video.cutter.videocompress.myvideo.MediaInfo;

public class MediaRepository{
    public MediaStorage storage;
    public String folderPath;
    public MediaLoaderSupport serializer;
    public String folderName;
    public ScanCallback callback;
    public DraftBinding binding;

    /**
     * Folders in the order addMedia first meets them, starting with a placeholder whose bucketId
     * is -1.
     */
    public List<FolderInfo> folders= new ArrayList();
    public List<MediaInfo> allMedia=new ArrayList<>();
    public String appFolderName;
    public FolderInfo currentFolder;
    public MediaInfo currentMedia;

    /**
     * Per-folder item lists. Items belonging to the folder named folderName go to currentList
     * instead, so that folder's list here stays empty.
     */
    public HashMap<FolderInfo, List<MediaInfo>> mediaByFolder = new HashMap<>();
    public List<MediaInfo> currentList;

    public MediaListener listener;

    public EffectPopupHolder refresher;

    // What MediaStorage reads: 0 is videos.
    public int loadMode;
    public boolean ready;
    public int selectedIndex;
    public FolderInfo selectedFolder;

    public MediaRepository(Context context,MediaLoaderSupport serializer){
        this.serializer=serializer;
        this.storage=new MediaStorage(this,context);
        // With no app directory, folderPath stays null and SaveCacheTask writes nothing.
        File appDir = StorageUtils.getAppDir(context);
        if (appDir != null) {
            this.folderPath = appDir.getPath();
        } else {
            this.folderPath = null;
            Toast.makeText(context, context.getString(R.string.sdcard_not_ready), Toast.LENGTH_SHORT).show();
        }
        this.appFolderName =context.getResources().getString(R.string.app_folder_name);
    }

    public static String getFolderPath(MediaRepository mediaRepository) {
        return mediaRepository.folderPath;
    }


    public static List getCurrentMedia(MediaRepository mediaRepository) {
        return mediaRepository.currentList;
    }

    public static FolderInfo getCurrentFolder(MediaRepository mediaRepository) {
        return mediaRepository.selectedFolder;
    }

    public static void getCallback(MediaRepository mediaRepository) {
        if(mediaRepository.callback!=null){
            ;
        }
    }


    public static DraftBinding getBinding(MediaRepository mediaRepository) {
        return mediaRepository.binding;
    }
    /**
     * Uses THREAD_POOL_EXECUTOR rather than AsyncTask's serial default, so a save can run
     * alongside other background tasks.
     */
    public void startSaveCache() {
        new SaveCacheTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * Reads one video row using column indexes the caller has already resolved, and returns null
     * when the file no longer exists on disk. rotation 0 marks the item as a video.
     */
    public final MediaInfo buildVideoInfo(Cursor cursor, int indexPath, int indexDuration, int indexMime, int indexThumb, int indexId, int indexSize, ContentResolver resolver) {
        String path = cursor.getString(indexPath);
        if (!new File(path).exists()) {
            return null;
        }
        int duration = cursor.getInt(indexDuration);
        String mime = cursor.getString(indexMime);
        String folderThumb = cursor.getString(indexThumb);
        MediaInfo media = new MediaInfo();
        media.rotation = 0;
        media.path = path;
        media.mimeType = mime;
        media.duration = duration;
        media.thumbnailPath = folderThumb;
        media.id = cursor.getInt(indexId);
        media.size = cursor.getLong(indexSize);
        // A separate query for each row finds this video's thumbnail by video_id; title stays
        // unset when there is none.
        Cursor videoThumbCursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data", "video_id"}, "video_id=?", new String[]{String.valueOf(media.id)}, null);
        if (videoThumbCursor.moveToFirst()) {
            media.title = videoThumbCursor.getString(videoThumbCursor.getColumnIndexOrThrow("_data"));
        }
        videoThumbCursor.close();
        return media;
    }

    /**
     * Works like buildVideoInfo for an image row: rotation 1 marks an image, and a missing
     * thumbnail is generated before its path is read.
     */
    public final MediaInfo buildImageInfo(Cursor cursor, int indexMime, int indexPath, int indexThumb, int indexId, int indexSize, ContentResolver resolver) {
        String mime = cursor.getString(indexMime);
        String path = cursor.getString(indexPath);
        if (!new File(path).exists()) {
            return null;
        }
        MediaInfo media = new MediaInfo();
        media.rotation = 1;
        String folderThumb = cursor.getString(indexThumb);
        media.path = path;
        media.mimeType = mime;
        media.thumbnailPath = folderThumb;
        media.id = cursor.getInt(indexId);
        media.size = cursor.getLong(indexSize);
        Cursor imageThumbCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data", "image_id"}, "image_id=?", new String[]{String.valueOf(media.id)}, null);
        if (imageThumbCursor.getCount() == 0) {
            imageThumbCursor.close();
            // no thumbnail yet: let the media store generate one, then query again
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Asking for the micro thumbnail makes the media store create it, so the query
            // repeated below can find a row.
            MediaStore.Images.Thumbnails.getThumbnail(resolver, media.id, MediaStore.Images.Thumbnails.MICRO_KIND, options);
            imageThumbCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data", "image_id"}, "image_id=?", new String[]{String.valueOf(media.id)}, null);
        }
        // Copies the photo's EXIF orientation onto the thumbnail file when the two differ, so both
        // display turned the same way; 1 is the standard value for normal orientation.
        if (imageThumbCursor.moveToFirst()) {
            String thumbPath = imageThumbCursor.getString(imageThumbCursor.getColumnIndexOrThrow("_data"));
            media.title = thumbPath;
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                ExifInterface exifInterface2 = new ExifInterface(thumbPath);
                int degree = exifInterface.getAttributeInt("Orientation", 1);
                if (degree != exifInterface2.getAttributeInt("Orientation", 1)) {
                    exifInterface2.setAttribute("Orientation", String.valueOf(degree));
                    exifInterface2.saveAttributes();
                }
            } catch (IOException e) {}
        }
        imageThumbCursor.close();
        return media;
    }


    /**
     * Files one item under the folder named by the second-to-last path segment, so /a/b/x.mp4 goes
     * under b. A path with no '/' has no such segment and throws. A folder seen for the first time
     * takes its bucket id, kind flag and thumbnail from this item.
     */
    public final void addMedia(MediaInfo mInfo) {
        String path = mInfo.path;
        String[] arr = path.split("/");
        String folderName = arr[arr.length - 2];
        FolderInfo folderInfo = null;
        if (this.folders != null) {
            int i = 0;
            // Folders are matched by name, and the first match wins.
            while (i < this.folders.size()) {
                FolderInfo candidate = this.folders.get(i);
                if (folderName.equals(candidate.name)) {
                    folderInfo = candidate;
                    break;
                }
                i++;
            }
        }
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folderInfo.bucketId = mInfo.id;
            folderInfo.mediaType = mInfo.rotation;
            folderInfo.name = folderName;
            folderInfo.thumbPath = mInfo.title;
            String folderPath = mInfo.path;
            folderPath.substring(0, folderPath.lastIndexOf("/"));
            if (this.folders.size() == 0) {
                // placeholder entry with bucketId -1 goes in front of the first folder
                FolderInfo allFolder = new FolderInfo();
                allFolder.thumbPath = mInfo.title;
                allFolder.bucketId = -1;
                allFolder.parentId = mInfo.id;
                this.folders.add(allFolder);
            }
            this.folders.add(folderInfo);
            // post queues the popup refresh on the anchor view's UI thread.
            if (this.refresher != null) {
                this.refresher.popup.anchorView.post(new EffectPopupRefresher(this.refresher));
            }
        }
        List<MediaInfo> mediaList;
        if (this.mediaByFolder.containsKey(folderInfo)) {
            mediaList = this.mediaByFolder.get(folderInfo);
            if (mediaList == null) {
                mediaList = new ArrayList();
            }
        } else {
            mediaList = new ArrayList();
            this.mediaByFolder.put(folderInfo, mediaList);
        }
        // Items of the folder named folderName go to currentList, and the first such item also
        // makes that folder selectedFolder. TextUtils.equals lets a null folderName match nothing
        // here.
        if (TextUtils.equals(this.folderName, folderInfo.name)) {
            if (this.currentList == null) {
                this.currentList = new ArrayList();
                this.selectedFolder = folderInfo;
            }
            this.currentList.add(mInfo);
            // count tracks whichever list received the item.
            folderInfo.count = this.currentList.size();
            return;
        }
        mediaList.add(mInfo);
        folderInfo.count = mediaList.size();
    }

    public interface MediaListener {
    }
}
