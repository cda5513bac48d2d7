/*
 * Applies a color-scheme spinner choice to a spectrogram fragment: the chosen item's label is
 * stored as the setting and is then looked up as a heat-map color scheme for the formatter.
 */
package com.calvirio.hifiapps;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;

import unnamed.LabeledItem;

public final class HeatMapSchemeSelectListener implements AdapterView.OnItemSelectedListener {
	public HeatMapSchemeSelectListener(RealtimeActivity.SpectrogramFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> a) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		// While the static spectrogramEnabled flag is set, the choice is ignored and both the
		// setting and the formatter stay unchanged.
		if (RealtimeActivity.SpectrogramFragment.spectrogramEnabled) return;
		LabeledItem item = (LabeledItem) owner.colorSchemeOptions.get(position);
		owner.colorSchemeSetting.value = item.label;
		HeatMapFormatter.COLOR_SCHEME colorScheme = HeatMapFormatter.COLOR_SCHEME.fromLabel(owner.colorSchemeSetting.value);
		owner.spectrogramFormatter.colorScheme = colorScheme;
	}
	
	public final RealtimeActivity.SpectrogramFragment owner;
}
