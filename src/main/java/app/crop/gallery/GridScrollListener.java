/*
 * On each scroll it asks the layout manager for the first visible position; the cast fails unless
 * the RecyclerView uses a GridLayoutManager.
 */
package app.crop.gallery;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridScrollListener extends RecyclerView.OnScrollListener
{
	public GridScrollListener(MediaGallery gallery)
	{

    }

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		GridLayoutManager gl = (GridLayoutManager) recyclerView.getLayoutManager();
		gl.findFirstVisibleItemPosition();
	}
}
