/*
 * Lists the listening test's tracks, one row for each SettingsRecord value reached so far. advance
 * grows the list until every value has a row and then cycles the current index. getView labels
 * each row from track A's or track B's settings on the host activity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvirio.hifiapps.DelayLTActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The tracks of the bass-delay listening test, one row each (A, B) with its tone and bass delay.
 * advance() moves to the next track, adding its row the first time.
 */
public final class TrackListAdapter extends BaseAdapter {
    /**
     * Static and used whenever no recycled view is passed, so it must be set before the first
     * getView.
     */
    public static LayoutInflater inflater;
    public int index;
    public ArrayList<TrackItem> items;
    public DelayLTActivity host;

    public void advance() {
        SettingsRecord[] modes = SettingsRecord.values();
        // While rows are still being added, the new row is modes[size], so rows keep enum order
        // and index points at the newest.
        if (items.size() < modes.length) {
            items.add(new TrackItem(modes[items.size()]));
            index = items.size() - 1;
        } else {
            // Once every row exists, the index wraps; for example, with two rows index 1 goes back
            // to 0.
            index = (index + 1) % items.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        SettingsRecord mode = items.get(position).mode;
        // Every mode other than TRACK_A shows delayB.
        FrequencyGeneratorSettings track = mode == SettingsRecord.TRACK_A ? host.delayA : host.delayB;
        ((TextView) v.findViewById(android.R.id.text1)).setText(String.format(Locale.ENGLISH, "%s: %.0f Hz, bass %.0f ms",
                mode.label, track.frequency, track.balanceGain));
        return v;
    }
}
