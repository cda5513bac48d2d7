package unnamed;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import android.view.View;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Locale;

public final class ButtonClickListener2 implements View.OnClickListener {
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
                EqBand lrlrOrderingSetting = ImpulseResponseFragment.lrlrOrderingSetting;
                impulseResponseFragment.hintLabel.setText(StringRes.ir_hint_buttonIrOverlayLLLRRR);
                if (PaintUtils.isActionBlocked(impulseResponseFragment.activity, impulseResponseFragment.measurements)) {
                    return;
                }
                if (impulseResponseFragment.lrOrderButton.getText().toString().equals("")) {
                    lrlrOrderingSetting.text = "";
                    impulseResponseFragment.lrOrderButton.setText("");
                } else {
                    lrlrOrderingSetting.text = "";
                    impulseResponseFragment.lrOrderButton.setText("");
                }
                impulseResponseFragment.redrawPlot(true);
                return;
            case 1:
                if (impulseResponseFragment.filterToggle.isChecked() || !PaintUtils.isOptionBlocked(impulseResponseFragment.activity, impulseResponseFragment.measurements)) {
                    Object tag = impulseResponseFragment.vSpacingButton.getTag();
                    DrcSetting vSpacingSetting = ImpulseResponseFragment.vSpacingSetting;
                    vSpacingSetting.mode = (tag == null || tag.toString().equals("0")) ? 1 : tag.toString().equals("1") ? 2 : tag.toString().equals("2") ? 3 : 0;
                    impulseResponseFragment.vSpacingButton.setTag("" + vSpacingSetting.mode);
                    impulseResponseFragment.vSpacingButton.setText("" + (vSpacingSetting.mode == 3 ? "Bundle" : Integer.valueOf(vSpacingSetting.mode)));
                    impulseResponseFragment.redrawPlot(false);
                }
                return;
            case 2:
                UsageLog.logEvent(impulseResponseFragment.getContext(), true, "", 1, ".buttonIrZoom100.onClick");
                DialogFragment zoomLegend = impulseResponseFragment.legendDialog;
                if (zoomLegend != null && zoomLegend.isAdded()) {
                    impulseResponseFragment.legendDialog.dismissInternal(false, false);
                }
                double plotMinX = StringFormat.getPlotMinX(impulseResponseFragment.plot);
                double maxX = impulseResponseFragment.plot.getBounds().getMaxX().doubleValue() + plotMinX;
                double minY = impulseResponseFragment.plot.getBounds().getMinY().doubleValue() + maxX;
                double maxY = impulseResponseFragment.plot.getBounds().getMaxY().doubleValue() + minY;
                impulseResponseFragment.redrawPlot(false);
                double newPlotMinX = StringFormat.getPlotMinX(impulseResponseFragment.plot);
                double newMaxX = impulseResponseFragment.plot.getBounds().getMaxX().doubleValue() + newPlotMinX;
                double newMinY = impulseResponseFragment.plot.getBounds().getMinY().doubleValue() + newMaxX;
                if (maxY == impulseResponseFragment.plot.getBounds().getMaxY().doubleValue() + newMinY) {
                    Dialogs.showToastLong(impulseResponseFragment.activity, AudioUtil2.pickLocalized("2-finger-tap gestures to zoom in, this button to undo", "2-Finger Gesten zum Vergrößern, diesen Button zum rückgängig machen"));
                    return;
                }
                return;
            case 3:
                if (impulseResponseFragment.filterToggle.isChecked() || !PaintUtils.isOptionBlocked(impulseResponseFragment.activity, impulseResponseFragment.measurements)) {
                    Object spacingTag = impulseResponseFragment.hSpacingButton.getTag();
                    DrcSetting hSpacingSetting = ImpulseResponseFragment.hSpacingSetting;
                    hSpacingSetting.mode = (spacingTag == null || spacingTag.toString().equals("0")) ? 1 : !spacingTag.toString().equals("1") ? 0 : 2;
                    impulseResponseFragment.hSpacingButton.setTag("" + hSpacingSetting.mode);
                    impulseResponseFragment.hSpacingButton.setText("" + hSpacingSetting.mode);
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
                ImpulseResponseFragment.timeUnit = str;
                impulseResponseFragment.xAxisUnitButton.setTag(str);
                impulseResponseFragment.xAxisUnitButton.setText("" + ImpulseResponseFragment.timeUnit + "]");
                impulseResponseFragment.hintLabel.setText(StringRes.ir_hint_buttonIrOverlayXMsOrM);
                impulseResponseFragment.redrawPlot(false);
                return;
            case 5:
                Dialogs.showMessageBoxOnUiThread(impulseResponseFragment.activity, AudioUtil2.pickLocalized("Change in Setup", "Ändern in Setup"), "Setup / " + impulseResponseFragment.getResString(StringRes.parameter_settings) + " / " + impulseResponseFragment.getResString(StringRes.miscellaneous) + " / " + impulseResponseFragment.getResString(StringRes.ir_durationn_in_calculation_ms));
                return;
            case 6:
                ImpulseResponseFragment.putSettings(ApplicationHifiApps.apsManager.settings, true);
                impulseResponseFragment.loadSettings();
                return;
            case 7:
                UsageLog.logEvent(impulseResponseFragment.getContext(), true, "", 1, ".buttonDoneIR.onClick");
                ImpulseResponseFragment.impulseResponseImage = XYPlotUtils.getAsImgBASE64(impulseResponseFragment.plot);
                impulseResponseFragment.dismiss();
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
                UsageLog.logEvent(impulseResponseFragment.getContext(), true, "", 1, ".buttonIrLegend.onClick");
                DialogFragment shownLegend = impulseResponseFragment.legendDialog;
                if (shownLegend != null && shownLegend.isAdded()) {
                    impulseResponseFragment.legendDialog.dismissInternal(false, false);
                    return;
                } else {
                    FragmentManager fragmentHost = impulseResponseFragment.activity.getSupportFragmentManager();
                    (impulseResponseFragment.legendDialog = new PlotLegendDialog(impulseResponseFragment.activity, impulseResponseFragment.plot)).prepare();
                    // add the legend over the content view with the open transition (4097)
                    FragmentTransaction transaction = fragmentHost.beginTransaction();
                    transaction.setTransition(4097);
                    transaction.add(android.R.id.content, impulseResponseFragment.legendDialog, null);
                    transaction.commit();
                    return;
                }
            case 9:
                LabeledItem labeledItem = (LabeledItem) impulseResponseFragment.t0OffsetSpinner.getSelectedItem();
                if (labeledItem != null) {
                    Object obj = labeledItem.tag;
                    if (obj != null) {
                        Measurement measurement2 = (Measurement) obj;
                        measurement2.firstPeakUser = (int) (measurement2.firstPeakFound - measurement2.sampleRate / 1000.0d * impulseResponseFragment.offsetSetting.value);
                        measurement2.writeXml(impulseResponseFragment.activity);
                        Dialogs.showToastLong(impulseResponseFragment.activity, String.format(Locale.ENGLISH, ((Measurement) labeledItem.tag).getDirBaseName() + AudioUtil2.pickLocalized(": Impulse response %.1f ms shifted", ": Impulsantwort %.1f ms verschoben"), Double.valueOf(impulseResponseFragment.offsetSetting.value)));
                        ((Measurement) labeledItem.tag).tdMode = -1;
                        return;
                    }
                }
                Dialogs.showToastLong(impulseResponseFragment.activity, AudioUtil2.pickLocalized("No measurement selected!", ""));
                return;
            default:
                ConvolverHolder convolverHolder = new ConvolverHolder(impulseResponseFragment);
                convolverHolder.start(true);
                return;
        }
    }
}
