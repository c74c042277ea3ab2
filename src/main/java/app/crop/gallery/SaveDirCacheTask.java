/*
 * Background task that writes the selected directory and its items as a DirMediaBundle to
 * media_dir.dir in the model's cache directory through model.serializer. Write errors are printed,
 * and the task returns null in every case.
 */
package app.crop.gallery;

import android.os.AsyncTask;

import lib.media.storage.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class SaveDirCacheTask extends AsyncTask
{
	public final SelectionListeners model;

	public SaveDirCacheTask(SelectionListeners model)
	{
		this.model = model;
	}

	@Override
	public Object doInBackground(Object... params)
	{
		if (SelectionListeners.cacheDir(model) == null) return null;

		MediaDir mediaDir = model.selectedDir;
		File cacheDir = new File(SelectionListeners.cacheDir(model));
		File mediaDirFile = new File(cacheDir, "media_dir.dir");
		StorageUtils.prepareFile(mediaDirFile);

		// The file is prepared before this check, so with no directory or the all-media entry
		// selected nothing is written into it.
		if (mediaDir == null || mediaDir.id == -1) return null;

		List<MediaItem> mediaItems = model.dirItems.get(mediaDir);
		DirMediaBundle bundle = new DirMediaBundle();
		bundle.selectedDir = mediaDir;
		bundle.items = mediaItems;

		try
		{
			model.serializer.write(new FileOutputStream(mediaDirFile), bundle);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}
}
