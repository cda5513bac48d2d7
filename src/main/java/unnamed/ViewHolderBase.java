package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list item's view holder as the item animators see it. */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
