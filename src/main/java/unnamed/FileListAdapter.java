/*
 * Shows the files picked on the FIR import screen as RecyclerView rows, reading straight from the
 * activity's importedFiles list, which adapter and activity share. Each row shows the file name
 * and either the rate and channel layout or a placeholder. Its button removes that entry from the
 * shared list and redraws every row. context must be set before rows are created; until then the
 * adapter reports no items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;
import com.calvirio.ra_meter.R;

/** The files picked on the FIR import screen: name, rate and channels, and a remove button. */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Row> {
    /**
     * The owning import activity: it gives the inflater its context and holds the list being
     * shown.
     */
    public FirDrcImportActivity context;

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView info;
        public final Button remove;

        public Row(View v) {
            super(v);
            name = v.findViewById(R.id.textViewDrcImpRowName);
            info = v.findViewById(R.id.textViewDrcImpRowInfo);
            remove = v.findViewById(R.id.buttonDrcImpRowRemove);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(LayoutResources.list_row_drc_imported_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        final ImportedFile f = context.importedFiles.get(position);
        row.name.setText(f.file.getName());
        // A sample rate of 0 shows as "?" in place of rate and channels.
        row.info.setText(f.sampleRate == 0 ? "?" : f.sampleRate + " Hz  " + ChannelLayout.toName(f.channels));
        row.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.importedFiles.remove(f);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return context == null ? 0 : context.importedFiles.size();
    }
}
