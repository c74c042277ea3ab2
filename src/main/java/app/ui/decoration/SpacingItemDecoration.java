package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: 1dp below every item and 1dp between neighbouring columns.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    public int spacingY = -1;
    public int spacingX = -1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.getViewLayoutPosition();

        // Reset first so that offsets from an earlier call do not remain.
        outRect.set(0, 0, 0, 0);

        // 1dp spacing, computed once from the screen density
        if (spacingY == -1)
        {
            // For example, density 2.75 gives (int)(2.75 + 0.5) = 3 px.
            spacingY = (int) (view.getContext().getResources().getDisplayMetrics().density * 1.0f + 0.5f);
            spacingX = (int) (1.0f * view.getContext().getResources().getDisplayMetrics().density + 0.5f);
        }

        int position = parent.getChildAdapterPosition(view);

        // The grid's own column count. Each column takes its share of the gaps, so every gap
        // between neighbours is spacingX and the items are equally wide.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        outRect.bottom = spacingY;
        outRect.left = column * spacingX / spanCount;
        outRect.right = spacingX - (column + 1) * spacingX / spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
    }
}
