/*
 * Handles button clicks on the decoration configuration screen, with `variant` choosing between
 * two button groups: 0 covers cancel, take-existing, OK and info, and any other value covers the
 * three channel-mix buttons. Every action reads or changes the `decorationConf` object returned by
 * `activity.resolveSource()`. The activity is then updated to match, or it finishes.
 */
package unnamed;
import androidx.appcompat.app.AlertDialog;

import android.view.View;

import com.calvirio.hifiapps.FirDecorationConfActivity;

import java.util.Locale;

public final class DecoConfClickListener implements View.OnClickListener {
	
	/**
	 * Fixed at construction; 0 selects the dialog-button group, any other value the channel-mix
	 * group.
	 */
	public final int variant;
	
	public final FirDecorationConfActivity activity;
	
	public DecoConfClickListener(FirDecorationConfActivity activity, int variant) {
		this.variant = variant;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (this.variant) {
			case 0:
				int defaultMode = FirDecorationConfActivity.DEFAULT_MODE;
				if (view.getId() == ViewIds.buttonDecoConfCancel) {
					// Calls `copyFrom` with `liveConfig` and reapplies the result to the activity
					// before closing the screen.
					activity.resolveSource().decorationConf.copyFrom(activity.liveConfig);
					activity.applyConfig(activity.resolveSource().decorationConf);
					activity.finish();
				} else if (view.getId() == ViewIds.buttonDecoConfTakeExisting) {
					int selectedItemPosition = activity.presetSpinner.getSelectedItemPosition();
					// The tag of each preset list entry is expected to be a `OneDrcFolder`; a
					// different tag type fails this cast.
					OneDrcFolder drcFolder = (OneDrcFolder) activity.presetList.get(selectedItemPosition).tag;
					// Only presets after position 0 call `restore`; the entry at position 0 is
					// shown with its configuration as it is.
					if (selectedItemPosition > 0) {
						drcFolder.decorationConf.restore(activity);
					}
					SoundConfig restoredConf = drcFolder.decorationConf;
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(AudioUtil2.pickLocalized("Soundconfiguration", "Soundconfiguration"));
					String msg = drcFolder.decorationConf.describe() + "\n" + AudioUtil2.pickLocalized("Should these settings be used?", "Sollen diese Einstellungen übernommen werden?");
					builder.setMessage(msg);
					builder.setCancelable(true);
					// The positive handler gets the position, folder and configuration so it can
					// apply them; the negative button only dismisses the dialog.
					builder.setPositiveButton(StringResourceIds.YES, new DialogClickHandler2(activity, selectedItemPosition, drcFolder, restoredConf)).setNegativeButton(AudioUtil2.pickLocalized("", "Nein"), new DismissListener(2));
					builder.create().show();
				} else if (view.getId() == ViewIds.buttonDecoConfOK) {
					// the bass boost control reports to no listener: its value joins the settings here
					activity.resolveSource().decorationConf.bassBoost = (int) activity.bassBoostControl.value;
					// When opened from the response fragments, the save runs through
					// `runInTempDir` under a directory named after the active DRC index, for
					// example "3". Otherwise the configuration is saved directly.
					if (!activity.calledFrom.endsWith("ResponseActivityFragments")) {
						activity.resolveSource().decorationConf.save(activity);
					} else {
						int i = DrcResponseFragment.activeDrcIndex;
						activity.resolveSource().runInTempDir("" + i, new ClickAdapter(23, activity), "buttonDecoConfOK");
					}
					activity.finish();
				} else if (view.getId() == ViewIds.buttonDecoConfInfo) {
					int selectedItemPosition = activity.presetSpinner.getSelectedItemPosition();
					// The braces in the resource text become angle brackets so the string can
					// carry HTML tags for `showHtmlDialog`; the format call then fills in four
					// arguments.
					String text = activity.getString(StringResourceIds.cv_realtime_explaination).replace("{", "<").replace("}", ">");
					String formatted = String.format(Locale.ENGLISH, text, activity.resolveSource().visibleName, activity.getString(StringResourceIds.ok), activity.getString(StringResourceIds.these_settings), activity.getString(StringResourceIds.settings_when_opening));
					GuiUtil.showHtmlDialog(activity, formatted, null);
				} else {
					GuiUtil.showMessageBoxOnUiThread(activity, "Error 35236", "wrong id");
				}
				return;
			default:
				int defaultMode2 = FirDecorationConfActivity.DEFAULT_MODE;
				int basisWidening;
				if (view.getId() == ViewIds.buttonDecoConfChannelMixMono) {
					basisWidening = 0;
				} else if (view.getId() == ViewIds.buttonDecoConfChannelMixNeutral) {
					basisWidening = 100;
				} else if (view.getId() != ViewIds.buttonDecoConfChannelMixMax) {
					basisWidening = 100;
				} else {
					basisWidening = 200;
				}
				
				activity.resolveSource().decorationConf.setBasisWidening(this.activity, basisWidening, "btnMonoNeutralMax");
				// Maps widening 0..200 onto seek-bar progress 0..100: mono 0 gives 0, neutral 100
				// gives 50, max 200 gives 100.
				activity.channelMixSeekBar.setProgress(AudioUtil2.clampInt(0, basisWidening / 2, 100));
				activity.updateChannelMixLabel(basisWidening);
				activity.hintView.setText(StringResourceIds.hint_stereo_basiswidening);
		}
	}
	
}
