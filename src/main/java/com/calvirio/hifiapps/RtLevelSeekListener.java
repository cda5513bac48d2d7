/*
 * A slider listener for a real-time analyzer fragment that ignores which slider moved and what
 * value it sent, and reads the fragment's own sliders instead.
 */
package com.calvirio.hifiapps;

import android.widget.SeekBar;

import unnamed.CursorUtil;
import unnamed.ValueChangeListener;

public final class RtLevelSeekListener implements ValueChangeListener {
	public RtLevelSeekListener(RealtimeActivity.RtaFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(SeekBar seekBar, double value, boolean introduced) {
		// The target curve slider's value is truncated to an int, so 4.8 becomes 4.
		owner.targetCurvePositionSetting.value = (int) owner.targetCurveSlider.value;
		owner.updateTargetCurve(-3);
		CursorUtil.updateView(owner.currentView, owner.cursorSlider.value);
	}
	
	public final RealtimeActivity.RtaFragment owner;
}
