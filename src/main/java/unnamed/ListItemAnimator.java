package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * An item animator that fades items in and out (MultiTask kind 5, ViewAnimatorListener) and keeps
 * the holders of its running fades; when none is left it reports that all animations finished.
 */
public class ListItemAnimator extends ItemMoveAnimator {
    public final ArrayList<ArrayList> pendingAdditionGroups = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> runningAddAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> fadeInAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> fadeOutAnimations = new ArrayList<>();
    public long addDuration = getAddDuration();

    public void notifyFinished(RecyclerView.ViewHolder item) {
        runningAddAnimations.remove(item);
        dispatchAnimationFinished(item);
    }

    public void checkAllFinished() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditionGroups.isEmpty() || !runningAddAnimations.isEmpty() || !fadeInAnimations.isEmpty()
                || !fadeOutAnimations.isEmpty() || super.isRunning();
    }
}
