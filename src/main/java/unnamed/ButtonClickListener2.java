/*
 * Single click listener for the impulse response fragment's buttons, where the action number fixed
 * at construction picks which button's behaviour runs. Each case reads or updates the fragment's
 * views, its static settings or a measurement, and most then call redrawPlot with true or false.
 * Several cases first check a PlotUtil guard with the fragment's activity and measurements, and
 * stop or skip the change when it blocks. The legend dialog reference is shared state: the zoom,
 * done and legend actions each dismiss it when it is added.
 */
package unnamed;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import android.view.View;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Locale;

public final class ButtonClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 9 have their own case, and any other value starts
     * a convolver.
     */
    public final int action;
    public final ImpulseResponseFragment owner;

    public ButtonClickListener2(ImpulseResponseFragment impulseResponseFragment, int action) {
        this.action = action;
        this.owner = impulseResponseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        ImpulseResponseFragment impulseResponseFragment = this.owner;
        switch (this.action) {
            case 0:
                StringSetting lrlrOrderingSetting = ImpulseResponseFragment.lrlrOrderingSetting;
                // The hint is set before the guard, so it still shows when the guard stops the
                // toggle.
                impulseResponseFragment.hintLabel.setText(StringRes.ir_hint_buttonIrOverlayLLLRRR);
                // A true result from the guard ends the click with no setting change and no
                // redraw.
                if (PlotUtil.blocksSortToggle(impulseResponseFragment.activity, impulseResponseFragment.measurements)) {
                    return;
                }
                if (impulseResponseFragment.lrOrderButton.getText().toString().equals("")) {
                    lrlrOrderingSetting.value = "";
                    impulseResponseFragment.lrOrderButton.setText("");
                } else {
                    lrlrOrderingSetting.value = "";
                    impulseResponseFragment.lrOrderButton.setText("");
                }
                impulseResponseFragment.redrawPlot(true);
                return;
            case 1:
                // The spacing changes when the filter toggle is checked, or, when it is not
                // checked, only if the guard does not block it.
                if (impulseResponseFragment.filterToggle.isChecked() || !PlotUtil.blocksSpacingToggle(impulseResponseFragment.activity, impulseResponseFragment.measurements)) {
                    Object tag = impulseResponseFragment.vSpacingButton.getTag();
                    IntSetting vSpacingSetting = ImpulseResponseFragment.vSpacingSetting;
                    // The button tag holds the current step as text and advances 0 to 1 to 2 to 3
                    // and back to 0. A missing tag counts as 0, and "3" or any unknown text gives
                    // 0.
                    vSpacingSetting.value = (tag == null || tag.toString().equals("0")) ? 1 : tag.toString().equals("1") ? 2 : tag.toString().equals("2") ? 3 : 0;
                    // The new step is written back to the tag so the next click advances from it.
                    impulseResponseFragment.vSpacingButton.setTag("" + vSpacingSetting.value);
                    impulseResponseFragment.vSpacingButton.setText("" + (vSpacingSetting.value == 3 ? "Bundle" : Integer.valueOf(vSpacingSetting.value)));
                    impulseResponseFragment.redrawPlot(false);
                }
                return;
            case 2:
                FileUtils.logSetting(impulseResponseFragment.getContext(), true, "", 1, ".buttonIrZoom100.onClick");
                DialogFragment zoomLegend = impulseResponseFragment.legendDialog;
                if (zoomLegend != null && zoomLegend.isAdded()) {
                    impulseResponseFragment.legendDialog.dismissInternal(false, false);
                }
                // A combined value is built from the plot's minimum X and its bounds before the
                // redraw, and the same combination is taken again after it. The gesture hint toast
                // is shown only when both results are equal, that is, when the redraw left these
                // bounds as they were.
                double plotMinX = XYPlotUtils.getPlotMinX(impulseResponseFragment.plot);
                double maxX = impulseResponseFragment.plot.getBounds().getMaxX().doubleValue() + plotMinX;
                double minY = impulseResponseFragment.plot.getBounds().getMinY().doubleValue() + maxX;
                double maxY = impulseResponseFragment.plot.getBounds().getMaxY().doubleValue() + minY;
                impulseResponseFragment.redrawPlot(false);
                double newPlotMinX = XYPlotUtils.getPlotMinX(impulseResponseFragment.plot);
                double newMaxX = impulseResponseFragment.plot.getBounds().getMaxX().doubleValue() + newPlotMinX;
                double newMinY = impulseResponseFragment.plot.getBounds().getMinY().doubleValue() + newMaxX;
                if (maxY == impulseResponseFragment.plot.getBounds().getMaxY().doubleValue() + newMinY) {
                    Dialogs.showToastLong(impulseResponseFragment.activity, AudioUtil2.pickLocalized("2-finger-tap gestures to zoom in, this button to undo", "2-Finger Gesten zum Vergrößern, diesen Button zum rückgängig machen"));
                    return;
                }
                return;
            case 3:
                if (impulseResponseFragment.filterToggle.isChecked() || !PlotUtil.blocksSpacingToggle(impulseResponseFragment.activity, impulseResponseFragment.measurements)) {
                    Object spacingTag = impulseResponseFragment.hSpacingButton.getTag();
                    IntSetting hSpacingSetting = ImpulseResponseFragment.hSpacingSetting;
                    // Cycles 0 to 1 to 2 and back to 0. A null tag or "0" gives 1, "1" gives 2,
                    // and any other text gives 0.
                    hSpacingSetting.value = (spacingTag == null || spacingTag.toString().equals("0")) ? 1 : !spacingTag.toString().equals("1") ? 0 : 2;
                    impulseResponseFragment.hSpacingButton.setTag("" + hSpacingSetting.value);
                    impulseResponseFragment.hSpacingButton.setText("" + hSpacingSetting.value);
                    impulseResponseFragment.redrawPlot(true);
                }
                return;
            case 4:
                Object unitTag = impulseResponseFragment.xAxisUnitButton.getTag();
                if (unitTag != null) {
                    String string = unitTag.toString();
                    str = "";
                    if (string.equals("")) {
                        str = "";
                    }
                } else {
                    str = "";
                }
                // The unit is stored in a static field, so it is shared by every instance of the
                // fragment.
                ImpulseResponseFragment.timeUnit = str;
                impulseResponseFragment.xAxisUnitButton.setTag(str);
                impulseResponseFragment.xAxisUnitButton.setText("" + ImpulseResponseFragment.timeUnit + "]");
                impulseResponseFragment.hintLabel.setText(StringRes.ir_hint_buttonIrOverlayXMsOrM);
                impulseResponseFragment.redrawPlot(false);
                return;
            case 5:
                // Shows the settings path where the duration can be changed, built from localized
                // resource strings, and changes nothing itself.
                Dialogs.showMessageBoxOnUiThread(impulseResponseFragment.activity, AudioUtil2.pickLocalized("Change in Setup", "Ändern in Setup"), "Setup / " + impulseResponseFragment.getResString(StringRes.parameter_settings) + " / " + impulseResponseFragment.getResString(StringRes.miscellaneous) + " / " + impulseResponseFragment.getResString(StringRes.ir_durationn_in_calculation_ms));
                return;
            case 6:
                // Passes the manager's cached values to putSettings before loadSettings reads the
                // settings back into the views.
                ImpulseResponseFragment.putSettings(ApplicationHifiApps.apsManager.cachedValues, true);
                // viewReady is true only while loadSettings runs and is cleared right after it.
                impulseResponseFragment.viewReady = true;
                impulseResponseFragment.loadSettings();
                impulseResponseFragment.viewReady = false;
                impulseResponseFragment.redrawPlot(false);
                return;
            case 7:
                FileUtils.logSetting(impulseResponseFragment.getContext(), true, "", 1, ".buttonDoneIR.onClick");
                // The plot is captured as a Base64 image in a static field before the dialog is
                // dismissed, so the image stays available after the fragment closes.
                ImpulseResponseFragment.impulseResponseData = XYPlotUtils.getAsImgBASE64(impulseResponseFragment.plot);
                impulseResponseFragment.dismiss();
                // The close listener is optional, and when it is null nobody is notified.
                CloseListener closeListener = impulseResponseFragment.onCloseListener;
                if (closeListener != null) {
                    closeListener.onClose(impulseResponseFragment.activity);
                }
                DialogFragment doneLegend = impulseResponseFragment.legendDialog;
                if (doneLegend != null && doneLegend.isAdded()) {
                    impulseResponseFragment.legendDialog.dismissInternal(false, false);
                }
                return;
            case 8:
                FileUtils.logSetting(impulseResponseFragment.getContext(), true, "", 1, ".buttonIrLegend.onClick");
                DialogFragment shownLegend = impulseResponseFragment.legendDialog;
                // Toggles the legend: an attached legend is dismissed, and otherwise a new
                // PlotLegendDialog replaces the reference and is added.
                if (shownLegend != null && shownLegend.isAdded()) {
                    impulseResponseFragment.legendDialog.dismissInternal(false, false);
                    return;
                } else {
                    FragmentManager fragmentHost = impulseResponseFragment.activity.getSupportFragmentManager();
                    impulseResponseFragment.legendDialog = new PlotLegendDialog(impulseResponseFragment.activity, impulseResponseFragment.plot);
                    // add the legend over the content view with the open transition (4097)
                    FragmentTransaction transaction = fragmentHost.beginTransaction();
                    transaction.setTransition(4097);
                    transaction.add(android.R.id.content, impulseResponseFragment.legendDialog, null);
                    transaction.commit();
                    return;
                }
            case 9:
                // The spinner item's tag carries the Measurement. An empty selection or a null tag
                // falls through to the no-selection toast.
                LabeledItem labeledItem = (LabeledItem) impulseResponseFragment.t0OffsetSpinner.getSelectedItem();
                if (labeledItem != null) {
                    Object obj = labeledItem.tag;
                    if (obj != null) {
                        Measurement measurement2 = (Measurement) obj;
                        // The slider value is in milliseconds, and sampleRate / 1000 gives samples
                        // per millisecond. Example: 48000 Hz and 2.5 ms give 48 * 2.5 = 120, so a
                        // found peak at 1000 becomes 880. The cast to int drops any fraction
                        // toward zero.
                        measurement2.firstPeakUser = (int) (measurement2.firstPeakFound - measurement2.sampleRate / 1000.0d * impulseResponseFragment.t0Slider.value);
                        // The shifted peak is saved with writeXml at once, before the toast is
                        // shown.
                        measurement2.writeXml(impulseResponseFragment.activity);
                        // Locale.ENGLISH keeps a decimal point in the %.1f value whatever the
                        // device locale is.
                        Dialogs.showToastLong(impulseResponseFragment.activity, String.format(Locale.ENGLISH, ((Measurement) labeledItem.tag).getDirBaseName() + AudioUtil2.pickLocalized(": Impulse response %.1f ms shifted", ": Impulsantwort %.1f ms verschoben"), Double.valueOf(impulseResponseFragment.t0Slider.value)));
                        ((Measurement) labeledItem.tag).tdMode = -1;
                        return;
                    }
                }
                Dialogs.showToastLong(impulseResponseFragment.activity, AudioUtil2.pickLocalized("No measurement selected!", ""));
                return;
            default:
                // Any action without its own case starts a ConvolverHolder for the fragment with
                // true.
                ConvolverHolder convolverHolder = new ConvolverHolder(impulseResponseFragment);
                convolverHolder.start(true);
                return;
        }
    }
}
