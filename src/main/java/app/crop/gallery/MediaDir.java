/*
 * Directory entry whose equals compares name alone, so entries with the same name are equal
 * whatever their id, path or count.
 */
package app.crop.gallery;

public class MediaDir
{
	public int id;
	public String name;
	public String path;
	public int count;
	public int type;
	public int flags;

	@Override
	public boolean equals(Object other)
	{
		if (other instanceof MediaDir)
		{
			MediaDir md = (MediaDir) other;
			return name.equals(md.name);
		}
		else
		{
			return false;
		}
	}
}
