/*
 * Pushes one progress step, a percent and an action text, into a DrcOptimizeDialog's series
 * settings. When showSeries is set, it then checks for series.htm in the temporary measurement
 * folder, calls runUpdateOnUiThread, sends 100 with "DISMISS" and hides the optimize overlay.
 */
package unnamed;

import android.view.View;

public final class DrcOptRunnable implements Runnable {
	public final String action;
	public final DrcOptimizeDialog dialog;
	public final int percent, step;
	public final boolean showSeries;

	public DrcOptRunnable(final DrcOptimizeDialog object, final int percent, final String task, final boolean opt, final int step) {
		this.dialog = object;
		this.percent = percent;
		this.action = task;
		this.showSeries = opt;
		this.step = step;
	}

	@Override
	public final void run()
	{
		final DrcOptimizeDialog dialog =  this.dialog;
		final int percent = this.percent;
		final String action = this.action;
		final int step = this.step;
		
		try {
			dialog.seriesSettings.update (percent, action, false, true, false);
		} catch (final Exception e) {
			FileUtils.logError (dialog.getContext(), "DialogDrcOpt",
					"49644 _percent=" + percent + " " + step, e);
			// A failed first update ends the run here, so the series steps below never follow it.
			return;
		}
		if (!showSeries)
			return;

		try {
			final boolean htmlFile = FileUtils.fileExists (
					dialog.activity, OneDrcFolder.TEMP_MEASUREMENT_DIR, "series.htm");
			AudioUtil2.checkAssertion ("37553"
					+ " HTML_SERIES_FN missing at _percent=" + percent + "" + step, htmlFile);
			dialog.runUpdateOnUiThread();
			dialog.seriesSettings.update (100, "DISMISS", false, false, false);
			// The overlay is hidden last, so if any earlier step throws, it stays visible and the
			// error is logged.
			dialog.optimizeOverlay.setVisibility (View.GONE);
		} catch (final Exception e) {
			FileUtils.logError (dialog.getContext(), "DialogDrcOpt",
					"49644 _percent=" + percent + " " + step, e);
		}
	}
}
