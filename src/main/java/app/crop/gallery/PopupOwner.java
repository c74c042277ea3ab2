/*
 * Gives the model a reference to the DirPopup, which RefreshDirsTask reaches through it.
 */
package app.crop.gallery;

public class PopupOwner
{
	public final DirPopup popup;

	public PopupOwner(DirPopup popup)
	{
		this.popup = popup;
	}
}
