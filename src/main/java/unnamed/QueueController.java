package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.CVPlayerActivity;

import java.util.ArrayList;

/**
 * Row of the song lists and of the queue (layout list_row_song). songs is the list the row's
 * position points into; songSource gets the progress of what the song menu starts.
 */
public final class QueueController extends RecyclerView.ViewHolder {
    public final View rowView;
    public final TextView indexText;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;
    public final ImageView coverImage;
    public final View extraView;
    public final View actionView;
    public final CVPlayerActivity host;
    public final ProgressListener songSource;
    public final ArrayList songs;

    public QueueController(View view, CVPlayerActivity host, ProgressListener songSource, ArrayList songs) {
        super(view);
        this.rowView = view;
        this.indexText = view.findViewById(IdRes.textViewLRS_123);
        this.titleView = view.findViewById(IdRes.textViewLRS_title);
        this.subtitleView = view.findViewById(IdRes.textViewLRS_description);
        this.durationView = view.findViewById(IdRes.textViewLRS_duration);
        this.coverImage = view.findViewById(ViewIds.imageViewLRS_song);
        this.extraView = view.findViewById(ViewIds.imageViewLRSMenu);
        this.actionView = view.findViewById(ViewIds.imageViewLRS_leftArrow);
        this.host = host;
        this.songSource = songSource;
        this.songs = songs;
    }

    /** position of this row in its list */
    public int selectedPosition() {
        return getAdapterPosition();
    }

    /** The row's entry was taken out of its list: the list view drops the row. */
    public void removeAt(int position) {
        RecyclerView.Adapter adapter = getBindingAdapter();
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
        }
    }

    public void refresh() {
        RecyclerView.Adapter adapter = getBindingAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
