/*
 * Handles slider changes for an oscilloscope fragment and acts only on the trigger-level slider.
 */
package com.calvirio.hifiapps;

import android.widget.SeekBar;

import unnamed.AudioDataHolder;
import unnamed.GuiUtil;
import unnamed.ValueChangeListener;
import unnamed.ViewIds;
import unnamed.IdRes;

public final class OszGainSeekListener implements ValueChangeListener {
	public OszGainSeekListener(RealtimeActivity.OscilloscopeFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(SeekBar seekBar, double value, boolean introduced) {
		if (seekBar.getId() == owner.triggerLevelSlider.seekBar.getId()) {
			owner.triggerLevelSetting.value = (int)value;
			// The slider value is read as a percentage and clamped to [-1, 1], so 35 gives 0.35,
			// 150 gives 1.0 and -250 gives -1.0.
			AudioDataHolder.scaleFactor = Math.min(1.0, Math.max(-1.0, value/100.0));
			owner.triggerFlagsSetting.value |= 0x400;
			// Bit 0x400 was set on the line above, so the toggle is always shown as checked here.
			GuiUtil.setButtonChecked(owner.onOffToggle, IdRes.buttonRtOszOverlayOszTriggerOnOff, (owner.triggerFlagsSetting.value & 0x400) != 0);
		}
	}
	
	public final RealtimeActivity.OscilloscopeFragment owner;

}
