/*
 * Handles a directory row click: closes the popup, stores the chosen directory in the model and
 * fires the model's selectionChangedListener.
 */
package app.crop.gallery;

public class DirSelectHandler implements DirAdapter.DirListener
{
	public final DirPopup popup;
	public final SelectionListeners model;

	public DirSelectHandler(DirPopup popup, SelectionListeners listeners)
	{
		this.popup = popup;
		model = listeners;
	}

	public boolean onDirSelected(DirAdapter adapter, int position)
	{
		//切换目录
		MediaDir dir = adapter.getDir(position);
		//选择完毕该影藏了
		popup.toggle();
		// A missing row (null dir) while nothing is selected changes nothing; both paths return
		// false.
		if (dir == null && model.selectedDir == null)
		{
			//重复选择
			return false;
		}
		//换选择
		model.selectedDir = dir;
		//切换目录发生了
		if (model.selectionChangedListener != null)
		{
			model.selectionChangedListener.onSelectionChanged();
		}
		return false;
	}
}
