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
			// The value from getChildAdapterPosition is taken modulo 4 as the column. Outer columns get full
			// spacing on the inner side only, and middle columns get half on each side; integer
			// halving turns 3 px into 1 px.
			int columnPosition = row % 4;
			if (columnPosition == 0) //第一列
			{
				outRect.right = columnSpacing;
			}
			else if (columnPosition == 1 || columnPosition == 2)//中间列
			{
				outRect.left = columnSpacing / 2;
				outRect.right = columnSpacing / 2;
			}
			else
			{
				outRect.left = columnSpacing;//最后一列
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{

	}
}
