package unnamed;

import com.calvirio.hifiapps.ResponseActivity;

import java.util.Locale;
import java.util.Vector;

/**
 * One optimisation cycle for each parameter set the optimiser tries: the values go into the
 * pre-ringing variation of the channels (FilterBandSpec.applyVariation), the DRC is computed and
 * test-convolved in a folder of its own, and the cycle's total cost is returned. A stop asked on
 * the progress dialog ends the optimisation with OptimizationStoppedException.
 */
public final class CycleRunner implements OptimizerListener {
    public final OptimizerSession session;
    public final long startTime;
    public final ResponseActivity activity;
    public final DrcOptimizeCallback callback;
    public final String title;
    public final String cycleLabel;

    public CycleRunner(OptimizerSession session, long startTime, ResponseActivity activity, DrcOptimizeCallback callback,
                       String title, String cycleLabel) {
        this.session = session;
        this.startTime = startTime;
        this.activity = activity;
        this.callback = callback;
        this.title = title;
        this.cycleLabel = cycleLabel;
    }

    @Override
    public double value(double[] point) {
        if (ProgressListener2.cancelled) {
            throw new OptimizationStoppedException("stopped by user after cycle " + session.optCycleCount);
        }
        OptimizerSession s = session;
        int offset = 0;
        for (FilterBandSpec spec : (Vector<FilterBandSpec>) s.optSettings.data) {
            if (spec.type == ParamId.N) {
                spec.applyVariation(activity, s.drcFolder, Channel.FL, point, offset, spec.count);
                spec.applyVariation(activity, s.drcFolder, Channel.FR, point, offset + spec.count, spec.count);
                offset += 2 * spec.count;
            } else {
                offset += spec.count;
            }
        }
        ++s.optCycleCount;
        String name = "Cycle " + s.optCycleCount + " " + title;
        s.drcFolder.visibleName = s.drcFolder.visibleName.replaceAll(cycleLabel + "\\d+$", "") + cycleLabel + s.optCycleCount;
        s.lastDb = s.optimizeCycle(activity, s.optCycleCount, s.folderName(), name);
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        callback.onPercent(Math.min(99, 6 + s.optCycleCount * 100 / 5000), String.format(Locale.ENGLISH,
                "Cycle %d: result = %.3f (lower is better), %d s. Tap here to stop calculation.\n", s.optCycleCount, s.lastDb, seconds), false);
        return s.lastDb;
    }
}
