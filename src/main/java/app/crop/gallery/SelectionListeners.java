package app.crop.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.media.storage.util.StorageUtils;
import lib.media.support.MediaLoaderSupport;

/**
 * The gallery's model and loader: loadTask reads the media store's videos (and, by sort mode,
 * images), files them in folders behind the id -1 "all" folder, then refreshes the folder popup
 * and the grid. Picks and folder changes go to the screen's listeners.
 */
public class SelectionListeners
{
	public interface OnMediaSelectedListener
	{
		void onMediaSelected(MediaItem mediaItem);
	}

	public interface OnSelectionChangedListener
	{
		void onSelectionChanged();
	}

	public String cacheDir;
	public MediaLoaderSupport serializer;
	public AsyncTask<Void, Void, List<MediaItem>> loadTask;
	public PopupOwner popupOwner;
	public GalleryBinding binding;
	// Folders can't be picked until loading is done
	public boolean clickable;

	public List<MediaDir> dirs = new ArrayList<>();
	public List<MediaItem> allItems = new ArrayList<>();
	public HashMap<MediaDir, List<MediaItem>> dirItems = new HashMap<>();
	public MediaDir selectedDir;
	public MediaItem selectedItem;

	public OnMediaSelectedListener mediaSelectedListener;
	public OnSelectionChangedListener selectionChangedListener;

	// 0 videos only, 1 images only, 2 both
	public int sortMode;
	// The videos' duration range (ms)
	public int minDuration;
	public int maxDuration;

	public SelectionListeners(Context context, MediaLoaderSupport serializer)
	{
		this.serializer = serializer;
		// Without an app directory cacheDir stays null and release saves nothing.
		File appDir = StorageUtils.getAppDir(context);
		cacheDir = appDir != null ? appDir.getPath() : null;
	}

	public static String cacheDir(SelectionListeners model)
	{
		return model.cacheDir;
	}

	public void setSortMode(int sortMode)
	{
		this.sortMode = sortMode;
	}

	public void setDurationRange(int minDuration, int maxDuration)
	{
		this.minDuration = minDuration;
		this.maxDuration = maxDuration;
	}

	public void setSelectionListener(OnSelectionChangedListener listener)
	{
		selectionChangedListener = listener;
	}

	public void setItemListener(OnMediaSelectedListener listener)
	{
		mediaSelectedListener = listener;
	}

	public List<MediaItem> itemsOf(MediaDir dir)
	{
		return dirItems.get(dir);
	}

	/**
	 * Starts loadTask. The media store is read in the background; the items are filed and shown
	 * on the main thread.
	 */
	public void attach(Activity activity)
	{
		final ContentResolver resolver = activity.getContentResolver();
		loadTask = new AsyncTask<Void, Void, List<MediaItem>>()
		{
			@Override
			public List<MediaItem> doInBackground(Void... params)
			{
				List<MediaItem> items = new ArrayList<>();
				if (sortMode != 1)
				{
					queryMedia(resolver, 0, items);
				}
				if (sortMode != 0)
				{
					queryMedia(resolver, 1, items);
				}
				return items;
			}

			@Override
			public void onPostExecute(List<MediaItem> items)
			{
				for (MediaItem item : items)
				{
					addMedia(item);
				}
				clickable = true;
				if (popupOwner != null)
				{
					popupOwner.popup.dirAdapter.setAllCount(allItems.size());
					new RefreshDirsTask(popupOwner).run();
				}
				if (binding != null)
				{
					binding.gallery.adapter.notifyDataSetChanged();
				}
			}
		};
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Adds the rows of one media table to items: mediaType 0 reads the videos within the duration
	 * range, 1 the images, newest first.
	 */
	public void queryMedia(ContentResolver resolver, int mediaType, List<MediaItem> items)
	{
		boolean video = mediaType == 0;
		Cursor cursor = video
				? resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[]{"_id", "_data", "mime_type", "duration"},
						"duration>=? AND duration<=?",
						new String[]{String.valueOf(minDuration), String.valueOf(maxDuration)},
						"date_added DESC")
				: resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{"_id", "_data", "mime_type"},
						null, null, "date_added DESC");
		if (cursor == null) return;

		while (cursor.moveToNext())
		{
			MediaItem item = new MediaItem();
			item.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			item.mediaType = mediaType;
			// The file's path
			item.title = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			// The MIME type, e.g. video/mp4 or image/gif
			item.displayName = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
			if (video)
			{
				item.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
			}
			item.path = thumbnailOf(resolver, video, item.id);
			items.add(item);
		}
		cursor.close();
	}

	/**
	 * The media store's thumbnail file of an item, or null when it has none yet.
	 */
	public String thumbnailOf(ContentResolver resolver, boolean video, int id)
	{
		Cursor cursor = video
				? resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "video_id=?", new String[]{String.valueOf(id)}, null)
				: resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "image_id=?", new String[]{String.valueOf(id)}, null);
		if (cursor == null) return null;

		String thumbPath = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return thumbPath;
	}

	/**
	 * Files an item under the folder named after its parent directory, as MediaRepository.addMedia
	 * does: a new folder takes its id and thumbnail from its first item, and the id -1 "all"
	 * folder goes in front of the first one.
	 */
	public void addMedia(MediaItem item)
	{
		String[] arr = item.title.split("/");
		String name = arr[arr.length - 2];
		MediaDir dir = null;
		for (MediaDir candidate : dirs)
		{
			if (name.equals(candidate.name))
			{
				dir = candidate;
				break;
			}
		}
		if (dir == null)
		{
			if (dirs.size() == 0)
			{
				// All media
				MediaDir all = new MediaDir();
				all.id = -1;
				// ThumbnailLoadTask takes flags as the item id for the -1 folder's thumbnail.
				all.flags = item.id;
				all.type = item.mediaType;
				all.path = item.path;
				dirs.add(all);
			}
			dir = new MediaDir();
			dir.id = item.id;
			dir.type = item.mediaType;
			dir.name = name;
			dir.path = item.path;
			dirs.add(dir);
			dirItems.put(dir, new ArrayList<MediaItem>());
		}
		List<MediaItem> items = dirItems.get(dir);
		items.add(item);
		dir.count = items.size();
		allItems.add(item);
	}

	/**
	 * Saves the chosen folder and its items under cacheDir.
	 */
	public void release()
	{
		new SaveDirCacheTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
