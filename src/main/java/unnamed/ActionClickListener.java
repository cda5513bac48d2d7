/*
 * Handles each waterfall button by its kind. The actions work on two things: the application-wide
 * settings table of the aps manager, which is filled with seed values on first use, and the
 * measurement chosen in the fragment's spinner. Resetting and toggling follow a fixed order:
 * putSettings writes the table, loadSettings reads it into the fragment, and startMeasurement
 * recalculates with it.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import java.util.Hashtable;

/**
 * Buttons of the waterfall: 0 default settings, 1 done (keeps the diagram for the report), 2 the
 * stored settings again, 3 recalculate, 4 change the FFT windows (impulse response view), 5 FFT or
 * wavelet.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final WaterfallFragment fragment;
    public final int kind;

    public ActionClickListener(WaterfallFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The measurement chosen in the spinner, or null. */
    public static Measurement selected(WaterfallFragment fragment) {
        Object item = fragment.measurementSpinner == null ? null : fragment.measurementSpinner.getSelectedItem();
        // Spinner items are LabeledItem wrappers whose tag holds the Measurement. The result is
        // null when there is no spinner or nothing is selected.
        return item == null ? null : (Measurement) ((LabeledItem) item).tag;
    }

    @Override
    public final void onClick(View v) {
        WaterfallFragment f = fragment;
        // The table is created lazily, so putSettings below never receives null.
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
        }
        Hashtable values = ApplicationHifiApps.apsManager.cachedValues;
        Measurement m = selected(f);
        switch (kind) {
            case 0:
                // The flag true writes the defaults into the table. loadSettings must then read
                // them back before the recalculation uses them.
                WaterfallFragment.putSettings(values, true);
                f.loadSettings();
                if (m != null) f.startMeasurement(m, "buttonWFOverlayResetToDefault");
                return;
            case 1:
                // The plot is stored as a Base64 image in a static field before the fragment
                // closes and the callback runs.
                WaterfallFragment.pendingResult = XYPlotUtils.getAsImgBASE64(f.plot);
                f.dismiss();
                if (f.callback != null) {
                    f.callback.onClose(f.responseActivity);
                }
                return;
            case 2:
                f.loadSettings();
                // Restores the stored settings and redraws the plot only; nothing is recalculated.
                f.refreshPlot("buttonWfReset");
                return;
            case 3:
                // With no measurement selected, this button does nothing.
                if (m != null) f.startMeasurement(m, "buttonWfOverlayRedraw");
                return;
            case 4: {
                // The waterfall stays below and recalculates when the window editor closes.
                ImpulseResponseFragment irf = ImpulseResponseFragment.newInstance(ConvMode.SET_FFT_FOR_WF, new ConvModeCallback(2));
                FragmentTransaction t = f.responseActivity.getSupportFragmentManager().beginTransaction();
                t.setTransition(4097);
                t.add(android.R.id.content, irf, null);
                // The back-stack entry lets the back key remove the window editor and return to
                // the waterfall.
                t.addToBackStack("WF->IR");
                t.commit();
                return;
            }
            default:
                // Every kind above 4 lands here. The toggle's checked state selects "fft" and
                // unchecked selects "wavelet"; the choice is set before putSettings(false) stores
                // it.
                WaterfallFragment.waveletOrFftSetting.value = f.fftWaveletToggle.isChecked() ? "fft" : "wavelet";
                WaterfallFragment.putSettings(values, false);
                f.loadSettings();
                if (m != null) f.startMeasurement(m, "toggleButtonWFOverlayFftWavelet");
        }
    }
}
