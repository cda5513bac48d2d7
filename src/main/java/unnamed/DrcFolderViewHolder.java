/*
 * Holds one row of the filter manager's list. bind fills the row's name, text and delete-button
 * visibility from a DRC folder and keeps that folder for the row's clicks. The row and its delete
 * button each get a ClickHandler3 with this holder, kind 0 and kind 1. applySelection reads the
 * two static version slots in PluginDataManager.drcFolders and either opens the DRC page or asks
 * for the missing version.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.FirDrcManagerActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.ra_meter.R;

/** One row of the filter manager. */
public final class DrcFolderViewHolder extends RecyclerView.ViewHolder {
    public final DrcFilterAdapter adapter;
    public final FirDrcManagerActivity activity;
    public final TextView name;
    public final TextView text;
    public final Button delete;
    /**
     * Set by bind and replaced whenever the holder is reused for another position.
     */
    public OneDrcFolder folder;

    public DrcFolderViewHolder(DrcFilterAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.activity = adapter.manager;
        name = v.findViewById(R.id.textViewDrcRowName);
        text = v.findViewById(R.id.textViewDrcRowText);
        delete = v.findViewById(R.id.buttonDrcRowDelete);
        // Both handlers share one class and are told apart only by kind, 0 for the row and 1 for
        // delete.
        v.setOnClickListener(new ClickHandler3(this, 0));
        delete.setOnClickListener(new ClickHandler3(this, 1));
    }

    public void bind(OneDrcFolder f) {
        folder = f;
        name.setText(f.visibleName);
        // A null user text or time adds nothing, and a time always starts a new line, so a folder
        // with only a time gets text beginning with a line break.
        text.setText((f.userText == null ? "" : f.userText) + (f.lastModified == null ? "" : "\n" + f.lastModified));
        // the built-in folder without convolution can't be deleted
        delete.setVisibility(f.drcDirName == null ? View.GONE : View.VISIBLE);
    }

    /**
     * With both versions chosen the DRC page opens on them; with one still missing the user is
     * asked to tap the folder for the other.
     */
    public void applySelection() {
        OneDrcFolder[] folders = PluginDataManager.drcFolders;
        // Either slot being null means a version is still missing, so the page is not opened.
        if (folders[0] != null && folders[1] != null) {
            activity.startActivity(new Intent(activity, ResponseActivity.class).putExtra("RA_MODE", "DRC_FRAGMENT_AS_CENTRAL_VIEW"));
        } else {
            // The number shown is activeDrcIndex + 1, so index 1 asks for VERSION 2.
            GuiUtil.showToastLong(activity, AudioUtil2.pickLocalized("Now tap the filter for VERSION ", "Jetzt den Filter für VERSION ")
                    + (DrcResponseFragment.activeDrcIndex + 1) + AudioUtil2.pickLocalized(".", " antippen."));
        }
    }
}
