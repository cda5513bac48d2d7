package unnamed;

import com.calvirio.hifiapps.RealtimeActivity;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Toggle groups of the signal generator frame, acting on the generator that set 1/2 selects.
 * Kind 0 selects generator 1 or 2, 1 inverts the polarity of the left or right output, 2 sets
 * the balance (free slider, left only or right only), 3 the waveform (sine or noise), 4 the
 * bursts (off, lengths in ms, lengths in cycles).
 */
public final class GeneratorListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final RealtimeActivity.GeneratorFragment fragment;
    public final int kind;

    public GeneratorListener(RealtimeActivity.GeneratorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        FrequencyGeneratorSettings wave = RealtimeActivity.GeneratorFragment.waveGenerators[fragment.overlaySetting.value];
        switch (kind) {
            case 0:
                if (!isChecked) return;
                fragment.overlaySetting.value = checkedId == IdRes.buttonRtFGenSet2 ? 1 : 0;
                fragment.updateControls();
                return;
            case 1:
                if (checkedId == IdRes.buttonRtFGenOverlay_outL) wave.polarity180L = isChecked;
                else if (checkedId == IdRes.buttonRtFGenOverlay_outR) wave.polarity180R = isChecked;
                fragment.outLButton.setText("L " + (wave.polarity180L ? "-" : "+"));
                fragment.outRButton.setText("R " + (wave.polarity180R ? "-" : "+"));
                return;
            case 2: {
                if (!isChecked) return;
                boolean free = checkedId == IdRes.buttonRtFGenOverlayBalanceFree;
                double angle = free ? fragment.balanceSlider.value : checkedId == IdRes.buttonRtFGenOverlayBalanceL ? 1.0 : 2.0;
                wave.setBalanceValues(Phasor.fromAngle(angle));
                fragment.balanceSlider.seekBar.setVisibility(free ? android.view.View.VISIBLE : android.view.View.GONE);
                fragment.balanceSetButton.setVisibility(free ? android.view.View.VISIBLE : android.view.View.GONE);
                return;
            }
            case 3:
                if (!isChecked) return;
                wave.waveform = checkedId == IdRes.buttonToggleGroupRtFGenOverlay_typeSinus ? 1 : 4;
                fragment.updateControls();
                return;
            default: {
                if (!isChecked) return;
                int mode = checkedId == IdRes.buttonToggleGroupRtFGenOverlay_burstOff ? 0
                        : checkedId == IdRes.buttonToggleGroupRtFGenOverlay_burstCycles ? 2 : 1;
                fragment.burstModeSettings[fragment.overlaySetting.value].value = mode;
                // No burst lengths mean a continuous signal.
                // Sliders zeroed by an earlier burst off start again from the default lengths.
                wave.burstDutyMs = mode == 0 ? 0 : fragment.burstToneSlider.value > 0 ? fragment.burstToneSlider.value : 150.0;
                wave.burstSilenceMs = mode == 0 ? 0 : fragment.silenceSlider.value > 0 ? fragment.silenceSlider.value : 50.0;
                fragment.burstToneSlider.setValue(wave.burstDutyMs);
                fragment.silenceSlider.setValue(wave.burstSilenceMs);
                fragment.burstLayout.setVisibility(mode == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
                fragment.updateBurstLabel();
            }
        }
    }
}
