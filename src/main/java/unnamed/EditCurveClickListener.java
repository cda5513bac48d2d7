/*
 * One click handler serves two buttons of the frequency-response overlay editor, chosen by action.
 * Action 0 saves the edited target curve after a one-time note. Any other value undoes the last
 * edit on the plot. Both branches do nothing when the fragment has no curveEditor. Undo pops the
 * editor's history vector and copies the new top entry into the displayed series, or restores the
 * initial copy when too little history is left.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.view.View;

import com.androidplot.Plot;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.Vector;

public final class EditCurveClickListener implements View.OnClickListener
{
    public final int action;
    public final FrOverlayFragment editor;
    public final ResponseActivity activity;
    
    public EditCurveClickListener(final FrOverlayFragment editor, final ResponseActivity activity, final int action) {
        this.action = action;
        this.editor = editor;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                if (this.editor.curveEditor != null) {
                    final ResponseActivity activity = this.activity;
                    // The note uses the "don't show again" key SAVE_TC_ONLY_ODC. The text is
                    // chosen between English and German and ends with the label of the save-as
                    // string resource.
                    GuiUtil.showDontShowAgainDialog(activity, "", AudioUtil2.pickLocalized("Note: Storage only for this DRC. For reuse: [", "Hinweis: Speicherung nur für diese DRC. Zum Wiederverwenden: [") + activity.getString(StringResourceIds.save_as_hc) + "]", "SAVE_TC_ONLY_ODC");
                    // The folder of the currently active DRC supplies the tcShift that the save
                    // applies.
                    final OneDrcFolder oneDrcFolder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
                    // The plot is refreshed before saving, so the save runs after the displayed
                    // curves are redrawn.
                    this.editor.refreshDrcCurvesPlot("buttonDRCOverlayFREditCurveSave", true);
                    this.editor.curveEditor.saveTargetCurve(this.activity, oneDrcFolder.tcShift);
                    break;
                }
                break;
            }
            default: {
                final DrcCurveEditor curveEditor = this.editor.curveEditor;
                if (curveEditor != null) {
                    final FixedSizeEditableXYSeries2 originalSeries = curveEditor.originalSeries;
                    // Touch editing is left before undoing: the touch mode is reset, the
                    // touch-point and hint series are removed and the title is restored.
                    curveEditor.touchMode = 0;
                    final Plot plot = curveEditor.plot;
                    XYPlotUtils.removeAllSeries(plot, "TAG_TOUCH_DRIVEN_POINTS_DB");
                    plot.setTitle(curveEditor.originalTitle);
                    XYPlotUtils.removeAllSeries(plot, "TAG_HINT_TEXT");
                    final Vector undoHistory = curveEditor.history;
                    // The oldest two history entries are never popped. With three entries, the
                    // last is removed and the Y values of the new last entry are copied into
                    // originalSeries. With two or fewer, X and Y are both restored from
                    // initialCopy and a toast says no more changes are saved.
                    if (undoHistory.size() > 2) {
                        undoHistory.remove(undoHistory.size() - 1);
                        final FixedSizeEditableXYSeries2 fixedSizeEditableXYSeries = (FixedSizeEditableXYSeries2)undoHistory.lastElement();
                        // Only Y values come from the history entry; the X positions already in
                        // originalSeries stay as they are.
                        curveEditor.copyPointsY(fixedSizeEditableXYSeries.size(), 0, fixedSizeEditableXYSeries, originalSeries);
                    }
                    else {
                        curveEditor.copyPointsXY(originalSeries.size(), 0, curveEditor.initialCopy, originalSeries);
                        GuiUtil.showToastLong(this.activity, "Startpoint. No more saved changes.");
                    }
                    // Both cached curve references are cleared so they no longer reflect the
                    // undone edit, and redraw makes the change visible.
                    curveEditor.savedCurve = null;
                    curveEditor.curveSeries = null;
                    plot.redraw();
                    break;
                }
                break;
            }
        }
    }
}
