/*
 * Runnable with two jobs, chosen by kind, which each constructor fixes. Kind 0 runs a blended
 * series under a class-wide lock: it clears a temporary folder, runs a warmup report, then
 * performs i+2 cycles stepping from version 1 to version 2, posting progress to the UI thread
 * after each. Kind 1 queues work on an event store and then runs an event now if a network is
 * connected, otherwise it queues a retry. It always runs its completion callback.
 */
package unnamed;

import android.content.Context;
import com.calvirio.ra_meter.R;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvirio.hifiapps.ResponseActivity;

import java.util.Locale;
import java.util.Objects;

public final class SeriesRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object subject;
    public final int number;
    public final Object callback;

    public SeriesRunnable(EventSource eventSource, EventContext eventContext, int i, Runnable runnable) {
        this.kind = 1;
        this.receiver = eventSource;
        this.subject = eventContext;
        this.number = i;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OptimizerSession optimizerSession = (OptimizerSession) this.receiver;
                ResponseActivity responseActivity = (ResponseActivity) this.subject;
                int i = this.number;
                PlotLabeler plotLabeler = (PlotLabeler) this.callback;
                // The whole series runs under the LoadLock class monitor, so it cannot overlap any
                // other block holding that lock.
                synchronized (LoadLock.class) {
                    FileUtils.deleteMeasurementDir(responseActivity, OneDrcFolder.TMP_DIR_KEY);
                    optimizerSession.drcFolder.drcCalc.report(responseActivity, ConvolutionMode2.V_FR_TD_FOR_DRC, TestStep.SETP1_FR_PH, null, "warmup_calculateTestSeries");
                    optimizerSession.htmlWriter.startLogFile(responseActivity, optimizerSession.drcFolder, false);
                    // Runs cycles 0 through i+1 and stops early once cancelled is set. With i=2
                    // there are four cycles, and weight steps through 0, 1/3, 2/3 and 1.
                    for (int i2 = 0; !ProgressListener2.cancelled && i2 < i + 2; i2++) {
                        // share of version 2 in this cycle
                        double weight = i2 / (i + 1.0d);
                        Locale locale = Locale.ENGLISH;
                        String format = String.format(locale, "", Double.valueOf(weight + 1.0d));
                        optimizerSession.altOptSettings.blend(responseActivity, i2, optimizerSession.drcFolder);
                        String str;
                        String str2;
                        // The first and last cycles are labelled plain VERSION 1 and VERSION 2.
                        // Middle cycles print both shares, 1-weight and weight, in the heading.
                        if (i2 == 0) {
                            str = "<h3>VERSION 1</h3><p>" + responseActivity.getString(R.string.m_do_not_indicate) + "";
                            str2 = "";
                        } else if (i2 == i + 1) {
                            str = "<h3>VERSION 2</h3><p>" + responseActivity.getString(R.string.m_do_not_indicate) + "";
                            str2 = "";
                        } else {
                            String pickLocalized = AudioUtil2.pickLocalized(" with weight ", " mit Gewicht ");
                            str = "<h3>Cycle " + (i2 + 1) + " \"VERSION " + format + "\"</h3><p>VERSION 1" + pickLocalized + String.format(locale, "", Double.valueOf(1.0d - weight)) + ", VERSION 2" + pickLocalized + String.format(locale, "", Double.valueOf(weight)) + ". " + responseActivity.getString(R.string.m_do_not_indicate) + "";
                            str2 = "" + format;
                        }
                        optimizerSession.optimizeCycle(responseActivity, i2 + 1, str2, str);
                        // Progress percent after this cycle is (100*i2+100)/(i+2). With i=2 it
                        // reads 25, 50, 75, 100, reaching 100 only on the last cycle.
                        int i3 = (int) (((100.0d * i2) + 100.0d) / (i + 2));
                        String str3 = " Cycle " + (i2 + 1) + ": VERSION " + (i2 == 0 ? "1" : i2 == i + 1 ? "2" : format) + " | ";
                        DrcOptimizeDialog drcOptimizeDialog = (DrcOptimizeDialog) plotLabeler.owner;
                        // The boolean passed along marks the final cycle.
                        drcOptimizeDialog.getActivity().runOnUiThread(new DrcOptRunnable(drcOptimizeDialog, i3, str3, i2 == i + 1, plotLabeler.index));
                    }
                    // Closes the series element after the loop ends, which also happens after
                    // cancellation.
                    FileUtils.appendFile(responseActivity, OptimizerSession.DIR, "series.xml", "</series>\n");
                }
                return;
            default:
                EventSource eventSource = (EventSource) this.receiver;
                EventContext eventContext = (EventContext) this.subject;
                int i4 = this.number;
                Runnable runnable = (Runnable) this.callback;
                EventStore eventStore = (EventStore) eventSource.store;
                try {
                    EventStore eventStore2 = (EventStore) eventSource.fallback;
                    // A null fallback throws here, outside the NetworkFailure catch, but the
                    // finally block still runs the callback.
                    Objects.requireNonNull(eventStore2);
                    eventStore.submit(new DeferredCall(eventStore2, 1));
                    // If there is no active network, or it is not connected, the event goes to the
                    // retry queue instead of running now.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) eventSource.context).getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        eventSource.executeNow(eventContext, i4);
                    } else {
                        eventStore.submit(new RetryAction(eventSource, eventContext, i4));
                    }
                } catch (NetworkFailure e) {
                    FailureHandler failureHandler = (FailureHandler) eventSource.handler;
                    // The failure is passed on with the count raised by one.
                    failureHandler.handle(eventContext, i4 + 1, false);
                } finally {
                    // The callback runs whether the attempt ran, was deferred or threw.
                    runnable.run();
                }
                return;
        }
    }

    public SeriesRunnable(OptimizerSession optimizerSession, ResponseActivity responseActivity, OneDrcFolder[] oneDrcFolderArr, int i, PlotLabeler plotLabeler) {
        this.kind = 0;
        this.receiver = optimizerSession;
        this.subject = responseActivity;
        this.number = i;
        this.callback = plotLabeler;
    }
}
