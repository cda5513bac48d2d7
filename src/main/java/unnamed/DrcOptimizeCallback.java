/*
 * Acts as a listener for the DRC optimize dialog, and its step value picks which job it does. As a
 * progress listener, it forwards percentages to the dialog's progress view and, on finish, posts a
 * task to the main thread. As a ready listener, step 0 starts a second DRC load whose callback
 * uses step 2. Any other step rebuilds the dialog's frequency plot. As a click listener, step is
 * the button index, and each click is logged before it is handled.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.calvirio.hifiapps.ResponseActivity;

import java.text.DecimalFormat;

public final class DrcOptimizeCallback implements SetupListener, android.view.View.OnClickListener {
   public final int step ;
   public final DrcOptimizeDialog owner;


   public DrcOptimizeCallback(final DrcOptimizeDialog owner, final int step) {
      super();
      this.step = step;
      this.owner = owner;
   }


   public void onPercent(final int percent,
                         final String message,
                         final boolean finished) {
      final DrcOptimizeDialog dialog = this.owner;

      try {
         // Each progress report is forwarded to the progress view before the finished case is
         // handled.
         dialog.seriesSettings.update(percent, message, false, true, true);

         if (finished) {

            // Asserts that series.htm exists in the temporary measurement directory before files
            // are copied and the progress view is closed.
            final boolean seriesFileExists = FileUtils.fileExists(dialog.activity,
                  OneDrcFolder.TEMP_MEASUREMENT_DIR, "series.htm");
            AudioUtil2.checkAssertion("37553 HTML_SERIES_FN missing at _percent="
               + percent
               + " MAX_OPT_CYCLES=5000", seriesFileExists);

            dialog.addUnconvolvedEtcToTmpDir();

            dialog.seriesSettings.update(100, "DISMISS", false, false, true);
      
            // The task goes through a main-looper Handler, so it runs on the main thread and not
            // inline here.
            Handler handler = new Handler(Looper.getMainLooper());

            Runnable task = new DrcDialogTask(dialog, 0);

            handler.post(task);
         }
      } catch (Exception e) {
         FileUtils.logError(dialog.getContext(),
            "DialogDrcOpt",
            "47644 _percent=" + percent + " MAX_OPT_CYCLES=5000", e);
      }
   }

   
   @Override
   public void onDrcReady(final OneDrcFolder ONE_DRC_folder,
                          final PlaybackStep playbackStep) {

      final PlaybackStep stoppedResult = PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE;

      // When playback was stopped from outside, neither branch does its work, but step 0 still
      // logs the result.
      switch (this.step) {
        case 0:
          if (playbackStep != stoppedResult) {
            LoadLock loadLock = PluginDataManager.drcFolders[1].drcCalc;
            ResponseActivity activity = this.owner.activity;
            ConvolutionMode2 mode = ConvolutionMode2.V_FR_TD_FOR_DRC;
            // The new callback uses step 2, so when the second load is ready, the default branch
            // redraws the plot.
            DrcOptimizeCallback callback = new DrcOptimizeCallback(this.owner , 2);
      
            String filesize = "";

            loadLock.loadDrc(activity, mode, TestStep.STEP4_INIT_PRERINGING,
                "DRC_1", "DialogDrcOptimize.1" + filesize, callback);
          }
          FileUtils.logSetting(this.owner.activity, true, "DialogDrcOpt", 1, "DDO ensureDefaultODC FINISHED with result " + playbackStep);
          break;
        default:
          // The plot is cleared and tagged test series are removed before the axis limits are
          // recomputed from the dialog's series list.
          if (playbackStep != stoppedResult) {
            DrcOptimizeDialog dialog = this.owner;
            dialog.addUnconvolvedEtcToTmpDir();
            dialog.plot.clear();
            XYPlotUtils.removeAllSeries(dialog.plot, "TAG_DRC_TEST_SERIES");
            dialog.drcParams = new AxisLimits(dialog.activity,
                dialog.seriesList, 0, 0, 0.0d);
            XYGraphWidget graph = dialog.plot.getGraph();
            XYGraphWidget.Edge bottom = XYGraphWidget.Edge.BOTTOM;
            XYGraphWidget.Edge[] edges = new XYGraphWidget.Edge[]{bottom, XYGraphWidget.Edge.LEFT, XYGraphWidget.Edge.RIGHT};
            graph.setLineLabelEdges(edges);
            dialog.plot
                .getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.RIGHT)
                .setFormat(
                    new AxisLabelFormat(dialog.drcParams));
            // The domain is fixed at 20..20000 with labels every 5000, shown on a log10 scale set
            // further down.
            dialog.plot.setUserDomainOrigin(20);
            dialog.plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5000.0);
            dialog.plot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);
            dialog.plot.setDomainLabel("");
            SpannableString emptyLabel = new SpannableString("");
            dialog.plot.setDomainLabel(emptyLabel.toString());
            dialog.plot
                .setRangeBoundaries(
                    dialog.drcParams.rangeMin, dialog.drcParams.rangeMax, BoundaryMode.FIXED);
            XYPlotUtils.setRangeStep125(dialog.plot, dialog.drcParams.rangeStep);
            dialog.plot
                .getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                .setFormat(
                    new DecimalFormat(dialog.drcParams.rangeMax - dialog.drcParams.rangeMin < 10.0 ? "#0.##" : "#0"));
            dialog.plot.getOuterLimits().set(20, 20000, dialog.drcParams.rangeMin, dialog.drcParams.rangeMax);
            XYPlotUtils.setMinRangeY(dialog.plot, 5.01);
            XYPlotUtils.setLog10Scale(dialog.plot);
            // The GUI is refreshed only after every axis setting is in place.
            dialog.updateGuiDDO("onResume");
          }
      }

  }



   /**
    * Buttons of the optimize dialog: 0 open the settings, 1 close them (keeping the settings),
    * 2 explanation, 3 calculate the test series, 4 see-through settings, 5 refresh, 6 export the
    * series, 7 done.
    */
   @Override
   public void onClick(android.view.View v) {
      final DrcOptimizeDialog dialog = this.owner;
      FileUtils.logSetting(dialog.activity, true, "DialogDrcOpt", 1, "button " + this.step);
      switch (this.step) {
         case 0:
            dialog.optimizeOverlay.setVisibility(android.view.View.VISIBLE);
            break;
         case 1:
            dialog.storeOptimizeSettings();
            dialog.optimizeOverlay.setVisibility(android.view.View.GONE);
            break;
         case 2:
            GuiUtil.showHtmlDialog(dialog.activity, dialog.getString(StringResourceIds.opt_hint), null);
            break;
         case 3:
            // the series runs from version 1 to version 2 through the chosen number of blends
            dialog.storeOptimizeSettings();
            dialog.seriesSettings = ProgressListener2.show(dialog.activity, AudioUtil2.pickLocalized("Stop test series?", "Versuchsreihe stoppen?"), "");
            // The slider starts at 0, so the smallest series has 1 blend.
            int blends = dialog.stepsCountBar.getProgress() + 1;
            new OptimizerSession(dialog.activity, TypedHolder2.fromFrequencyPair(PluginDataManager.drcFolders, blends), blends)
                  .startTestSeriesThread(dialog.activity, PluginDataManager.drcFolders, blends, new PlotLabeler(dialog, 3, 0));
            break;
         case 4:
            // Toggles transparency: any alpha below 1 becomes 1, and 1 becomes 0.4.
            dialog.optimizeOverlay.setAlpha(dialog.optimizeOverlay.getAlpha() < 1f ? 1f : 0.4f);
            break;
         case 5:
            dialog.updateGuiDDO("buttonOptRefresh");
            break;
         case 6:
            dialog.addUnconvolvedEtcToTmpDir();
            dialog.exportTask.launch(null);
            break;
         default:
            // Any step not matched above, including 7, removes the dialog fragment.
            dialog.getParentFragmentManager().beginTransaction().remove(dialog).commit();
      }
   }
}
