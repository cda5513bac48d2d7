/*
 * Handles three buttons of the pressure map fragment, chosen by kind. Kind 0 opens a dialog that
 * edits the static x axis label and redraws the plot on OK. Kind 1 stores the plot as a Base64
 * image in graphicsTag, dismisses the fragment and tells closeListener. Any other kind writes the
 * default settings into the cached values, loads them back into the fragment and redraws.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import java.util.Hashtable;

/**
 * Buttons of the pressure map: 0 edits the x axis label, 1 done (keeps the diagram for the
 * report), 2 default settings.
 */
public final class FragmentButtonListener implements View.OnClickListener {
    public final PressureMapFragment fragment;
    public final int kind;

    public FragmentButtonListener(PressureMapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PressureMapFragment f = fragment;
        switch (kind) {
            case 0: {
                EditText input = new EditText(f.activity);
                // A null label starts the editor empty instead of with the text "null".
                input.setText(PressureMapFragment.brandLabel == null ? "" : PressureMapFragment.brandLabel.toString());
                new AlertDialog.Builder(f.activity)
                        .setTitle(AudioUtil2.pickLocalized("x axis label", "Beschriftung x-Achse"))
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, (d, w) -> {
                            // The label changes only on OK; cancel leaves both the label and the
                            // plot as they were.
                            PressureMapFragment.brandLabel = new SpannableString(input.getText().toString());
                            f.updatePlot();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
            case 1:
                // The image is stored before dismiss and before the close listener runs, so the
                // listener can already read graphicsTag.
                PressureMapFragment.graphicsTag = XYPlotUtils.getAsImgBASE64(f.plot);
                f.dismiss();
                if (f.closeListener != null) {
                    f.closeListener.onClose(f.activity);
                }
                return;
            default:
                // The cached values are seeded when still null, so the defaults have a table to go
                // into.
                if (ApplicationHifiApps.apsManager.cachedValues == null) {
                    ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
                }
                PressureMapFragment.saveSettings(ApplicationHifiApps.apsManager.cachedValues, true);
                // Order matters: the defaults are written first, then loadSettings reads them
                // back, then the plot shows them.
                f.loadSettings();
                f.updatePlot();
        }
    }
}
