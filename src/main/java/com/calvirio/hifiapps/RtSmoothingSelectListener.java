/*
 * Stores the number of color-range steps chosen in a spectrogram fragment's spinner and refreshes
 * the range label.
 */
package com.calvirio.hifiapps;

import android.view.View;
import android.widget.AdapterView;

import unnamed.LabeledItem;

public final class RtSmoothingSelectListener implements AdapterView.OnItemSelectedListener {
	public RtSmoothingSelectListener(RealtimeActivity.SpectrogramFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> a) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		// Nothing is stored while the static spectrogramEnabled flag is set.
		if (RealtimeActivity.SpectrogramFragment.spectrogramEnabled) return;
		// The chosen item's rank, not its label, becomes the setting value, and the position
		// indexes colorRangeStepOptions directly.
		LabeledItem item = (LabeledItem) owner.colorRangeStepOptions.get(position);
		owner.colorRangeStepsSetting.value = item.rank;
		owner.updateRangeLabel();
	}
	
	public final RealtimeActivity.SpectrogramFragment owner;
}
