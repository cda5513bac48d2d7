/*
 * Copies the generator fragment's slider values into the frequency generator chosen by
 * overlaySetting.value in the shared static array, whichever slider moved. After that it builds a
 * hint for the moved slider: balance ratios for the balance slider, the delay hint for the delay
 * slider, or fader and amplitude updates for the mix fader. The hint is flashed in the hint view
 * and is blank for all other sliders.
 */
package com.calvirio.hifiapps;

import android.widget.SeekBar;

import java.util.Locale;

import unnamed.Phasor;
import unnamed.FrequencyGeneratorSettings;
import unnamed.GuiUtil;
import unnamed.StringResourceIds;
import unnamed.ValueChangeListener;
import unnamed.ViewIds;

public final class RtSeekBarListener implements ValueChangeListener {
	public RtSeekBarListener(RealtimeActivity.GeneratorFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(SeekBar seekBar, double value, boolean introduced) {
		final Phasor balanceValues = Phasor.fromAngle(owner.balanceSlider.value);
		final FrequencyGeneratorSettings[] waveGenerators = RealtimeActivity.GeneratorFragment.waveGenerators;
		waveGenerators[owner.overlaySetting.value].setBalanceValues(balanceValues);
		waveGenerators[owner.overlaySetting.value].delayRl = owner.delaySlider.value;
		waveGenerators[owner.overlaySetting.value].frequency = owner.freqSlider.value;
		waveGenerators[owner.overlaySetting.value].balanceOffset = owner.freq2Slider.value;
		waveGenerators[owner.overlaySetting.value].burstDutyMs = owner.burstToneSlider.value;
		waveGenerators[owner.overlaySetting.value].burstSilenceMs = owner.silenceSlider.value;
		owner.updateBurstLabel();
		// The English locale keeps a dot as the decimal separator, as in 12.5 ms.
		owner.silenceSlider.label.setText(String.format(Locale.ENGLISH, "%.1f ms", owner.silenceSlider.value));
		waveGenerators[owner.overlaySetting.value].durationMs = owner.sweepSlider.value;
		String toolLabel = "";
		if (seekBar.getId() == ViewIds.seekBarRtFGenOverlayBalance) {
			// When cosine equals sine, the hint shows 0 dB with ratios of 1 and 1; when cosine is
			// twice sine, it shows about 6.02 dB with ratios of 2 and 0.5.
			String s = owner.getString(StringResourceIds.fg_hint_balance_rl);
			// Read back after setPhasor, so the hint shows the stored balance.
			Phasor bv = waveGenerators[owner.overlaySetting.value].getBalanceValues();
			// balance in dB, then the ratios A/B and B/A
			toolLabel = String.format(s, Math.log10(bv.cosine / bv.sine) * 20.0, bv.cosine / bv.sine, bv.sine / bv.cosine);
		}
		else if (seekBar.getId() == ViewIds.seekBarRtFGenOverlayDelayL_R) {
			owner.updateDelayLabel();
			toolLabel = owner.getString(StringResourceIds.fg_hint_delay_rl);
		}
		else if (seekBar.getId() == ViewIds.seekBarRtFGenOverlayMixFader) {
			double ps = (owner.mixFaderSlider.value - 1.0) / 1.0;
			// The int cast truncates before scaling, so only whole steps survive: a value of 2.0
			// gives ps 1.0 and a result of 1,000,000, while 1.75 gives ps 0.75 and a result of 0.
			owner.faderSetting.value = (int) ((ps - 0.5) * 2) * 1_000_000;
			owner.updateMixLabel();

			// The amplitudes are left alone while either generator has loggingFlag set. Otherwise
			// they are divided by cosine plus sine so that they add up to 1, giving 0.5 each when
			// cosine equals sine.
			if (!waveGenerators[0].loggingFlag && !waveGenerators[1].loggingFlag) {
				// Set Balance value
				Phasor balanceValues2 = Phasor.fromAngle(owner.mixFaderSlider.value);
				double cos = balanceValues2.cosine;
				double sin = balanceValues2.sine;
				double norm = cos + sin;
				waveGenerators[0].amplitude = cos / norm;
				waveGenerators[1].amplitude = sin / norm;
			}
		}
		GuiUtil.setTextFlashRed(owner.hintView, toolLabel);
	}
	
	public final RealtimeActivity.GeneratorFragment owner;

}
