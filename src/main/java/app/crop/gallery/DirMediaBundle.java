/*
 * Pairs a selected directory with its media items for writing to the cache file.
 */
package app.crop.gallery;

import java.util.List;

public class DirMediaBundle
{
	public MediaDir selectedDir;
	public List<MediaItem> items;

	public DirMediaBundle()
	{

	}
}
