/*
 * Listens to scrolling on the draft grid and reads the first visible position on each scroll; the
 * cast requires a GridLayoutManager to be installed.
 */
package app.drafts;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public ScrollListener(DraftController controller) {
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        GridLayoutManager layoutManager = (GridLayoutManager) rv.getLayoutManager();
        layoutManager.findFirstVisibleItemPosition();
    }
}
