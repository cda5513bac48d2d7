/*
 * Handles the spectrogram buttons by kind. Before the switch, the app's cached setting values are
 * seeded if they are absent, and the spinner's measurement is looked up. Kinds 1, 3 and 4 reload
 * the settings and recalculate only when a measurement is selected. Kind 3 and the default kind
 * first write preset values into the cached table.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import java.util.Hashtable;

/**
 * Buttons of the spectrogram: 0 done (keeps the diagram for the report), 1 the stored settings
 * again, 2 change the FFT windows (impulse response view), 3 FFT or wavelet, 4 default settings.
 */
public final class ButtonClickListener3 implements View.OnClickListener {
    public final SpectrogramFragment fragment;
    public final int kind;

    public ButtonClickListener3(SpectrogramFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The measurement chosen in the spinner, or null. */
    public static Measurement selected(SpectrogramFragment fragment) {
        // The result is null when the spinner does not exist yet or has no selection. Each item is
        // a LabeledItem whose tag is cast to Measurement.
        Object item = fragment.measurementSpinner == null ? null : fragment.measurementSpinner.getSelectedItem();
        return item == null ? null : (Measurement) ((LabeledItem) item).tag;
    }

    @Override
    public final void onClick(View v) {
        SpectrogramFragment f = fragment;
        // The table is seeded lazily, so the preset writes of kinds 3 and 4 always get a table.
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
        }
        Hashtable values = ApplicationHifiApps.apsManager.cachedValues;
        Measurement m = selected(f);
        switch (kind) {
            case 0:
                // The plot is stored as a Base64 image in the static fragmentTag before the dialog
                // closes. The callback, if there is one, then gets the activity.
                SpectrogramFragment.fragmentTag = XYPlotUtils.getAsImgBASE64(f.plot);
                f.dismiss();
                if (f.callback != null) {
                    f.callback.onClose(f.activity);
                }
                return;
            case 1:
                f.loadSettings();
                if (m != null) f.startCalculation(m, "buttonSpReset");
                return;
            case 2: {
                // The spectrogram stays below and recalculates when the window editor closes.
                ImpulseResponseFragment irf = ImpulseResponseFragment.newInstance(ConvMode.SET_FFT_FOR_SP, new ConvModeCallback(3));
                FragmentTransaction t = f.activity.getSupportFragmentManager().beginTransaction();
                // 4097 is the open transition. The "SP->IR" back-stack entry lets Back close the
                // window editor and return to the spectrogram.
                t.setTransition(4097);
                t.add(android.R.id.content, irf, null);
                t.addToBackStack("SP->IR");
                t.commit();
                return;
            }
            case 3:
                // A checked toggle stores "fft" and an unchecked one "wavelet". Presets are then
                // written with false, where the default case passes true.
                SpectrogramFragment.waveletOrFftSetting.value = f.fftToggle.isChecked() ? "fft" : "wavelet";
                SpectrogramFragment.putPresetValues(values, false);
                f.loadSettings();
                if (m != null) f.startCalculation(m, "toggleButtonSPOverlayFftWavelet");
                return;
            default:
                SpectrogramFragment.putPresetValues(values, true);
                f.loadSettings();
                if (m != null) f.startCalculation(m, "buttonSPOverlayResetToDefault");
        }
    }
}
