package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing for four columns: 1dp below every item and 1dp between neighbouring columns.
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

        // four columns: outer columns get a full gap on the inner side, middle ones half on each side
        int spanCount = 4;
        int column = position % spanCount;
        outRect.bottom = spacingY;
        if (column == 0)
        {
            outRect.right = spacingX;
        }
        else if (column == 1 || column == 2)
        {
            // Integer halving, so 3 px gives 1 px on each side.
            outRect.left = outRect.right = spacingX / 2;
        }
        else
        {
            outRect.left = spacingX;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
    }
}
