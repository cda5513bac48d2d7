package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.FirDrcManagerActivity;
import com.calvirio.ra_meter.R;

/**
 * Rows of the filter manager, one per DRC folder of activity.filters: name and text; "info" shows
 * the settings, the check box sets show_in_player, "delete" removes the folder after a question.
 * The built-in folder without convolution can't be changed.
 */
public final class DrcFilterAdapter extends RecyclerView.Adapter<DrcFilterAdapter.Row> {
    public final FirDrcManagerActivity activity;
    public final Context context;

    public DrcFilterAdapter(FirDrcManagerActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView text;
        public final CheckBox showInPlayer;
        public final Button info;
        public final Button delete;

        public Row(View v) {
            super(v);
            name = v.findViewById(R.id.textViewDrcRowName);
            text = v.findViewById(R.id.textViewDrcRowText);
            showInPlayer = v.findViewById(R.id.checkBoxDrcRowShowInPlayer);
            info = v.findViewById(R.id.buttonDrcRowInfo);
            delete = v.findViewById(R.id.buttonDrcRowDelete);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(LayoutResources.list_row_drc_fir_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        final OneDrcFolder folder = (OneDrcFolder) activity.filters.get(position);
        row.name.setText(folder.visibleName);
        row.text.setText((folder.userText == null ? "" : folder.userText)
                + (folder.lastModified == null ? "" : "\n" + folder.lastModified));
        boolean editable = folder.drcDirName != null;
        row.showInPlayer.setVisibility(editable ? View.VISIBLE : View.GONE);
        row.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        row.showInPlayer.setOnCheckedChangeListener(null);
        row.showInPlayer.setChecked(folder.showInPlayer == 1);
        row.showInPlayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                folder.showInPlayer = checked ? 1 : 2;
                folder.writeDescription(context);
            }
        });
        row.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuiUtil.showHtmlDialog(activity, folder.toHtml(activity), null);
            }
        });
        row.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage(AudioUtil2.pickLocalized("Delete \"", "\"") + folder.visibleName + AudioUtil2.pickLocalized("\"?", "\" löschen?"))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                folder.deleteDirectory(context);
                                activity.filters.remove(folder);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity.filters == null ? 0 : activity.filters.size();
    }
}
