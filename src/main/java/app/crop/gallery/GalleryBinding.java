/*
 * Pairs the media grid and the directory popup so the model can reach both.
 */
package app.crop.gallery;

//用于装整个像册界面的元素
public class GalleryBinding
{
	public final MediaGallery gallery;
	public final DirPopup popup;

	public GalleryBinding(MediaGallery gallery, DirPopup popup)
	{
		this.gallery = gallery;
		this.popup = popup;
	}
}
