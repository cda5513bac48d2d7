package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.FirDrcManagerActivity;

/**
 * Rows of the filter manager, one per DRC folder of manager.filters: name and text. Tapping a row
 * takes the folder as a version to edit and compare, its delete button removes it after a question
 * (ClickHandler3).
 */
public final class DrcFilterAdapter extends RecyclerView.Adapter<DrcFolderViewHolder> {
    public final FirDrcManagerActivity manager;
    public final Context context;

    public DrcFilterAdapter(FirDrcManagerActivity manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public DrcFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrcFolderViewHolder(this, LayoutInflater.from(context).inflate(LayoutResources.list_row_drc_fir_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(DrcFolderViewHolder row, int position) {
        row.bind((OneDrcFolder) manager.filters.get(position));
    }

    @Override
    public int getItemCount() {
        return manager.filters == null ? 0 : manager.filters.size();
    }
}
