package com.calvirio.hifiapps;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.fft.Measurement$FRSMOO;

import unnamed.LabeledItem;
import unnamed.SnackbarMessage;

public final class FrSmoothingSelectListener implements AdapterView.OnItemSelectedListener {
	public FrSmoothingSelectListener(RealtimeActivity.RtSpectrogramFragment activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Clearing the selection only shows a snackbar; the smoothing setting stays unchanged.
		final SnackbarMessage hint = SnackbarMessage.f(anchorView, "Nothig selected");
		hint.g();
		hint.h();
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		// A negative position falls back to the first option.
		activity.smoothingSetting.value = ((LabeledItem)activity.smoothingOptions.get(Math.max(position,0))).rank;
		// The rank is mapped to the smoothing mode before the plot is redrawn.
		activity.spectrogramSeries.frSmoothing = Measurement$FRSMOO.fromValue(activity.smoothingSetting.value);
		activity.plot.redraw("RTA.4");
	}
	
	public final RealtimeActivity.RtSpectrogramFragment activity;
	public final View anchorView;
}
