package com.calvirio.hifiapps;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter$COLOR_SCHEME;

import unnamed.LabeledItem;

public final class HeatMapSchemeSelectListener implements AdapterView.OnItemSelectedListener {
	public HeatMapSchemeSelectListener(RealtimeActivity.RtSpectrogramFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> a) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		// Ignored while spectrogramEnabled is set. Neither the setting nor the formatter changes
		// then.
		if (RealtimeActivity.RtSpectrogramFragment.spectrogramEnabled) return;
		LabeledItem item = (LabeledItem) owner.colorSchemeOptions.get(position);
		owner.colorSchemeSetting.textValue = item.label;
		// The scheme is resolved from the stored label, so the setting and the formatter always
		// agree.
		HeatMapFormatter$COLOR_SCHEME colorScheme = HeatMapFormatter$COLOR_SCHEME.fromLabel(owner.colorSchemeSetting.textValue);
		owner.spectrogramFormatter.colorScheme = colorScheme;
	}
	
	public final RealtimeActivity.RtSpectrogramFragment owner;
}
