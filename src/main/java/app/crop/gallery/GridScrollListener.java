package app.crop.gallery;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridScrollListener extends RecyclerView.s
{
	public GridScrollListener(MediaGallery gallery)
	{

    }

	@Override
	public void a(RecyclerView recyclerView, int dx, int dy)
	{
		// The layout manager must be a GridLayoutManager, or this cast throws.
		GridLayoutManager gl = (GridLayoutManager) recyclerView.getLayoutManager();
		gl.O();
	}
}
