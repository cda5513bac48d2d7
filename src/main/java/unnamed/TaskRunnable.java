/*
 * Runs one of many unrelated jobs, chosen by kind, on target, which is cast to whatever type that
 * job expects; a target of the wrong type throws ClassCastException. The jobs include flushing
 * recorded audio, back presses, delay label refreshes, scrollbar fades, table invalidation checks,
 * handing on pending values, releasing media buffers, a recorder watchdog loop, toolbar menu
 * rebuilds and list auto-scrolling. Kind 28 does nothing. Kinds with no branch of their own, such
 * as 4, 13, 19, 23 and 24, fall into the final else and call notifyListener. The kind 1 and kind
 * 15 jobs call back into this object, the first by reposting itself and the second through
 * readInvalidatedTableIds.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ViewSwitcher;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

/**
 * Runs one of several posted tasks; {@code kind} selects the task and {@code target} is the object it works on.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public TaskRunnable(int i, Object obj) {
        kind = i;
        target = obj;
    }

    /**
     * Collects the ids of the tables that the modification log marks as invalidated.
     */
    public HashSet readInvalidatedTableIds() {
        // The ids are read as ints from the first column, and a repeated id is stored only once.
        HashSet set = new HashSet<>();
        Cursor cursor = ((TableInvalidationTracker) target).database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 5));
        // The cursor is closed in finally, so it is released even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                set.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        // The cleanup statement runs only when at least one invalidated id was found; with no
        // flagged rows the database is only queried. Kind 15 calls this while holding the close
        // read lock, and inside a transaction when write-ahead logging is on.
        if (!set.isEmpty()) {
            ((TableInvalidationTracker) target).cleanupStatement.executeUpdateDelete();
        }
        return set;
    }

    @Override
    public final void run() {
        Object obj = target;
        int i = kind;
        if (i == 0) {
            RecordingThread recordManager = (RecordingThread) obj;
            try {
                try {
                    // fftBusy stays true for the whole flush and is reset in finally, even if the
                    // flush throws.
                    AudioController.fftBusy = true;
                    if (recordManager.manager.dataHolder.flushToChannels()) {
                        // A follow-up task is posted to the main thread only when flushToChannels
                        // reports true.
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable4(5, this));
                    }
                } catch (Exception e) {
                    // A failed flush is logged rather than rethrown, so the posting thread keeps
                    // running.
                    FileUtils.logError((Context) recordManager.contextRef.get(), "AudioRecordMgr", "30675 ", e);
                }
            } finally {
                AudioController.fftBusy = false;
            }
        } else if (i != 1) {
            int index = 0;
            // Kind 2 dispatches the snackbar record; later branches cover kinds 3 to 28.
            if (i == 2) {
                ((SnackbarRecord) ((DispatchHolder) obj).delegate).dispatch();
            } else if (i == 3) {
                BackPressActivity activity = (BackPressActivity) obj;
                try {
                    // Only two failures are swallowed, each matched by its exact message: the
                    // state-loss error after onSaveInstanceState and a NullPointerException from a
                    // missing fragment host. Any other exception is rethrown.
                    BackPressActivity.callSuperOnBackPressed(activity);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
            } else if (i == 5) {
                ((ViewSwitcher) ((DelayLTRunnable) obj).target).setDisplayedChild(1);
            } else if (i == 6) {
                DialogFragment dialogFragment = (DialogFragment) obj;
                // Dismisses by calling onDismiss directly with the dialog the fragment currently
                // holds.
                dialogFragment.onDismiss(dialogFragment.getDialog());
            } else if (i == 7) {
                DelayRunnable updater = (DelayRunnable) obj;
                // Rebuilds the label from the stored format: a DelayTag value of 10 replaces XXX
                // with "10 ms (3.4 m)".
                String text = updater.format.replace("XXX", DelayDialogFragment.formatDelay(((DelayTag) updater.bar.getTag()).value));
                updater.label.setText(text);
            } else if (i != 8) {
                if (i != 9) {
                    if (i != 12) {
                        if (i == 10) {
                            ScrollbarFader fader = (ScrollbarFader) obj;
                            ValueAnimator animator = fader.fadeAnimator;
                            // State 1 cancels the running animation first, then fades; state 2
                            // fades directly; any other state leaves the scrollbar alone.
                            int state = fader.animationState;
                            if (state == 1) {
                                animator.cancel();
                            } else if (state != 2) {
                                return;
                            }
                            // Fade out from the current value.
                            fader.animationState = 3;
                            animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                            animator.setDuration(500L);
                            animator.start();
                        } else if (i == 11) {
                            Fragment fragment = (Fragment) obj;
                            if (fragment.getView() != null) {
                                // requireHost throws IllegalStateException if the fragment is not
                                // attached, so this checks attachment whenever a view exists.
                                fragment.requireHost().getClass();
                            }
                        } else if (i == 14) {
                            try {
                                // Any failure while showing the notice is ignored; the title is
                                // picked from an English and a German text.
                                GuiUtil.showDontShowAgainDialog(((MonitoringNotice) obj).owner, AudioUtil2.pickLocalized("Monitoring", "Überwachung"), ((MonitoringNotice) obj).message.toString(), ((MonitoringNotice) obj).preferenceKey);
                            } catch (Exception unused) {
                            }
                        } else if (i == 15) {
                            TableInvalidationTracker tracker = (TableInvalidationTracker) obj;
                            // Holding the close lock's read lock keeps the database from closing
                            // while the invalidation log is read.
                            Lock readLock = tracker.database.mCloseLock.readLock();
                            Set set = null;
                            try {
                                readLock.lock();
                                if (tracker.ensureInitialized()) {
                                    // compareAndSet clears the pending flag atomically, so when
                                    // several of these tasks race only one does the refresh. The
                                    // refresh is skipped while the writable database is already
                                    // inside a transaction.
                                    if (tracker.pendingRefresh.compareAndSet(true, false) && !((SQLiteDatabase) tracker.database.mOpenHelper.getWritableDatabase().sqliteDatabase).inTransaction()) {
                                        if (tracker.database.mWriteAheadLoggingEnabled) {
                                            InflaterHolder db = tracker.database.mOpenHelper.getWritableDatabase();
                                            // With write-ahead logging, the read and the cleanup
                                            // run in one transaction, which is committed only if
                                            // both finish.
                                            db.beginTransaction();
                                            try {
                                                set = readInvalidatedTableIds();
                                                db.setTransactionSuccessful();
                                            } finally {
                                                db.endTransaction();
                                            }
                                        } else {
                                            set = readInvalidatedTableIds();
                                        }
                                    }
                                }
                            } catch (IllegalStateException | SQLiteException e) {
                                // Errors from a closed database are logged, and set stays null, so
                                // no observer is visited.
                                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                            } finally {
                                // The lock is released in finally on every path, including the
                                // logged errors.
                                readLock.unlock();
                            }
                            if (set != null && !set.isEmpty()) {
                                synchronized (tracker.observers) {
                                    ObserverIterator it = (ObserverIterator) tracker.observers.iterator();
                                    if (it.hasNext()) {
                                        ((ObserverEntry) ((Map.Entry) it.next()).getValue()).getClass();
                                        throw null;
                                    }
                                }
                            }
                        } else if (i == 16) {
                            ObservableValue observable = (ObservableValue) obj;
                            Object lock = observable.dataLock;
                            Object pending;
                            synchronized (lock) {
                                // The pending value is taken and reset to NOT_SET under dataLock.
                                // setValue then runs outside the lock, so the callee never runs
                                // while holding it.
                                pending = observable.pendingData;
                                observable.pendingData = ObservableValue.NOT_SET;
                            }
                            observable.setValue(pending);
                        } else if (i == 17) {
                            MediaLoaderPeriod period = (MediaLoaderPeriod) obj;
                            SampleBuffer[] sampleBuffers = period.sampleBuffers;
                            int length = sampleBuffers.length;
                            while (index < length) {
                                SampleBuffer buffer = sampleBuffers[index];
                                // Every buffer is reset. Its delegate is released with the
                                // buffer's eventTarget, and the delegate and format are cleared,
                                // only when a delegate is present.
                                buffer.reset(true);
                                TypedDelegate typedDelegate = buffer.delegate;
                                if (typedDelegate != null) {
                                    typedDelegate.release(buffer.eventTarget);
                                    buffer.delegate = null;
                                    buffer.format = null;
                                }
                                index++;
                            }
                            ExtractorHolder holder = period.extractorHolder;
                            Extractor2 extractor2 = (Extractor2) holder.extractor;
                            if (extractor2 != null) {
                                // The extractor is released and dropped only if one exists;
                                // extractorInput is cleared either way.
                                extractor2.release();
                                holder.extractor = null;
                            }
                            holder.extractorInput = null;
                        } else if (i == 18) {
                            ViewGroup listView = ((ListFragment) obj).getListView();
                            // Reports the list view to itself as a focusable view that is now
                            // available.
                            listView.focusableViewAvailable(listView);
                        } else if (i == 20) {
                            ((DelayedAction) obj).perform();
                        } else if (i == 21) {
                            ((ScheduledCheck) obj).execute();
                        } else if (i == 22) {
                            BufferWriter monitor = (BufferWriter) obj;
                            // Runs as a long-lived watchdog loop on the current thread. It ends
                            // only when the owner stops, the owner is no longer
                            // AudioController.currentThread, or memory runs out.
                            Thread.currentThread().setName("RecorderWatcher");
                            Context context = (Context) monitor.owner.contextRef.get();
                            // The message is resolved once before the loop, with English fallback
                            // text when no context is available.
                            String notResponding = context != null ? context.getString(StringResourceIds.sorry_not_responding) : "sorry, Android system is not responding";
                            DateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
                            while (monitor.owner.isRunning && AudioController.currentThread == monitor.owner) {
                                try {
                                    try {
                                        Thread.sleep(200L);
                                    } catch (InterruptedException ignored) {
                                    }
                                    // Integer division truncates, so 1.9 s gives 1 and the failure
                                    // below fires only from 2 whole seconds without a response.
                                    // For example, 2.4 s gives 2, and xxx becomes "2".
                                    long seconds = (System.nanoTime() - monitor.lastResponseNanos) / 1000000000L;
                                    RecordingThread current = monitor.owner;
                                    if (current == null) {
                                        continue;
                                    }
                                    if (!current.isRunning) {
                                        continue;
                                    }
                                    if (seconds > 1L) {
                                        String message = notResponding.replace("xxx", "" + seconds);
                                        monitor.fail(1, message);
                                    }
                                    // When the newest queued event has code 10, an empty status is
                                    // posted and the loop skips the 1500 ms pause.
                                    if (!monitor.queue.isEmpty() && ((MonitorEvent) monitor.queue.lastElement()).code == 10) {
                                        RecordingThread recorder = monitor.owner;
                                        recorder.getClass();
                                        new Handler(Looper.getMainLooper()).post(new StatusUpdateTask(recorder, 6, ""));
                                        continue;
                                    }
                                    if (monitor.queue.isEmpty()) {
                                        continue;
                                    }
                                    RecordingThread recorder = monitor.owner;
                                    // Any other newest event is posted as a status such as
                                    // "12:05:03.250:label", followed by a 1500 ms pause so the
                                    // status stays visible.
                                    String status = format.format(new Date()) + ":" + ((MonitorEvent) monitor.queue.lastElement()).label;
                                    recorder.getClass();
                                    new Handler(Looper.getMainLooper()).post(new StatusUpdateTask(recorder, 6, status));
                                    try {
                                        Thread.sleep(1500L);
                                    } catch (InterruptedException ignored) {
                                    }
                                } catch (Exception e) {
                                    // An exception is logged with a limit, and the queue is
                                    // cleared so the same event is not reported again; the loop
                                    // then continues.
                                    FileUtils.logErrorLimited(null, "RecorderMonitor", "54954 ", e, "RecorderWatcher", 10);
                                    monitor.queue.clear();
                                } catch (OutOfMemoryError e) {
                                    Context context1 = (Context) monitor.owner.contextRef.get();
                                    Context context2 = (Context) monitor.owner.contextRef.get();
                                    // An OutOfMemoryError is logged with a description of system
                                    // memory and ends the watchdog.
                                    FileUtils.logError(context1, "RecorderMonitor", "16877 OutOfMemoryError " + AudioUtil2.describeSystemMemory((Context) monitor.owner.contextRef.get()), null);
                                    return;
                                }
                            }
                        } else if (i == 25) {
                            ((Toolbar) obj).showOverflowMenu();
                        } else if (i == 26) {
                            ToolbarMenuController controller = (ToolbarMenuController) obj;
                            Window.Callback callback = controller.windowCallback;
                            Menu menu = controller.getMenu();
                            MenuBuilder menu2 = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                            if (menu2 != null) {
                                // Change notifications are paused during the rebuild so listeners
                                // do not see each step.
                                menu2.stopDispatchingItemsChanged();
                            }
                            try {
                                menu.clear();
                                // Panel 0 is created and then prepared. If either step returns
                                // false, the menu is cleared again so no partial menu remains.
                                if (callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null, menu)) {
                                    if (menu2 != null) {
                                        menu2.startDispatchingItemsChanged();
                                    }
                                } else {
                                    menu.clear();
                                    if (menu2 != null) {
                                        menu2.startDispatchingItemsChanged();
                                    }
                                }
                            } catch (Throwable th) {
                                // Dispatching is restarted on every path, including a throw from
                                // the callback, and the throwable is then rethrown.
                                if (menu2 != null) {
                                    menu2.startDispatchingItemsChanged();
                                }
                                throw th;
                            }
                        } else if (i != 27) {
                            if (i != 28) {
                                ((ListenerAdapter) obj).notifyListener();
                            }
                        } else {
                            ((IndexedUpdater) obj).update(0);
                        }
                    } else {
                        ((FragmentManager) obj).executePendingTransactions();
                    }
                } else {
                    ((DeferredUpdater) obj).applyUpdate();
                }
            } else {
                PopupListView popupListView = (PopupListView) obj;
                // The pending hover runnable is dropped before the drawable state is refreshed.
                popupListView.hoverRunnable = null;
                popupListView.drawableStateChanged();
            }
        } else {
            ListAutoScroller autoScroller = (ListAutoScroller) obj;
            PopupListView targetView = autoScroller.targetView;
            ScrollRamp ramp = autoScroller.scroller;
            if (autoScroller.animating) {
                // A reset restarts the ramp at the current time, with stopTime -1 meaning it is
                // not stopping and 0.5 as its stop value.
                if (autoScroller.needsReset) {
                    autoScroller.needsReset = false;
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    ramp.startTime = currentAnimationTimeMillis;
                    ramp.stopTime = -1;
                    ramp.deltaTime = currentAnimationTimeMillis;
                    ramp.stopValue = 0.5f;
                }
                // Animation ends once the ramp has stopped and its ramp-down duration has passed,
                // or once shouldAnimate returns false.
                if ((ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ((long) ramp.rampDownDuration)) || !autoScroller.shouldAnimate()) {
                    autoScroller.animating = false;
                } else {
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A one-time ACTION_CANCEL event (action 3) makes the target view drop its
                        // touch state before the list scrolls under it.
                        MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        targetView.onTouchEvent(event);
                        event.recycle();
                    }
                    if (ramp.deltaTime != 0) {
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.valueAt(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - ramp.deltaTime;
                        ramp.deltaTime = currentAnimationTimeMillis2;
                        // The scroll step is elapsed ms × (4v − 4v²) × targetVelocity, where 4v −
                        // 4v² peaks at 1 when v = 0.5. For example, 16 ms at v = 0.5 and velocity
                        // 10 scrolls 160 px, and v = 0.25 gives 0.75, so 120 px.
                        int delta = (int) (((float) elapsed) * ((value * 4.0f) + ((-4.0f * value) * value)) * ((float) ramp.targetVelocity));
                        AbsListView absListView = autoScroller.listView;
                        absListView.scrollListBy(delta);
                        WeakHashMap weakHashMap = ViewHelper.animatorMap;
                        // Reposting on the next animation frame keeps the scroll going until
                        // animating becomes false.
                        targetView.postOnAnimation(this);
                    } else {
                        // deltaTime is 0 only when the ramp was never started, so no delta can be
                        // computed.
                        DebugLog.fail("Cannot compute scroll delta before calling start()");
                    }
                }
            }
        }
    }
}
