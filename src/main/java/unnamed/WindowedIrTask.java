/*
 * Runnable that computes a series of windowed impulse-response results for a Measurement's pending
 * analysis and reports progress through an IndexedConsumer. It copies the IR into a complex buffer
 * whose length is twice the sample count passed through nextPowerOfTwo, and transforms it once
 * with direction 1. Each step then band-filters that spectrum, transforms the result back with
 * direction -1 and stores a FrequencyPoint. All runs share one class-wide lock, and a per-analysis
 * bit in QueuedAnalysis.globalFlags lets a newer run stop the loop. The activity field is
 * transient, so a deserialized task holds null for it.
 */
package unnamed;

import android.app.Activity;

import java.io.Serializable;
import java.util.Locale;

public final class WindowedIrTask implements Runnable, Serializable {
    public final transient Activity activity;
    public final Measurement manager;
    public final String threadName;
    public final IndexedConsumer owner;

    public WindowedIrTask(Measurement dialog, IndexedConsumer owner, Activity activity,
                          String threadName) {
        this.manager = dialog;
        this.owner = owner;
        this.activity = activity;
        this.threadName = threadName;
    }

    @Override
    public final void run() {
        final QueuedAnalysis windowedIRMgr = this.manager.pendingTask;
        if (windowedIRMgr != null) {
            final Activity activity = this.activity;
            final IndexedConsumer broadcaster = this.owner;
            final String threadDescription = "thread started by ".concat(threadName);
            // Setting the bit before waiting for the lock makes any run of the same analysis still
            // inside the loop exit at its next check. This run clears the bit once it holds the
            // lock.
            QueuedAnalysis.globalFlags |= windowedIRMgr.flagMask;
            synchronized (WindowedIrTask.class) {
                try {
                    QueuedAnalysis.globalFlags &= ~windowedIRMgr.flagMask;
                    double[] B10HZ = FrequencyTable.values;
                    // Results, progress and status are reset before the first update, so listeners
                    // never see data from an earlier run.
                    windowedIRMgr.results.clear();
                    windowedIRMgr.progress = 0;
                    windowedIRMgr.statusText = "Starting...";
                    windowedIRMgr.update(broadcaster, 3, false,
                            "iR2WindowedIRs_1 by ".concat(threadDescription));
                    windowedIRMgr.runCount++;
                    int size1 = windowedIRMgr.measurement.irBuffer.values.length;
                    // Doubling gives room for interleaved real and imaginary parts; for example,
                    // 3000 samples need 6000 entries before nextPowerOfTwo is applied.
                    size1 *= 2;
                    int paddedLength = Measurement.nextPowerOfTwo(size1);
                    SpectrumBuffer spectrumBuffer = new SpectrumBuffer(paddedLength, windowedIRMgr.activity,
                            windowedIRMgr.params.sampleRate, 3, "");
                    // real samples go to the even slots of the complex buffer
                    for (int i = 0; i < windowedIRMgr.measurement.irBuffer.values.length; i++) {
                        spectrumBuffer.values[i * 2] = windowedIRMgr.measurement.irBuffer.values[i];
                    }
                    FftRunner.transform(paddedLength, 1, spectrumBuffer);
                    double maxHeapUsed = 0;
                    // windowTimeMs starts at 5 and the header has no update. The body advances it
                    // from idxTimeBursts, and the loop ends once it reaches 32 or the cancel bit
                    // is set.
                    for (int windowTimeMs = 5; (QueuedAnalysis.globalFlags & windowedIRMgr.flagMask) == 0
                            && windowTimeMs < 32; ) {
                        double freeMemory = AudioUtil2.getFreeMemoryPercent();
                        // stop when the next step would probably not fit into the heap
                        if (2.0 * maxHeapUsed > freeMemory && freeMemory < 20) {
                            // maxHeapUsed is the largest drop in free percentage seen in one
                            // earlier step. Example: with 15% free and a previous drop of 8%, 16 >
                            // 15 stops here and reports status 2.
                            windowedIRMgr.stopReason = "Calculation of windowed IR's stopped. Heap memory " + (int) freeMemory + "%";
                            windowedIRMgr.update(broadcaster, 2, false,
                                    "iR2WindowedIRs_2 by " + threadDescription);
                            break;
                        }
                        AnalysisRequest p = windowedIRMgr.params;
                        // Modes 1 and 2 use value1 and start. Mode 4 uses value1 and start on the
                        // first step, then value2 and end. Mode 3 reads B10HZ at the step index
                        // with edge 1. Any other mode gives wintime 0 and edge 1.
                        double wintime = p.mode == 1 ? p.value1 : p.mode == 2 ? p.value1 : p.mode == 4 ? (windowTimeMs == 5 ? p.value1 : p.value2) : p.mode == 3 ? B10HZ[windowTimeMs] : 0;
                        int startOrEnd = p.mode == 1 ? p.start : p.mode == 2 ? p.start : p.mode == 4 ? (windowTimeMs == 5 ? p.start : p.end) : 1;
                        SpectrumBuffer bandpassed = BandFilter.designBandFilter(windowedIRMgr.activity, wintime, startOrEnd, spectrumBuffer, p.sampleRate);
                        // Mode 2 filters a second time with value2 and end. If the peak then falls
                        // by more than a factor of 10000 (for example 1.0 to 0.00005), a
                        // FrequencyPoint with null data and 2 as its fourth argument is stored and
                        // the loop ends.
                        if (windowedIRMgr.params.mode == 2) {
                            double max1 = bandpassed.maxAbsValue();
                            AnalysisRequest params = windowedIRMgr.params;
                            bandpassed = BandFilter.designBandFilter(windowedIRMgr.activity, params.value2, params.end, bandpassed, params.sampleRate);
                            double max2 = bandpassed.maxAbsValue();
                            if (max1 / max2 > 10000) {
                                windowedIRMgr.results.add(new FrequencyPoint(null, wintime, windowedIRMgr.measurement, 2, windowedIRMgr.activity));
                                break;
                            }
                        }
                        FftRunner.transform(paddedLength, -1, bandpassed);
                        FrequencyPoint result = new FrequencyPoint(bandpassed, wintime, windowedIRMgr.measurement, 1,
                                windowedIRMgr.activity);
                        windowedIRMgr.results.add(result);
                        AnalysisRequest m = windowedIRMgr.params;
                        // Modes 1 and 2 yield one result, mode 4 stops after the step where
                        // windowTimeMs is 6, and mode 3 keeps stepping until the bound of 32.
                        if (m.mode == 1 || m.mode == 2 || (m.mode == 4 && windowTimeMs == 6)) {
                            break;
                        }
                        // With step 1 each pass skips two indices: from 5 the next pass runs at 8
                        // (5 + 2 + 1); otherwise it runs at 6.
                        int idxTimeBursts = windowTimeMs + (m.step == 1 ? 2 : 0);
                        System.gc();
                        String warn = AudioUtil2.getLowMemoryWarning(windowedIRMgr.activity);
                        // Progress is the step index as a share of 27, using integer division; for
                        // example, index 13 gives 48 and a status starting "9/27".
                        windowedIRMgr.progress = idxTimeBursts * 100 / 27;
                        windowTimeMs = idxTimeBursts + 1;
                        windowedIRMgr.statusText = idxTimeBursts - 4 + "/27: " + String.format(Locale.ENGLISH, "", wintime);
                        if (warn == null) {
                            windowedIRMgr.update(broadcaster, 3, false,
                                    "iR2WindowedIRs_5 by " + threadDescription);
                            // The drop in free percentage across this step feeds the heap check at
                            // the start of the next step.
                            maxHeapUsed = Math.max(maxHeapUsed, freeMemory - AudioUtil2.getFreeMemoryPercent());
                        } else {
                            // A low-memory warning ends the loop after two updates: status 2 with
                            // the reason, then status 3 with the prefixed status text.
                            windowedIRMgr.stopReason = "Calculation of windowed IR's stopped: " + warn;
                            windowedIRMgr.update(broadcaster, 2, false,
                                    "iR2WindowedIRs_3 by " + threadDescription);
                            windowedIRMgr.statusText = "memory too low " + windowedIRMgr.statusText;
                            windowedIRMgr.update(broadcaster, 3, false,
                                    "iR2WindowedIRs_4 by " + threadDescription);
                            break;
                        }
                    }

                    // The final status 1 is sent only if no other run set the cancel bit in the
                    // meantime.
                    if ((QueuedAnalysis.globalFlags & windowedIRMgr.flagMask) == 0) {
                        windowedIRMgr.update(broadcaster, 1, true,
                                "iR2WindowedIRs_6 by " + threadDescription);
                    }
                } catch (Exception e) {
                    FileUtils.logError(activity, "WindowedIRMgr",
                            "30678 ", e);
                }
            }
        } else {
            // Without a pending analysis nothing is computed; the case is only logged.
            FileUtils.logError(this.activity, "WindowedIrTask", "Error 54674 WindowedIRMgrRunnable mit windowedIRMgrOrNull==null", null);
        }
    }
}
