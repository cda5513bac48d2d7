/*
 * Handles clicks for the buttons of a frequency-response overlay fragment, with one listener per
 * button and the action code given at construction choosing the branch in onClick. Branches read
 * or change state on the shared FrOverlayFragment or its static settings, then redraw through
 * refreshFrPlot or drawReflection, open a dialog or fragment by adding it over
 * android.R.id.content in a new transaction, save settings, close the overlay, or toggle its
 * background. Dialogs that report back get the fragment through a callback object.
 */
package unnamed;
import com.calvirio.ra_meter.R;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.ArrayList;
import java.util.Hashtable;

public final class OverlayClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 11 have their own cases and any other value toggles the
     * overlay background.
     */
    public final int action;
    public final FrOverlayFragment fragment;

    public OverlayClickListener2(FrOverlayFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    public void onClick(View view) {
        switch (action) {
            case 0:
                if (FrOverlayFragment.isCvPlayer) {
                }
                try {
                    // Takes the measurement behind the selected spinner entry and has it describe
                    // the optimum from the three current seek-bar values.
                    LabeledItem selectedItem =
                            (LabeledItem) fragment.reflectionMeasurementSpinner.getSelectedItem();
                    MeasurementSeries2 measurement = (MeasurementSeries2) selectedItem.tag;
                    String optimumResult = measurement.describe(fragment.activity,
                            fragment.reflectionDeltaLSeek.value,
                            fragment.dbHeightSeek.value,
                            fragment.dbTopSeek.value
                    );
                    // Only a nonzero best distance moves the seek bars to its distance, scale
                    // factor and offset; with exactly 0.0 the bars stay, but the message box and
                    // redraw still happen.
                    if (measurement.bestDistance != 0.0d) {
                        fragment.reflectionDeltaLSeek.setValue(measurement.bestDistance);
                        fragment.dbHeightSeek.setValue(measurement.scaleFactor);
                        fragment.dbTopSeek.setValue(measurement.offset);
                    }
                    GuiUtil.showMessageBoxOnUiThread(fragment.activity,
                            AudioUtil2.pickLocalized("Optimization", "Optimierung"),
                            optimumResult);
                    fragment.drawReflection();
                } catch (Exception e) {
                    // Any failure, such as a spinner item or tag of another type causing a
                    // ClassCastException, is logged rather than leaving the click handler.
                    FileUtils.logError(fragment.activity, "RAF", "43956 ", e);
                }
                break;
            case 1:
                FragmentManager fragmentManager = this.fragment.activity.getSupportFragmentManager();
                // Opens the impulse-response fragment in the mode that sets the FFT for FDW, over
                // the content view and without a back-stack entry.
                ImpulseResponseFragment responseFragment =
                        ImpulseResponseFragment.newInstance(ConvMode.SET_FFT_FOR_FDW,
                                new ConvModeCallback(1));
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // 4097 equals FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                transaction.setTransition(4097);
                transaction.add(android.R.id.content,
                        responseFragment,
                        null);
                transaction.commit();
                break;
            case 2:
                if (FrOverlayFragment.isCvPlayer) {
                }
                Hashtable<String, String> args = new Hashtable<>();
                // The definition text has its " | " separators turned into line breaks, e.g. "a |
                // b" becomes "a" and "b" on two lines, and passes through the table under
                // DLG_EQUALIZER_INPUT_TEXT into the dialog.
                String str = this.fragment.equalizerDefText.getText().toString().replace(
                        " | ",
                        "\n");
                args.put("DLG_EQUALIZER_INPUT_TEXT", str);
                ResponseActivity responseActivity = this.fragment.activity;
                // The dialog's result reaches the fragment through a DelegatingListener built with
                // code 18.
                DelegatingListener delegatingListener =
                        new DelegatingListener(18, this.fragment);
                EqualizerDefDialog equalizerDefDialog =
                        new EqualizerDefDialog(0);
                equalizerDefDialog.items = new ArrayList<>();
                equalizerDefDialog.resultListener = delegatingListener;
                equalizerDefDialog.activity = responseActivity;
                equalizerDefDialog.currentText = args.get("DLG_EQUALIZER_INPUT_TEXT");
                FragmentManager manager = this.fragment.activity.getSupportFragmentManager();
                FragmentTransaction transaction2 = manager.beginTransaction();
                transaction2.setTransition(4097);
                transaction2.addToBackStack("FROverlay->EqualizerDef");
                // Because the transaction is on the back stack, Back removes the equalizer dialog.
                transaction2.add(android.R.id.content, equalizerDefDialog, null);
                transaction2.addToBackStack("GMADF");
                transaction2.commit();
                break;
            case 3:
                // Runs only when PlotUtil does not block sorting for the current measurements.
                if (!PlotUtil.blocksSortToggle(
                        this.fragment.activity,
                        this.fragment.measurements
                )) {
                    // The button's label, not the stored setting, picks the next state, so both
                    // must be changed together; any label other than "L L... R R..." switches back
                    // to it.
                    if (this.fragment.lllrrrButton.getText().toString().equals("L L... R R...")) {
                        FrOverlayFragment.sortingSetting.value = "L R L R...";
                        this.fragment.lllrrrButton.setText("L R L R...");
                    } else {
                        FrOverlayFragment.sortingSetting.value = "L L... R R...";
                        this.fragment.lllrrrButton.setText("L L... R R...");
                    }
                    this.fragment.refreshFrPlot("buttonFrOverlayLLLRRR", false);
                }
                break;
            case 4:
                if (!PlotUtil.blocksSpacingToggle(this.fragment.activity,
                        this.fragment.measurements)) {
                    IntSetting setting = FrOverlayFragment.vSpacingSetting;
                    // Cycles the vertical spacing 0, 1, 2, 3, 0; the label shows the number except
                    // that 3 reads "V: Bundle", e.g. from 2 a click gives "V: Bundle" and the next
                    // gives "V: 0".
                    setting.value = (setting.value + 1) % 4;
                    ((Button) view).setText(
                            "V: " + (setting.value == 3 ? "Bundle" : setting.value));
                    this.fragment.refreshFrPlot("buttonFrOverlayV012", false);
                    this.fragment.hintText.setText(StringResourceIds.fr_hint_v012bundle);
                }
                break;
            case 5:
                if (FrOverlayFragment.isCvPlayer) {
                }
                // The dialog is seeded with the plot's current domain title and the x-label
                // resource and reports back through an OverlayCallback on the fragment.
                NewPlaylistDialog newPlaybackDialog =
                        new NewPlaylistDialog(this.fragment.activity,
                                this.fragment.plot.getDomainTitle().getText(),
                                StringResourceIds.x_label,
                                new OverlayCallback(fragment));
                FragmentManager manager2 = this.fragment.activity.getSupportFragmentManager();
                FragmentTransaction transaction3 = manager2.beginTransaction();
                transaction3.setTransition(4097);
                transaction3.add(android.R.id.content,
                        newPlaybackDialog,
                        null);
                transaction3.commit();
                break;
            case 6:
                // Advances the shared legend mode modulo the number of legend modes, e.g. with 3
                // modes index 2 wraps to 0; legendModes must not be empty, since a modulo by zero
                // throws ArithmeticException.
                int labelMode = FrOverlayFragment.labelMode + 1;
                FrOverlayFragment.labelMode = labelMode % this.fragment.legendModes.size();
                Button button = (Button) view;
                button.setText(((LabeledItem) this.fragment.legendModes.get(FrOverlayFragment.labelMode)).label);
                // Redraws with the second argument true, unlike the other buttons' refreshes.
                this.fragment.refreshFrPlot("buttonFrOverlayLegend", true);
                break;
            case 7:
                if (FrOverlayFragment.isCvPlayer) {
                }
                // Writes the cached application values as settings and then reloads them, so the
                // fragment shows what was just saved.
                FrOverlayFragment.saveSettings(ApplicationHifiApps.apsManager.cachedValues, true,
                        this.fragment.activity);
                this.fragment.loadSettings();
                break;
            case 8:
                if (FrOverlayFragment.isCvPlayer) {
                }
                FileUtils.logSetting(this.fragment.getContext(), true, "RAF",
                        1, ".buttonFrLegend.onClick");
                // Works as a toggle: an added legend dialog is dismissed, otherwise a new one is
                // built for the plot, retained across configuration changes and added over the
                // content view.
                Fragment host = this.fragment.legendDialog;
                if (host != null && host.isAdded()) this.fragment.legendDialog.dismiss();
                else {
                    FragmentManager fragmentManager4 = this.fragment.activity.getSupportFragmentManager();
                    this.fragment.legendDialog =
                            new PlotLegendDialog(this.fragment.activity,
                                    this.fragment.plot);
                    this.fragment.legendDialog.setRetainInstance(true);
                    fragmentManager4.getClass();
                    FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
                    transaction4.setTransition(4097);
                    transaction4.add(android.R.id.content,
                            this.fragment.legendDialog,
                            null);
                    transaction4.commit();
                }
                break;
            case 9:
                if (FrOverlayFragment.isCvPlayer) {
                }
                FileUtils.logSetting(this.fragment.getContext(), true, "RAF",
                        1, ".buttonFrReset.onClick");
                Fragment host2 = this.fragment.legendDialog;
                // Any open legend dialog is closed before the plot is reset.
                if (host2 != null && host2.isAdded())
                    this.fragment.legendDialog.dismiss();
                // Sums the plot's min X with the bounds' max X, min Y and max Y before and after
                // refreshFrPlot, as one number standing for the visible range.
                double domainMinHorizontal =
                        DspOptionNames.getPlotMinX(this.fragment.plot) +
                                this.fragment.plot.getBounds().getMaxX().doubleValue() +
                                this.fragment.plot.getBounds().getMinY().doubleValue() +
                                this.fragment.plot.getBounds().getMaxY().doubleValue();
                this.fragment.refreshFrPlot("buttonFrReset", false);
                double domainMinHorizontal2 =
                        DspOptionNames.getPlotMinX(this.fragment.plot) +
                                this.fragment.plot.getBounds().getMaxX().doubleValue() +
                                this.fragment.plot.getBounds().getMinY().doubleValue() +
                                this.fragment.plot.getBounds().getMaxY().doubleValue();
                // unchanged bounds: the plot was not zoomed, so show the zoom hint
                if (domainMinHorizontal == domainMinHorizontal2) {
                    GuiUtil.showToastLong(
                            this.fragment.activity,
                            AudioUtil2.pickLocalized(
                                    "2-finger-tap gestures to zoom in, this button to undo",
                                    "2-Finger Gesten zum Vergr\u00f6\u00dfern, diesen Button zum r\u00fcckg\u00e4ngig machen"
                            )
                    );
                }
                break;
            case 10:
                if (FrOverlayFragment.isCvPlayer) {
                }
                FileUtils.logSetting(this.fragment.getContext(), true, "RAF",
                        1, ".buttonDoneFR.onClick");
                // The plot image is stored in the shared static field before the fragment is
                // dismissed; afterwards the close listener, if set, is notified and any added
                // legend dialog is closed.
                FrOverlayFragment.imgBase64 =
                        XYPlotUtils.getAsImgBASE64(this.fragment.plot);
                this.fragment.dismiss();
                CloseListener fRCallbackInterface = this.fragment.onCloseListener;
                if (fRCallbackInterface != null)
                    fRCallbackInterface.onClose(this.fragment.activity);
                Fragment host3 = this.fragment.legendDialog;
                if (host3 != null && host3.isAdded())
                    this.fragment.legendDialog.dismiss();
                PermissionHelper.request(
                        this.fragment.activity,
                        6);
                break;
            case 11:
                if (FrOverlayFragment.isCvPlayer) {
                }
                FileUtils.logSetting(this.fragment.getContext(), true, "RAF",
                        1, "buttonDRCOverlayFR_Optimize");
                ResponseActivity responseActivity2 = this.fragment.activity;
                // Opens the DRC optimize dialog, which reports back through an OverlayCallback on
                // the fragment.
                DrcOptimizeDialog drcOptimizeDialog =
                        new DrcOptimizeDialog(responseActivity2, new OverlayCallback(fragment), 1);
                FragmentManager manager3 = this.fragment.activity.getSupportFragmentManager();
                manager3.getClass();
                FragmentTransaction transaction5 = manager3.beginTransaction();
                // Back-stack name "DRC_OPT.RUN" lets Back remove the dialog.
                transaction5.addToBackStack("DRC_OPT.RUN");
                transaction5.setTransition(4097);
                transaction5.add(android.R.id.content,
                        drcOptimizeDialog,
                        null);
                transaction5.commit();
                break;
            default:
                if (FrOverlayFragment.isCvPlayer) {
                }
                // The color is chosen from the flag before the flip: while overlayToggled is true
                // the overlay color is set and the flag becomes false, otherwise the transparent
                // color is set and it becomes true.
                this.fragment.drcOverlayLayout.setBackground(
                        new ColorDrawable(
                                this.fragment.activity.getColor(
                                    this.fragment.overlayToggled ?
                                        R.color.colorHifiAppsTransparentOverlay :
                                        R.color.ap_transparent)));
                this.fragment.overlayToggled = !this.fragment.overlayToggled;
                break;
        }
    }
}
