/*
 * Stores the color-range start chosen in a spectrogram fragment's spinner and refreshes the
 * fragment's range label.
 */
package com.calvirio.hifiapps;

import android.view.View;
import android.widget.AdapterView;

import unnamed.LabeledItem;

public final class RtDelaySelectListener implements AdapterView.OnItemSelectedListener {
	public RtDelaySelectListener(RealtimeActivity.SpectrogramFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> a) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		// Nothing is stored while the static spectrogramEnabled flag is set.
		if (RealtimeActivity.SpectrogramFragment.spectrogramEnabled) return;
		// The position indexes colorRangeStartOptions directly, so that list must follow the
		// spinner's order.
		LabeledItem item = (LabeledItem) owner.colorRangeStartOptions.get(position);
		owner.colorRangeStartSetting.value = item.rank;
		owner.updateRangeLabel();
	}
	
	public final RealtimeActivity.SpectrogramFragment owner;
}
