/*
 * Adapts one target object to ten callback interfaces, so one instance can be registered wherever
 * any of them is expected. Each interface method casts target to the type it needs at call time,
 * so a target of the wrong type fails with ClassCastException only when that callback fires. The
 * callbacks reach fragments, a plot, an SQLite event store, caption track outputs and a realtime
 * activity. Several commit fragment transactions or post UI work to the main looper.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;

import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.RealtimeActivity;

import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

// Shared callback; id selects which behaviour a multi-case method runs.
public final class MultiCallback implements CancelListener, CloseCallback, TaskFinishedListener, SetupListener, SpanApplier, ItemConsumer, Continuation, SampleConsumer, ActivityResultCallback, PointLabeler {
    /**
     * Only onDrcReady, execute, consume and applySpans branch on id; the other callbacks ignore it
     * and cast target to the one type each expects.
     */
    public final int id;
    /**
     * Cast afresh in every callback. The stored object must match the type used by each callback
     * that will actually be invoked on this instance.
     */
    public final Object target;

    public MultiCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /**
     * Casts the argument to Packet and adds it to the target PacketSink.
     */
    @Override
    public final void accept(Object obj) {
        ((PacketSink) this.target).add((Packet) obj);
    }

    /**
     * Both branches skip the fragment transaction when the step is
     * STOPPED_BY_STOPFLAG_FROM_OUTSIDE, and both log the step either way. Transition 4097 is
     * FragmentTransaction.TRANSIT_FRAGMENT_OPEN, and the new fragment is placed over
     * android.R.id.content.
     */
    @Override
    public final void onDrcReady(OneDrcFolder oneDrcFolder, PlaybackStep playbackStep) {
        int i = this.id;
        PlaybackStep playbackStep2 = PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE;
        Object obj = this.target;
        switch (i) {
            case 4:
                DrcButtonListener drcButtonListener = (DrcButtonListener) obj;
                DrcResponseFragment drcResponseFragment = drcButtonListener.fragment;
                // Case 4 commits only while the activity exists, is not finishing and
                // fragmentState equals 2. It adds the listener's pendingRequest fragment on a back
                // stack entry named FR_IR_ETC.
                if (playbackStep != playbackStep2 && drcResponseFragment.getActivity() != null && !drcResponseFragment.getActivity().isFinishing() && drcResponseFragment.fragmentState == 2) {
                    FragmentManager fragmentManager = drcResponseFragment.responseActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.addToBackStack("FR_IR_ETC");
                    transaction.setTransition(4097);
                    transaction.add(android.R.id.content, drcButtonListener.pendingRequest, null);
                    transaction.commit();
                }
                FileUtils.logSetting(drcResponseFragment.getActivity(), true, "RAF", 2, "DRC.ParamOcl.runDRC FINISHED " + playbackStep);
                return;
            // Every id other than 4 lands here, and target must then be a SerializedKey whose owner
            // is a FrOverlayFragment.
            default:
                FrOverlayFragment frOverlayFragment = (FrOverlayFragment) ((SerializedKey) obj).owner;
                // Only the step is tested here. Each call that passes adds a new
                // DocumentTreeFragment, recorded on the back stack as ExportDlg.
                if (playbackStep != playbackStep2) {
                    FragmentManager fragmentManager2 = frOverlayFragment.activity.getSupportFragmentManager();
                    DocumentTreeFragment documentTreeFragment = new DocumentTreeFragment();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.setTransition(4097);
                    transaction2.add(android.R.id.content, documentTreeFragment, null);
                    transaction2.addToBackStack("ExportDlg");
                    transaction2.commit();
                }
                FileUtils.logSetting(frOverlayFragment.activity, true, "RAF", 1, "RAF [Export] ensureDefaultODC STARTED FINISHED with result " + playbackStep);
                return;
        }
    }

    /**
     * Result code -1 is Activity.RESULT_OK. Any other code, such as a cancel, is ignored along
     * with its intent data.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ResponseFragment responseFragment = (ResponseFragment) target;
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.getResultCode() == -1) {
            responseFragment.onImportIntent(activityResult.getData());
        }
    }

    /**
     * Returns an empty string when no label is stored at index i, so the plot never receives null.
     * On a hit the lookup runs twice.
     */
    @Override
    public final String getLabel(XYSeries xYSeries, int i) {
        EqPlotController perceptionPlot = (EqPlotController) target;
        if (perceptionPlot.perceptionLabels.get(i) == null) {
            return "";
        }
        return (String) perceptionPlot.perceptionLabels.get(i);
    }

    /**
     * Counts the latch down whatever the task's outcome, so a thread waiting on it is released
     * once per completed task. It always returns null.
     */
    @Override
    public final Object then(Task result) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }


    /**
     * Only id 11 does work: it deletes every row of log_event_dropped and sets
     * last_metrics_upload_ms to the store clock's time. setTransactionSuccessful is reached only
     * after both statements, and endTransaction runs in finally, so a failure in either statement
     * rolls both back. Every other id returns null without touching anything.
     */
    @Override
    public final Object execute() {
        switch (id) {
            case 11:
                EventSource eventSource = (EventSource) target;
                EventStore eventStore = (EventStore) eventSource.store;
                SQLiteDatabase sQLiteDatabase = eventStore.getDatabase();
                sQLiteDatabase.beginTransaction();
                try {
                    sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    sQLiteDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    sQLiteDatabase.endTransaction();
                }
            default:
                return null;
        }
    }

    /**
     * Id 8 hands the bytes to CeaUtil.consume with the outputs held by a MultiHolder. Every other
     * id uses CeaUtil.consumeCcData with a Dispatcher's outputs. In both cases the timestamp j is
     * passed through unchanged.
     */
    @Override
    public final void consume(long j, ParsableByteArray byteReader) {
        Object obj = target;
        switch (id) {
            case 8:
                CeaUtil.consume(j, byteReader, (TrackOutput[]) ((MultiHolder) obj).secondary);
                return;
            default:
                CeaUtil.consumeCcData(j, byteReader, (TrackOutput[]) ((Dispatcher) obj).secondary);
                return;
        }
    }

    /**
     * When z is true nothing happens. Otherwise the spannable is stored in a static field shared
     * by every instance of that fragment class, and a redraw runnable is posted to the main looper
     * 100 ms later, so this may be called off the main thread. Id 6 targets T60Fragment; any other
     * id targets PressureMapFragment.
     */
    @Override
    public final void applySpans(Hashtable hashtable, SpannableString spannableString, boolean z) {
        Object obj = target;
        switch (id) {
            case 6:
                T60Fragment t60Fragment = (T60Fragment) obj;
                if (z) {
                    return;
                }
                T60Fragment.domainLabel = spannableString;
                new Handler(Looper.getMainLooper()).postDelayed(new RedrawRunnable(t60Fragment, 1), 100L);
                return;
            default:
                PressureMapFragment pressureMapFragment = (PressureMapFragment) obj;
                if (z) {
                    return;
                }
                PressureMapFragment.brandLabel = spannableString;
                new Handler(Looper.getMainLooper()).postDelayed(new PlotRunnable(pressureMapFragment, 1), 100L);
                return;
        }
    }

    @Override
    public final void onCancel() {
        ((Cancellable) target).cancel();
    }

    /**
     * Rebuilds the status text from HTML made with a null first argument and flag 0
     * (Html.FROM_HTML_MODE_LEGACY), then marks measurement as running. It touches a view, so it
     * must run on the main thread.
     */
    @Override
    public final void onClose() {
        RealtimeActivity realtimeActivity = (RealtimeActivity) target;
        realtimeActivity.micInfoView.setText(Html.fromHtml(ChannelHelperDialog.buildStatusHtml(null, realtimeActivity), 0, null, null));
        realtimeActivity.setMeasurementRunning(true);
    }
}
