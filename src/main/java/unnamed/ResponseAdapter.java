/*
 * Builds its rows in refresh from the app's shared recordings list, reading the current folder
 * from the activity's DirectoryNavigator: an empty path means the series level, otherwise the
 * measurements of one series. getView picks one of two row layouts by the row's type and attaches
 * a RowListener that either navigates, exports, opens the edit dialog or stores a tick.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.ra_meter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The list of the results screen. At the top folder it shows one row per measurement series
 * (LIST_ folder) with its number of measurements; tapping one opens it, its Export button copies
 * it into a picked folder (ResponseActivity request 42). Inside a series it shows
 * the measurements with a check box (checkedM in all.xml) and an edit button for memo,
 * description and line colour.
 */
public final class ResponseAdapter extends BaseAdapter {
    public final ResponseActivity activity;
    /** A String (series folder name) or a Measurement per row. */
    public final ArrayList rows = new ArrayList();
    /**
     * At the series level, holds the measurement count for the row at the same index; inside a
     * series, it stays empty.
     */
    public final ArrayList counts = new ArrayList();

    public ResponseAdapter(ResponseActivity activity) {
        this.activity = activity;
        // The navigator is made only once per activity and must exist before refresh reads its
        // path.
        if (activity.folderNav == null) {
            activity.folderNav = new DirectoryNavigator(this);
        }
        refresh();
    }

    /** Rebuilds the rows from the measurements the app has read. */
    public final synchronized void refresh() {
        rows.clear();
        counts.clear();
        // A missing navigator is treated as the series level.
        String path = activity.folderNav == null ? "" : activity.folderNav.path;
        ArrayList recordings = ApplicationHifiApps.apsManager.recordings;
        // The shared recordings list is iterated under the manager's lock; refresh also holds the
        // adapter's own lock.
        synchronized (ApplicationHifiApps.apsManager) {
            for (Object o : recordings) {
                Measurement m = (Measurement) o;
                String series = m.getSeriesName(true);
                // The first measurement of a series adds a row with count 1, and later ones raise
                // that count, e.g. series A, B, A give rows [A, B] with counts [2, 1].
                if (path.isEmpty()) {
                    int i = rows.indexOf(series);
                    if (i < 0) {
                        rows.add(series);
                        counts.add(1);
                    } else {
                        counts.set(i, (Integer) counts.get(i) + 1);
                    }
                } else if (m.dirName.startsWith(path + File.separator)) {
                    rows.add(m);
                }
            }
        }
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types make the list recycle a convertView only into a row of the same layout,
        // since getItemViewType returns 0 for series names and 1 for measurements.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (row instanceof String) {
            View v = convertView != null ? convertView
                    : inflater.inflate(LayoutResources.list_row_measurement_top, parent, false);
            String series = (String) row;
            ((TextView) v.findViewById(R.id.textViewLRMT_title)).setText(series.startsWith("LIST_") ? series.substring(5) : series);
            ((TextView) v.findViewById(R.id.textViewLRMT_count)).setText(counts.get(position) + " "
                    + AudioUtil2.pickLocalized("measurements", "Messungen"));
            // One listener serves both the row tap and the Export button; onClick tells them apart
            // by the view id.
            RowListener listener = new RowListener(this, series, null);
            v.setOnClickListener(listener);
            v.findViewById(R.id.buttonLRMT_export).setOnClickListener(listener);
            return v;
        }
        Measurement m = (Measurement) row;
        View v = convertView != null ? convertView
                : inflater.inflate(LayoutResources.list_row_measurement, parent, false);
        TextView title = (TextView) v.findViewById(R.id.textViewLRM_title);
        title.setText(m.getDirBaseName() + (m.memo == null || m.memo.isEmpty() ? "" : " " + m.memo));
        // A colour that cannot be parsed falls back to black.
        try {
            title.setTextColor(GuiUtil.parseColor(m.lineColor));
        } catch (Exception e) {
            title.setTextColor(Color.BLACK);
        }
        ((TextView) v.findViewById(R.id.textViewLRM_details)).setText(Measurement.dateFormat.format(m.created)
                + (m.description == null || m.description.isEmpty() ? "" : "\n" + m.description));
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBoxLRM);
        // The old listener is removed before setChecked, so a recycled row does not write the tick
        // into a different measurement.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(m.checked);
        RowListener listener = new RowListener(this, null, m);
        checkBox.setOnCheckedChangeListener(listener);
        ((Button) v.findViewById(R.id.buttonLRM_edit)).setOnClickListener(listener);
        return v;
    }

    /** Opens a series, ticks a measurement, or opens the dialog that edits it. */
    public static final class RowListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public final ResponseAdapter adapter;
        public final String series;
        public final Measurement measurement;

        public RowListener(ResponseAdapter adapter, String series, Measurement measurement) {
            this.adapter = adapter;
            this.series = series;
            this.measurement = measurement;
        }

        @Override
        public final void onClick(View v) {
            ResponseActivity activity = adapter.activity;
            // The export check must come first, because a series listener otherwise navigates into
            // the series.
            if (series != null && v.getId() == R.id.buttonLRMT_export) {
                // The series folder is copied into a picked folder tree in onActivityResult (42).
                activity.seriesDirToExport = series;
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, 42);
                return;
            }
            if (series != null) {
                activity.folderNav.navigateTo(series);
                return;
            }
            MeasurementDialogFragment dialog = new MeasurementDialogFragment();
            Bundle args = new Bundle();
            // The measurement reaches the dialog as a Serializable argument.
            args.putSerializable("", measurement);
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "MDlg");
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ResponseActivity activity = adapter.activity;
            // The flag is set, written to the measurement's XML, and only then reported to the
            // activity.
            measurement.checked = isChecked;
            measurement.writeXml(activity);
            activity.handleMeasurementChecked(measurement, isChecked);
        }
    }
}
