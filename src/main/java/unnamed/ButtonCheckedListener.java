/*
 * Handles check changes in Material toggle groups for four screens, with kind choosing the branch
 * and fixing how owner and extra are cast: 0 for the DrcMixDialog with its root view, 1 for the
 * RealtimeActivity with a preferences key, 2 for the oscilloscope fragment with its array of four
 * channel buttons, and any other value for the RTA fragment with its root view. Each branch reads
 * the checked id or button and writes straight into the owner's fields and views. The owner and
 * extra must therefore match the kind, or the casts throw ClassCastException.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;

import com.androidplot.xy.XYSeriesRegistry;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.RealtimeActivity;

import java.util.Locale;

public final class ButtonCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final Object owner;
    public final Object extra;
    // selects which toggle group this listener handles
    public final int kind;

    public ButtonCheckedListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group,
                                int checkedId,
                                boolean isChecked) {
        // The kind is fixed at construction, so one listener instance always runs the same branch.
        switch (kind) {
            case 0:
                DrcMixDialog fragment = (DrcMixDialog)owner;
                View rootView = (View)extra;

                // Each button in this group carries an AutomixOption tag, and its label and volume
                // factor build the hint text.
                Button b = rootView.findViewById(checkedId);
                AutomixOption data =
                        (AutomixOption) b.getTag();
                double volumeFactor = data.volumeFactor;
                String ttsText = data.label;
                // NaN marks an option without a volume factor. Otherwise the factor is shown to
                // two decimals in the English locale, so a label Mix with factor 0.5 gives "Mix,
                // Volume factor 0.50" whatever the device's decimal separator.
                if (!Double.isNaN(volumeFactor)) {
                    ttsText = String.format(
                            Locale.ENGLISH,
                            "%s, Volume factor %.2f",
                            ttsText,
                            data.volumeFactor);
                }
                // The long-click hint is appended in whichever of the two languages
                // AudioUtil2.pickLocalized returns.
                ttsText = new StringBuilder(ttsText).append(
                        AudioUtil2.pickLocalized(
                                ". Long click on the button for settings.",
                                ". Langer Klick auf die Schaltfl\u00e4che f\u00fcr Einstellungen."
                        )
                ).toString();
                fragment.hintText.setText(ttsText);
                fragment.selectedEntry = (AutomixOption)b.getTag();
                // Options of type 4 take their set index from AudioUtil2.parseLeadingInt applied
                // to the button text, minus one, so a parsed 3 selects set 2. Every other type
                // uses set 0.
                int selectedChannelIndex = 0;
                AutomixOption tag = (AutomixOption) b.getTag();
                if (tag.type == 4) {
                    String channelString = b.getText().toString();
                    selectedChannelIndex = AudioUtil2.parseLeadingInt(
                            -2,
                            channelString) - 1;
                }
                fragment.automix.selectedSet = selectedChannelIndex;
                break;
            case 1:
                RealtimeActivity rtActivity = (RealtimeActivity)owner;
                String key = (String) extra;
                // Nothing happens while the activity has started, and the unchecked event of the
                // previously selected button is skipped, so only the newly checked button writes a
                // preference.
                if (!rtActivity.started) {
                    if (isChecked) {
                        SharedPreferences.Editor editor = rtActivity.getSharedPreferences(
                                "com.calvirio.ra_meter_preferences",
                                Context.MODE_PRIVATE).edit();
                        // Frame sizes are reset before the orientation request, and the chosen
                        // orientation is stored under the key passed as extra, as PORTRAIT or
                        // LANDSCAPE.
                        if (checkedId == IdRes.buttonRTAOverlayPortrait) {
                            rtActivity.resetFrameSizes();
                            rtActivity.setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            editor.putString(key, "PORTRAIT");

                        } else if (checkedId == IdRes.buttonRTAOverlayLandscape) {
                            rtActivity.resetFrameSizes();
                            rtActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            editor.putString(key, "LANDSCAPE");
                        }
                        // apply writes in the background; for an id matching neither button the
                        // editor holds no changes.
                        editor.apply();
                    }
                }
                break;
            case 2:
                RealtimeActivity.OscilloscopeFragment oscDialog = (RealtimeActivity.OscilloscopeFragment)owner;
                Button[] buttons = (Button[])extra;
                // Only the first four buttons are examined, and the position of the matching
                // button is the channel index that picks its trigger bit.
                for (int i = 0; i < 4; i++) {
                    Button button = buttons[i];
                    if (button.getId() == checkedId) {
                        boolean clearSeries = false;
                        if (isChecked && XYPlotUtils.getSeriesList(oscDialog.plot, Oscilloscope.labels[i]).isEmpty()) {
                            clearSeries = true;
                        }
                        oscDialog.oszController.setChannelVisible(i, isChecked);
                        int triggerFlag = 0;
                        // Channel bits are 32 for channel 0, 64 for 1, 8 for 2 and 16 for 3, so
                        // channels 0 and 1 share the mask 0x60 and channels 2 and 3 share 0x18.
                        switch (i) {
                            case 0:
                                triggerFlag = 32;
                                break;
                            case 1:
                                triggerFlag = 64;
                                break;
                            case 2:
                                triggerFlag = 8;
                                break;
                            case 3:
                                triggerFlag = 16;
                                break;
                        }
                        // Checking sets this channel's bit and unchecking clears it, and the other
                        // channels' bits are left unchanged.
                        oscDialog.triggerFlagsSetting.value = isChecked ?
                        oscDialog.triggerFlagsSetting.value | triggerFlag :
                                oscDialog.triggerFlagsSetting.value & ~triggerFlag;
                    }
                }
                // These steps run after the loop on every check change, whether or not any button
                // matched.
                oscDialog.displayMode = 4;
                oscDialog.refreshTraceControls();
                boolean showMicDriftButton = false;
                // shown only when a flag of each pair (0x60 and 0x18) is set
                boolean enableConfigMicUi = (oscDialog.triggerFlagsSetting.value &
                                0x60) != 0 & (oscDialog.triggerFlagsSetting.value &
                                0x18) != 0;

                // With channels 0 and 2 on, the value holds 32 | 8 = 40, and both 40 & 0x60 = 32
                // and 40 & 0x18 = 8 are nonzero, so the three mic views show. With only channels 0
                // and 1 on, 96 & 0x18 = 0 hides them.
                if (enableConfigMicUi) {
                    showMicDriftButton = true;
                }
                oscDialog.micRightButton.setVisibility(showMicDriftButton ? View.VISIBLE : View.GONE);
                oscDialog.micLeftButton.setVisibility(showMicDriftButton ? View.VISIBLE : View.GONE);
                oscDialog.shiftPRView.setVisibility(showMicDriftButton ? View.VISIBLE : View.GONE);
                GuiUtil.setTextFromResource(oscDialog.triggerHintView, StringResourceIds.osz_hint_r_l_in_out);
                break;
            default:
                RealtimeActivity.RtaFragment rtaDialog = (RealtimeActivity.RtaFragment)owner;
                View root = (View) extra;
                // Checking the set-of-curves button starts a new named update thread running
                // RtaTask. Unchecking interrupts the thread stored by the last check and rebuilds
                // the SET_OF_CURVES series.
                if (checkedId == IdRes.buttonRtRtaOverlaySetOfCurves && isChecked) {
                    rtaDialog.updateThread = new Thread(new RtaTask(rtaDialog, 0), "buttonRtRtaOverlaySetOfCurves");
                    rtaDialog.updateThread.start();
                } else if (checkedId == IdRes.buttonRtRtaOverlaySetOfCurves && !isChecked) {
                    // Unchecking relies on updateThread having been set when this button was
                    // checked earlier.
                    rtaDialog.updateThread.interrupt();
                    XYPlotUtils.removeAllSeries(rtaDialog.plot, "SET_OF_CURVES");
                    rtaDialog.createSetOfCurvesSeries();
                } else if (checkedId == IdRes.buttonRtRtaOverlayCursor) {
                    root.findViewById(ViewIds.seekBarRTAOverlayCursor).setVisibility(isChecked ? View.VISIBLE :
                            View.GONE);
                    rtaDialog.currentView.setVisibility(isChecked ? View.VISIBLE :
                            View.GONE);
                    rtaDialog.configurePlot(false);
                    rtaDialog.updateTargetCurve(-2);
                    CursorUtil.updateView(
                            rtaDialog.currentView,
                            rtaDialog.cursorSlider.value);
                }
                break;
        }
    }
}
