package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What an item animation pass knows of one view holder (the records that ValueHolder kind 15 keeps by
 * holder): flags 1 disappeared, 4 pre-layout info present, 8 post-layout info present, with the two
 * infos. Records are pooled: obtain() takes one from the pool, a cleared record goes back by
 * pool.release.
 */
public final class LayoutInfoRecord {
    public static final Pools.SimplePool<LayoutInfoRecord> pool = new Pools.SimplePool<>(20);

    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    public static LayoutInfoRecord obtain() {
        LayoutInfoRecord record = pool.acquire();
        return record == null ? new LayoutInfoRecord() : record;
    }
}
