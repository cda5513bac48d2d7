/*
 * Handles the two click actions of the target-curve overlay's store panel: mode 0 switches the
 * panel to state 4 and fills its spinner with the three house-curve slots, and mode 1 saves the
 * active DRC folder's target curve into the chosen slot. Saving reads the spinner filled by the
 * first action, so that action must run first. The slot picked there decides both the exported
 * file name and the preference key of the curve's name.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.CalibrationCurve;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class CurveStoreClickListener implements View.OnClickListener {
	public final int mode;
	public final FrOverlayFragment screen;
	public final ResponseActivity activity;
	public final View root;

	/**
	 * The two constructors differ only in parameter order, which selects the mode: fragment first
	 * gives mode 0, activity first gives mode 1.
	 */
	public CurveStoreClickListener(FrOverlayFragment frDRCTargetCurve, ResponseActivity activity, View root) {
		mode = 0;
		this.screen = frDRCTargetCurve;
		this.activity = activity;
		this.root = root;
	}

	public CurveStoreClickListener(ResponseActivity activity, FrOverlayFragment frDRCTargetCurve, View root) {
		mode = 1;
		this.activity = activity;
		this.screen = frDRCTargetCurve;
		this.root = root;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
		case 0: {
			if (this.screen.targetCurveSetup != null) {
				TargetCurve.setPanelState(this.root, 4);
				List<LabeledItem> list = new ArrayList<>();
				Vector<CalibrationData> houseCurves = MeasurementRoom.loadHouseCurves(this.activity);
				// Expects at least three entries; a null entry is listed as Empty slot n, and each
				// item carries its slot index 0 to 2.
				for (int i = 0; i < 3; i++) {
					CalibrationData houseCurve = houseCurves.get(i);
					list.add(new LabeledItem((houseCurve != null) ? houseCurve.name : "Empty slot " + (i + 1), i));
				}
				Spinner spinner = (Spinner) root.findViewById(ViewIds.spinnerDRCOverlayStoreCurve);
				ArrayAdapter<LabeledItem> adapter = new ArrayAdapter<>(activity, LayoutResources.spinner_item_blue_text, list);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
			} else {
				GuiUtil.showToastLong(this.activity, "Error 37803 No targetcurve found");
				FileUtils.logError(this.activity, "TargetCurveSPL", "37803 No targetcurve found", null);
			}
			break;
		}
		default: {
			// Without the ra_meter unlock nothing is saved and the shop dialog is shown instead.
			if (!ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(activity, true, AppMode.ra_meter, new String[]{""})) {
				GuiUtil.showThrottledShopDialog(activity,activity.getString(StringResourceIds.need_ra_meter_drc_eq_t60) + activity.getString(StringResourceIds.only_neutral_tc) , "");
			} else {
				OneDrcFolder filter = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
				// The folder's shift is applied to the screen's setup before the folder's own
				// target curve is exported.
				screen.targetCurveSetup.applyShift(this.activity, filter.tcShift);
				// Spinner positions 0 to 2 map to slots 1 to 3; with nothing selected the position
				// is -1, which Math.max turns into slot 1.
				int iHouseSlot = 1 + Math.max(0, ((Spinner) this.root.findViewById(ViewIds.spinnerDRCOverlayStoreCurve)).getSelectedItemPosition());
				// Clears the static house-curve list before the slot's file is overwritten.
				MeasurementRoom.houseCurves = null;
				int unusedZero = CalibrationCurve.UNUSED_ZERO;
				filter.targetCurve.exportToFile(activity, "housecurves", "house" + iHouseSlot + ".txt");
				SharedPreferences.Editor edit = activity.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
				String housecurveName = ((TextInputEditText) root.findViewById(ViewIds.editTextDRCOverlayStoreCurve)).getText().toString();
				// An empty name field is stored as unknown.
				if (housecurveName.isEmpty()) {
					housecurveName = "unknown";
				}
				edit.putString("house" + iHouseSlot + "_name", housecurveName);
				// apply writes the preference in the background without blocking the click
				// handler.
				edit.apply();
				TargetCurve.setPanelState(this.root, 3);
				GuiUtil.showToastLong(this.activity,"Saved. Manage in Setup menu.");
			}
		}
		}
	}
}
