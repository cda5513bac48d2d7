/*
 * Binds the music service's playing queue, as returned by LoggerFactory.getQueue, to song rows.
 * refresh swaps in the current queue and redraws all rows. Each row shows its 1-based index,
 * title, artist with album and duration. The row at LoggerFactory.getPosition is highlighted.
 * player and context must be set before rows are created.
 */
package unnamed;

import com.calvirio.ra_meter.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.CVPlayerActivity;

import java.util.ArrayList;
import java.util.Locale;

/** List of the playing queue; the current entry is highlighted, a click opens the song menu in queue mode. */
public final class QueueAdapter extends RecyclerView.Adapter<QueueController> {
    public long lastUpdateTime;
    public long lastClickTime;
    public CVPlayerActivity player;
    public Context context;
    public ArrayList queue = new ArrayList();

    /** shows the service's queue as it is now */
    public void refresh() {
        queue = LoggerFactory.getQueue();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return queue.size();
    }

    @Override
    public QueueController onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.list_row_song, parent, false);
        return new QueueController(view, player, player, queue);
    }

    @Override
    public void onBindViewHolder(QueueController holder, int position) {
        Song song = ((PlayingQueueItem) queue.get(position)).song;
        holder.rowView.setBackgroundResource(position == LoggerFactory.getPosition()
                ? R.drawable.background_item_songcollection_highlighted : R.drawable.background_item_song_in_artist);
        holder.indexText.setText(String.valueOf(position + 1));
        holder.titleView.setText(song.title);
        // The album is shown only when it is set and is not "<unknown>". For example, artist "A"
        // with album "B" gives "A * B", while album "<unknown>" gives just "A".
        boolean showAlbum = song.album != null && !song.album.isEmpty() && !"<unknown>".equals(song.album);
        holder.subtitleView.setText(song.artist + (showAlbum ? " * " + song.album : ""));
        // duration is in milliseconds: 185000 gives 185 s, which is shown as 3:05. Locale.ENGLISH
        // keeps the digits ASCII.
        long seconds = song.duration / 1000L;
        holder.durationView.setText(String.format(Locale.ENGLISH, "%d:%02d", seconds / 60L, seconds % 60L));
        holder.coverImage.setVisibility(View.GONE);
        holder.actionView.setVisibility(View.GONE);
        // A new listener is set at every bind, so it always carries the row's current position.
        holder.rowView.setOnClickListener(new ClickHandler(this, position, holder, 2));
        lastUpdateTime = System.currentTimeMillis();
    }
}
