/*
 * Media entry for the grid whose equals compares id alone, so items with the same id are equal
 * whatever their path or title.
 */
package app.crop.gallery;

public class MediaItem
{
	public int id;
	public int mediaType;
	public String title;
	public String displayName;
	public long dateAdded;
	//时长（毫秒），为0时不显示
	public int duration;
	public String path;

	@Override
	public boolean equals(Object other)
	{
		if (other instanceof MediaItem)
		{
			MediaItem item = (MediaItem) other;
			return id == item.id;
		}
		else
		{
			return false;
		}
	}

}
