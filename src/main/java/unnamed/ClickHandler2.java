/*
 * Handles clicks on the DRC overlay buttons of an FrOverlayFragment. Every click first reinstalls
 * the plot's pan/zoom listener, builds a DRC folder from the GUI, offers to save an edited target
 * curve and clears matching settings. It then branches on the clicked view's id to close the
 * overlay, export, start editing the target curve, or finish editing. The fragment is held in
 * target and the panel view in extra. FftTask.logBuffer is a shared static buffer that the close
 * branch appends to and that is emptied at the end of every click.
 */
package unnamed;
import androidx.appcompat.app.AlertDialog;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.XYSeriesRegistry;
import com.calvirio.hifiapps.SettingKeys;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.List;
import java.util.Vector;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Panel view that TargetCurve.setPanelState switches between state 3 while editing and state 2
     * when editing is done.
     */
    public final Object extra;
    public final int mode;
    public final Object target;

    public void onClick(View view) {
        // The only constructor fixes mode at 0, so case 0 is the only path; any other value would
        // do nothing.
        switch (this.mode) {
            case 0: {
                OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
                StringBuffer logBuffer = FftTask.logBuffer;
                FrOverlayFragment fragment = (FrOverlayFragment) this.target;
                // Runs on every click, before any branch, so the plot always ends up with panZoom
                // as its touch listener.
                fragment.plot.setOnTouchListener(fragment.panZoom);
                // Built once per click, before the id checks, so the save dialog, the debug
                // message, export and the new curve editor all share this snapshot.
                OneDrcFolder build = FrOverlayFragment.gui2Drc((FrOverlayFragment) this.target);
                FrOverlayFragment editorFragment = (FrOverlayFragment) this.target;
                DrcCurveEditor curveEditor = editorFragment.curveEditor;
                // Ask whether to keep an edited target curve.
                if (curveEditor != null && curveEditor.savedCurve != null) {
                    // show() does not wait for an answer, so the id branches below run at once;
                    // the YES listener receives build.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(editorFragment.activity);
                    alertDialogBuilder.setTitle("Save changes in target curve?");
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton(StringResourceIds.YES, new DialogActionListener(this, 1, build))
                            .setNegativeButton(StringResourceIds.NO, new DismissListener(0));
                    alertDialogBuilder.show();
                }
                // Clears the settings matching "buttonDRCOverlayFR*" on every click, whichever
                // button was pressed.
                SettingKeys.clearMatching(((FrOverlayFragment) this.target).activity, null, "buttonDRCOverlayFR*");
                if (view.getId() == ViewIds.buttonDRCOverlayFR_CloseOverl) {
                    ((FrOverlayFragment) this.target).drcOverlayLayout.setVisibility(8);
                    if (SetupPreferenceActivity.isDebugBuild) {
                        logBuffer.append("" + ((FrOverlayFragment) this.target).measurements.size() + "]=");
                        // The debug dump writes one line per measurement, in the form series name
                        // "/" directory base name, after a header holding the count.
                        for (Measurement measurement : (Vector<Measurement>) ((FrOverlayFragment) this.target).measurements) {
                            logBuffer.append("\n" + measurement.getSeriesName(false) + "/" + measurement.getDirBaseName());
                        }
                        GuiUtil.showMessageBoxOnUiThread(((FrOverlayFragment) this.target).activity, "56967 BUILD_TYPE.debug",
                                logBuffer.toString() + "" + DrcResponseFragment.activeDrcIndex + "" + build);
                    }
                } else if (view.getId() == ViewIds.buttonDRCOverlayFR_Export) {
                    ((FrOverlayFragment) this.target).drcOverlayLayout.setVisibility(8);
                    FileUtils.logSetting(((FrOverlayFragment) this.target).activity, true, "", 1, "RAF [Export] ensureDefaultODC STARTED");
                    build.drcCalc.loadDrc(((FrOverlayFragment) this.target).activity, ConvolutionMode2.V_FR_TD_FOR_DRC,
                            TestStep.STEP2_WR_ODC, null, "buttonDRCOverlayFR_Export", new StepCallback(5, this));
                } else if (view.getId() == ViewIds.buttonDRCOverlayFREditCurve) {
                    PermissionHelper.request(((FrOverlayFragment) this.target).activity, 5);
                    List seriesList = XYPlotUtils.getSeriesList(((FrOverlayFragment) this.target).plot, "TAG_TARGETCURVE");
                    // Zero matches and several matches both fail here; for example, two series
                    // tagged TAG_TARGETCURVE show the error text followed by 2.
                    if (seriesList.size() != 1) {
                        GuiUtil.showMessageBoxOnUiThread(((FrOverlayFragment) this.target).activity, "Error 43853",
                                AudioUtil2.pickLocalized("No matching curve found", "Keine passende Kurve gefunden") + " "
                                + seriesList.size());
                    } else {
                        double d = drcFolders[DrcResponseFragment.activeDrcIndex].tcShift;
                        TargetCurve.setPanelState((View) this.extra, 3);
                        FixedSizeEditableXYSeries2 series = (FixedSizeEditableXYSeries2) seriesList.get(0);
                        FrOverlayFragment overlay = (FrOverlayFragment) this.target;
                        // Replaces any earlier editor; its savedCurve is what the save prompt
                        // checks on the next click.
                        overlay.curveEditor = new DrcCurveEditor(overlay.activity, overlay.plot, series, build);
                        ((FrOverlayFragment) this.target).plot.redraw();
                    }
                } else if (view.getId() == ViewIds.buttonDRCOverlayFREditCurveDone) {
                    TargetCurve.setPanelState((View) this.extra, 2);
                    // Reloads from the active folder in the static drcFolders array, not from
                    // build, and then refreshes the plot before the modification text is updated.
                    drcFolders[DrcResponseFragment.activeDrcIndex].drcCalc.loadDrcResult(((FrOverlayFragment) this.target).activity,
                            null, TestStep.SETP1_FR_PH, null, "buttonDRCOverlayFREditCurveDone");
                    ((FrOverlayFragment) this.target).refreshDrcCurvesPlot("buttonDRCOverlayFREditCurveDone", true);
                    FrOverlayFragment overlay = (FrOverlayFragment) this.target;
                    overlay.targetCurveModifiedText.setText(
                            drcFolders[DrcResponseFragment.activeDrcIndex].targetCurve.modificationText(overlay.activity));
                }
                // Runs last on every path; the debug message has already copied the buffer through
                // toString().
                logBuffer.setLength(0);
                return;
            }
        }
    }

    public ClickHandler2(FrOverlayFragment fr, View view) {
        this.mode = 0;
        this.target = fr;
        this.extra = view;
    }
}
