/*
 * Redraws every directory row in the owner's popup; adapter notifications belong on the main
 * thread.
 */
package app.crop.gallery;

public class RefreshDirsTask implements Runnable
{
	public final PopupOwner owner;

	public RefreshDirsTask(PopupOwner owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.popup.dirAdapter.notifyDataSetChanged();
	}
}
