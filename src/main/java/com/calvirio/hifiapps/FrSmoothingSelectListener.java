/*
 * Reacts to a smoothing choice in a spectrogram fragment's spinner: the chosen item's rank becomes
 * the stored setting, is turned into a smoothing mode for the spectrogram formatter, and then the
 * plot is redrawn. An empty selection only shows a hint at the anchor view.
 */
package com.calvirio.hifiapps;
import com.google.android.material.snackbar.Snackbar;

import android.view.View;
import android.widget.AdapterView;

import unnamed.Measurement.FRSMOO;

import unnamed.LabeledItem;

public final class FrSmoothingSelectListener implements AdapterView.OnItemSelectedListener {
	public FrSmoothingSelectListener(RealtimeActivity.SpectrogramFragment activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		final Snackbar hint = Snackbar.make(anchorView, "Nothig selected", Snackbar.LENGTH_LONG);
		hint.show();
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		// Negative positions are clamped to 0, so the first option is used in that case.
		activity.smoothingSetting.value = ((LabeledItem)activity.smoothingOptions.get(Math.max(position,0))).rank;
		activity.spectrogramFormatter.smoothing = FRSMOO.fromCode(activity.smoothingSetting.value);
		activity.plot.redraw();
	}
	
	public final RealtimeActivity.SpectrogramFragment activity;
	public final View anchorView;
}
