package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A DefaultItemAnimator to which holders can be queued for a fade-in (pendingAdditions) or a
 * fade-out (pendingRemovals); the queues start with the next runPendingAnimations.
 */
public class ItemMoveAnimator extends DefaultItemAnimator {
    public final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();

    /** Ends any animation of the holder and leaves its view as it would be at the end. */
    public void resetAnimation(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            animateAdd(holder);
        }
        pendingAdditions.clear();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemove(holder);
        }
        pendingRemovals.clear();
        super.runPendingAnimations();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingRemovals.isEmpty() || super.isRunning();
    }
}
