package app.crop.gallery;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

/**
 * Assumes four columns, matching the grid built in MediaGallery.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	public int bottomSpacing = DisplayUtils.dpToPx(1f);
	public int columnSpacing = DisplayUtils.dpToPx(1f);

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		outRect.set(0, 0, 0, 0);
		int row = parent.getChildAdapterPosition(view);
		{
			outRect.bottom = bottomSpacing;
			// The value from getChildAdapterPosition is taken modulo 4 as the column. Each column
			// takes its share of the gaps, so every gap between neighbours is columnSpacing and the
			// items are equally wide.
			int columnPosition = row % 4;
			outRect.left = columnPosition * columnSpacing / 4;
			outRect.right = columnSpacing - (columnPosition + 1) * columnSpacing / 4;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{

	}
}
