/*
 * Stores the label of the option chosen in a real-time analyzer fragment's spinner as that
 * fragment's smoothing setting.
 */
package com.calvirio.hifiapps;

import android.view.View;
import android.widget.AdapterView;

import unnamed.LabeledItem;

public final class RtTargetSelectListener implements AdapterView.OnItemSelectedListener {
	public RtTargetSelectListener(RealtimeActivity.RtaFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> a) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		// Selections are ignored while settingsLoaded is true, and in that case the stored value
		// stays as it was.
		if (owner.settingsLoaded) return;
		// The position indexes radioOptions directly, so the list must match the spinner
		// order.
		LabeledItem item = (LabeledItem) owner.radioOptions.get(position);
		owner.smoothingSetting.value = item.label;
	}
	
	public final RealtimeActivity.RtaFragment owner;
}
