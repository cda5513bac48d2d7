/*
 * When attached to a RecyclerView, this callback reacts only if the view's adapter is an
 * ItemAdapter and its layout manager is a GridLayoutManager, and it casts both in that case.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridDecoration extends RecyclerViewCallback {

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof ItemAdapter && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ItemAdapter adapter = (ItemAdapter) recyclerView.getAdapter();
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            throw null;
        }
    }
}
