/*
 * One Runnable class whose behavior is chosen by the kind fixed at construction: run() switches on
 * it and casts source and payload to the types that branch expects, so each creator must pass
 * objects that match its kind or a ClassCastException follows. The branches are unrelated
 * callbacks handed to executors, handlers or dispatchers: completing futures, forwarding sign-in
 * and billing results, view updates, an audio transform benchmark, and loading a script engine
 * into a web view. Kinds 7 and 9 are worker loops that reuse payload for the task currently
 * running, and toString reads it to report that task. Several branches post further work,
 * including new instances of this class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.work.ListenableWorker;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.logging.Level;

import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class MultiTask implements Runnable {
    /**
     * Selects the branch in run() and toString(); any value other than 0 to 28 in run() reaches
     * the default handler.
     */
    public final int kind;
    public final Object source;
    /**
     * Not final because kinds 7 and 9 overwrite it with the next task to run, and kind 9 sets it
     * back to null after each one.
     */
    public Object payload;

    /**
     * Argument order is payload, kind, source, unlike the four-argument constructor below.
     */
    public MultiTask(Object payload, int kind, Object source) {
        this.kind = kind;
        this.payload = payload;
        this.source = source;
    }

    /**
     * Runs queued tasks one after another until the queue is empty.
     * State 4 marks the worker as running, state 1 as idle.
     */
    public void drainQueue() {
        // Collects interrupt flags that are cleared before each task, so they can be restored once
        // when the loop ends.
        boolean interruptedDuringTask = false;
        // The run state is claimed only on the first pass; later passes just poll.
        boolean hasSetRunning = false;
        try {
            while (true) {
                // The queue's monitor also guards the executor's state and run counter in this
                // method.
                ArrayDeque<Runnable> arrayDeque = ((OrderedExecutor) this.source).queue;
                synchronized (arrayDeque) {
                    if (!hasSetRunning) {
                        OrderedExecutor orderedExecutor = (OrderedExecutor) this.source;
                        // Another worker already holds the running state, so this one leaves and
                        // lets that worker drain the queue.
                        if (orderedExecutor.state == 4) {
                            return;
                        }
                        orderedExecutor.runCount++;
                        orderedExecutor.state = 4;
                        hasSetRunning = true;
                    }
                    // Polling and switching to idle inside the same lock makes the empty check and
                    // the idle state one step.
                    Runnable poll = arrayDeque.poll();
                    this.payload = poll;
                    if (poll == null) {
                        ((OrderedExecutor) this.source).state = 1;
                        return;
                    }
                }
                // Clears any pending interrupt so it does not leak into the next task, while
                // remembering it for the final restore.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (Exception e) {
                    // Exceptions are logged and the loop goes on with the next task; Errors escape
                    // to run(), which resets the state.
                    OrderedExecutor.logger.get().log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.payload), e);
                } finally {
                    // Cleared so toString stops reporting a task that has finished.
                    this.payload = null;
                }
            }
        } finally {
            // Puts back an interrupt that arrived while tasks ran, so the caller of the worker
            // still sees it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 settles a finished future and routes either the failure, a positive
                // override value, or the fallback.
                BillingOverrideCallback overrideCallback = (BillingOverrideCallback) this.source;
                Future future = (ObservableFuture) this.payload;
                // Futures that expose their failure directly skip the blocking get path.
                if (future instanceof FailureAccessible) {
                    Throwable failure = ((FailureAccessible) future).fastPathFailure();
                    if (failure != null) {
                        overrideCallback.handleFailure(failure);
                        return;
                    }
                }
                Object result;
                try {
                    // The future must already be done; this IllegalStateException is caught below
                    // and passed to handleFailure like any other failure.
                    if (!future.isDone()) {
                        throw new IllegalStateException(TextFormat.formatLenient("Future was expected to be done: %s", future));
                    }
                    // Waits for the value without giving up on interrupts, restoring the flag afterwards.
                    boolean interrupted = false;
                    try {
                        while (true) {
                            try {
                                result = future.get();
                                break;
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (ExecutionException e) {
                    // A failed computation reports its cause, not the ExecutionException wrapper.
                    overrideCallback.handleFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    overrideCallback.handleFailure(th);
                    return;
                }
                // Only a positive value counts as an override: for example 3 yields a status built
                // from code 3, logged as event 93 with the request code and handed to the
                // callback, while 0 or a negative value runs the fallback.
                Integer value = (Integer) result;
                BillingEventLogger eventLogger = (BillingEventLogger) overrideCallback.flow;
                if (value.intValue() > 0) {
                    int requestCode = overrideCallback.requestCode;
                    // getClass() here throws NullPointerException if the logger is null, before
                    // any status is built.
                    eventLogger.getClass();
                    ResponseStatus status = ResponseStatuses.of(value.intValue(), "Billing override value was set by a license tester.");
                    eventLogger.logEvent(93, requestCode, status);
                    ((StatusConsumer) overrideCallback.callback).accept(status);
                } else {
                    ((Runnable) overrideCallback.fallback).run();
                }
                return;
            // Kind 1 stores source into the payload holder's secondary field.
            case 1:
                ((ValueHolder) this.payload).secondary = this.source;
                return;
            case 2:
                // Kind 2 benchmarks the first channel's spectrum analyzer and posts a readable
                // report to the main thread.
                RecordingThread recordingThread = (RecordingThread) this.source;
                int sampleRate = recordingThread.sampleRate;
                AudioController audioController = recordingThread.manager;
                AudioDataHolder audioDataHolder = audioController.dataHolder;
                // Without a data holder there is nothing to measure, so a kind-4 TaskRunnable4 is
                // posted to the main looper instead.
                if (audioDataHolder == null) {
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable4(4, this));
                    return;
                }
                // Measures how many transforms of the first analyzer run within one second.
                try {
                    // The flag stays set only for the measurement; the finally block clears it
                    // even if a transform or formatting throws.
                    AudioController.benchmarking = true;
                    int fftLength = ((SpectrumAnalyzer) audioDataHolder.channelBuffers.get(0)).config.length;
                    short[] samples = new short[fftLength];
                    for (int i = 0; i < fftLength; i++) {
                        // Fills a deterministic test signal: for example index 2 gives 14, and the
                        // modulo keeps every value below 32767 so the cast to short cannot change
                        // its sign.
                        samples[i] = (short) ((i * 7) % 32767);
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int maxMicros = 0;
                    // Starts far above any measured time so the first run sets the minimum.
                    int minMicros = 9999999;
                    int runs = 0;
                    // Repeats the transform for one second of uptime, tracking the fastest and
                    // slowest call in microseconds.
                    while (SystemClock.uptimeMillis() - uptimeMillis < 1000) {
                        long nanoTime = System.nanoTime();
                        ((SpectrumAnalyzer) audioController.dataHolder.channelBuffers.get(0)).processBuffer(samples);
                        int elapsedNanos = (int) (System.nanoTime() - nanoTime);
                        minMicros = Math.min(minMicros, elapsedNanos / 1000);
                        maxMicros = Math.max(maxMicros, elapsedNanos / 1000);
                        runs++;
                    }
                    Context context = (Context) recordingThread.contextRef.get();
                    // The localized template is used while the context is still alive; either
                    // template must accept the nine arguments below in this order.
                    String template = context != null ? context.getString(StringResourceIds.benchmarkresult)
                            : "%.2f Comp. power. Required: %d FFT/sec (%d ch %d samples) performance: %d FFT/sec  time %.1f \u2026 %.1f ms %d \u2026 %d samp ";
                    int stepSamples = ((SpectrumAnalyzer) audioController.dataHolder.channelBuffers.get(0)).config.hopSize;
                    // Transforms needed per second: for example 44100 Hz with a hop of 1024
                    // samples gives 43.
                    int requiredPerSecond = sampleRate / stepSamples;
                    // Load percentage is required/(runs+1)*100 per channel times the channel
                    // count: 43 required, 999 runs and 2 channels give 43*100/1000*2 = 8.6. Times
                    // are also turned into samples, so 500 microseconds at 44100 Hz is 22 samples.
                    String format = String.format(Locale.ENGLISH, template, Double.valueOf(((requiredPerSecond * 100.0d) / (runs + 1)) * AudioController.channels.size()), Integer.valueOf(requiredPerSecond), Integer.valueOf(AudioController.channels.size()), Integer.valueOf(stepSamples), Integer.valueOf(runs), Double.valueOf(minMicros / 1000.0d), Double.valueOf(maxMicros / 1000.0d), Integer.valueOf((minMicros * sampleRate) / 1000000), Integer.valueOf((maxMicros * sampleRate) / 1000000));
                    // The text is handed to the main thread in a kind-7 DispatchRunnable rather
                    // than used on this thread.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 7, format));
                    return;
                } finally {
                    AudioController.benchmarking = false;
                }
            // Kind 3 detaches the binding delegate's text watcher from the edit text.
            case 3:
                ((EditText) this.payload).removeTextChangedListener(((WatcherDelegate) ((EditTextBinding) this.source).delegate).textWatcher);
                return;
            // Kind 4 forwards the payload bundle to the receiver held by the source.
            case 4:
                ((h20) this.source).receiver.onBundle((Bundle) this.payload);
                return;
            // Kind 5 starts fade-in animations for one pending group of added items, then drops
            // the group.
            case 5:
                ListItemAnimator listItemAnimator = (ListItemAnimator) this.source;
                ArrayList list = (ArrayList) this.payload;
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    ViewHolderBase viewHolderBase = (ViewHolderBase) list.get(index);
                    listItemAnimator.getClass();
                    View view = viewHolderBase.itemView;
                    ViewPropertyAnimator animate = view.animate();
                    // Each holder is recorded as running before its animation starts, so the
                    // listener created with it can find it there.
                    listItemAnimator.runningAddAnimations.add(viewHolderBase);
                    // Fades the item view to full opacity over the animator's add duration.
                    animate.alpha(1.0f).setDuration(listItemAnimator.addDuration).setListener(new ViewAnimatorListener(listItemAnimator, viewHolderBase, view, animate)).start();
                }
                // The group is emptied and then removed from the pending groups, so its holders
                // are not started twice.
                list.clear();
                listItemAnimator.pendingAdditionGroups.remove(list);
                return;
            // Kind 6 copies whether the dropdown popup is showing into the delegate, both as its
            // checked state and as its stored flag.
            case 6:
                boolean popupShowing = ((AutoCompleteTextView) this.payload).isPopupShowing();
                DropdownDelegate dropdownDelegate = (DropdownDelegate) ((PopupStateCheck) this.source).delegate;
                dropdownDelegate.setChecked(popupShowing);
                dropdownDelegate.popupShowing = popupShowing;
                return;
            case 7:
                // Kind 7 runs tasks handed out by the bounded dispatcher on one worker until none
                // remain.
                BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.source;
                CoroutineDispatcher dispatcher = boundedDispatcher.dispatcher;
                int runCount = 0;
                // After 16 tasks the worker yields back to the dispatcher if it asks for it.
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th2) {
                        // A failing task is reported to the coroutine exception handler with an
                        // empty context, and the loop still fetches the next task.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th2);
                    }
                    // No queued task left: the worker ends without dispatching itself again.
                    Runnable next = boundedDispatcher.obtainTask();
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                } while (++runCount < 16 || !dispatcher.isDispatchNeeded(boundedDispatcher));
                // Resubmits this same worker, with the next task already in payload, so other work
                // can run first.
                dispatcher.dispatch(boundedDispatcher, this);
                return;
            // Kind 8 passes source to the payload consumer.
            case 8:
                ((ValueConsumer) this.payload).accept(this.source);
                return;
            // Kind 9 drains the ordered executor's queue; an Error from a task sets the state back
            // to idle under the queue lock before being rethrown, so the executor is not left
            // marked as running.
            case 9:
                try {
                    drainQueue();
                    return;
                } catch (Error e2) {
                    synchronized (((OrderedExecutor) this.source).queue) {
                        ((OrderedExecutor) this.source).state = 1;
                    }
                    throw e2;
                }
            case 10:
                // Kind 10 reads the worker's foreground details and starts the notification
                // update, completing the task's future with the outcome.
                ForegroundUpdateTask updateTask = (ForegroundUpdateTask) this.source;
                ResultFuture resultFuture = updateTask.future;
                ListenableWorker listenableWorker = updateTask.worker;
                WorkItemSpec workSpec = updateTask.workSpec;
                try {
                    // get() on the payload future blocks until it is done; its failure lands in
                    // the catch below.
                    ForegroundDetails foregroundDetails = (ForegroundDetails) ((ResultFuture) this.payload).get();
                    // A worker that reports nothing fails here, and the catch turns that into the
                    // result future's exception.
                    if (foregroundDetails == null) {
                        throw new IllegalStateException("Worker was marked important (" + workSpec.workerClassName + ") but did not provide ForegroundInfo");
                    }
                    WorkLog.get().debug(ForegroundUpdateTask.TAG, "Updating notification for " + workSpec.workerClassName);
                    // The worker is marked as running in the foreground before the update is
                    // submitted.
                    listenableWorker.setRunInForeground(true);
                    ForegroundUpdater foregroundUpdater = updateTask.foregroundUpdater;
                    Context context = updateTask.context;
                    UUID id = listenableWorker.getId();
                    foregroundUpdater.getClass();
                    // This new future is completed by the update runnable on the task executor;
                    // setFuture makes the task's result future follow it.
                    ResultFuture updateFuture = new ResultFuture();
                    ((CompositeHelper) foregroundUpdater.taskExecutor).executeTask(new ForegroundUpdateRunnable(foregroundUpdater, updateFuture, id, foregroundDetails, context, 0));
                    resultFuture.setFuture(updateFuture);
                    return;
                } catch (Throwable th3) {
                    resultFuture.setException(th3);
                    return;
                }
            case 11:
                // Kind 11 handles a sign-in reply, hands the account accessor and scopes to the
                // connection state on success, and disconnects the sign-in client on every path
                // that returns normally.
                SignInHandler signInHandler = (SignInHandler) this.source;
                SignInReply signInReply = (SignInReply) this.payload;
                ConnectionStatus connectionStatus = signInReply.connectionResult;
                // Status code 0 means success here, for both the sign-in result and the resolved
                // account.
                if (connectionStatus.statusCode == 0) {
                    ResolveAccountReply resolveReply = signInReply.resolveReply;
                    // The resolve reply must be present once sign-in has succeeded.
                    IdUtils.checkNotNull(resolveReply);
                    ConnectionStatus resolveStatus = resolveReply.connectionResult;
                    if (resolveStatus.statusCode == 0) {
                        ClientConnectionState connectionState = signInHandler.connectionState;
                        IBinder iBinder = resolveReply.accessorBinder;
                        AccountAccessor accountAccessor;
                        // A missing binder leaves the accessor null, which leads to the failure
                        // branch below with status code 4.
                        if (iBinder == null) {
                            accountAccessor = null;
                        } else {
                            int stubFlag = AccountAccessorStub.BINDER_FLAG;
                            // Binder returns the local object when the service lives in this
                            // process; otherwise the binder is wrapped in a proxy for that
                            // interface.
                            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accountAccessor = (AccountAccessor) localInterface;
                            } else {
                                accountAccessor = new RemoteInterfaceProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        Set set = signInHandler.scopes;
                        connectionState.getClass();
                        // Both the accessor and the scopes are needed; either one null counts as a
                        // failed response.
                        if (accountAccessor != null && set != null) {
                            connectionState.accountAccessor = accountAccessor;
                            connectionState.scopes = set;
                            // While connected, the service is requested at once; otherwise only
                            // the accessor and scopes are stored on the connection state.
                            if (connectionState.connected) {
                                ((ApiClient) connectionState.client).requestService(accountAccessor, set);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            connectionState.fail(new ConnectionStatus(4, null, null));
                        }
                    } else {
                        String valueOf = String.valueOf(resolveStatus);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                        // A failed account resolution fails the connection with that status and
                        // disconnects here, returning before the common disconnect below.
                        signInHandler.connectionState.fail(resolveStatus);
                        signInHandler.signInClient.disconnect();
                        return;
                    }
                } else {
                    signInHandler.connectionState.fail(connectionStatus);
                }
                // Reached after a successful hand-off or a failed sign-in status; the
                // resolve-failure path disconnects on its own.
                signInHandler.signInClient.disconnect();
                return;
            case 12:
                // Kind 12 pushes the first signal value, wrapped as an optional, onto the
                // collector's pending deque.
                SignalCollector signalCollector = (SignalCollector) this.payload;
                SignalValue[] signalValues = (SignalValue[]) this.source;
                SignalValue signalValue = signalValues[0];
                // Only index 0 of the array is read, and a null value changes nothing.
                if (signalValue != null) {
                    SyncedDeque pending = signalCollector.pending;
                    OptionalValue optionalOf = SharedUtils.optionalOf(signalValue);
                    synchronized (pending) {
                        // addFirst puts the newest value at the head; the deque's lock guards it
                        // against other threads.
                        pending.items.addFirst(optionalOf);
                    }
                    return;
                }
                return;
            case 13:
                // Kind 13 records the event in the event log of the service behind the builder's
                // target.
                BillingFlowParamsBuilder paramsBuilder = (BillingFlowParamsBuilder) this.payload;
                EventRecord eventRecord = (EventRecord) this.source;
                paramsBuilder.getClass();
                String tag = LogTags.TAG;
                ((ServiceBridge) paramsBuilder.target).service.eventLog.record(eventRecord);
                return;
            case 14:
                // Kind 14 runs the gated request only if its gate is already open.
                GatedRequest gatedRequest = (GatedRequest) this.payload;
                Executor executor = (UploadExecutor) this.source;
                AdsRuntime adsRuntime = AdsRuntime.INSTANCE;
                RequestGate requestGate = adsRuntime.requestGate;
                Context gateContext = gatedRequest.context;
                String key = gatedRequest.key;
                // An open gate sends the request to the upload executor; a closed gate is opened
                // instead, and the request is not executed in this run.
                if (requestGate.isOpen(gateContext, key, gatedRequest.extra)) {
                    executor.execute(new GatedRunnable(gatedRequest, 4));
                    return;
                } else {
                    adsRuntime.requestGate.open(gateContext, key, gatedRequest.extra);
                    return;
                }
            case 15:
                // Kind 15 fires a pending timer once the service locator is ready, or retries
                // later.
                ServiceLocator serviceLocator = (ServiceLocator) this.payload;
                serviceLocator.checkReady();
                // While deferral is requested, this same task is posted again to the locator's
                // scheduler, so the check repeats later.
                if (!Config2.shouldDefer()) {
                    PendingTimer pendingTimer = (PendingTimer) this.source;
                    // A time of 0 means nothing is scheduled; clearing it before firing means one
                    // scheduling fires the timer at most once.
                    boolean wasPending = pendingTimer.scheduledAt != 0L;
                    pendingTimer.scheduledAt = 0L;
                    if (wasPending) {
                        pendingTimer.fire();
                    }
                } else {
                    serviceLocator.scheduler().post(this);
                }
                return;
            // Kind 16 evaluates the source script in the bridge's web view; with a null callback
            // its result is not delivered.
            case 16:
                ((WebViewBox) ((ScriptBridge) this.payload).view).webView.evaluateJavascript((String) this.source, null);
                return;
            // Kind 17 passes cancellation one way: a cancelled payload cancels the source future,
            // with interruption, and otherwise nothing happens.
            case 17:
                if (((CancellableFuture) this.payload).isCancelled()) {
                    ((Future) this.source).cancel(true);
                    return;
                }
                return;
            case 18:
                // Kind 18 logs a failure with codes 24 and 7 and the shared error status, then
                // reports that error with an empty builder.
                BillingConnection billingConnection = (BillingConnection) this.payload;
                AudioTrackManager2 audioTrackManager2 = (AudioTrackManager2) this.source;
                ResponseStatus errorStatus = ResponseStatuses.ERROR_STATUS;
                billingConnection.logFailure(24, 7, errorStatus);
                int builderFlags = BillingFlowParamsBuilder.FLAGS;
                DefaultValue defaultValue = ListDefaults.DEFAULT;
                FixedList emptyList = FixedList.EMPTY;
                // Both lists are the shared empty list and the int argument is 12.
                audioTrackManager2.onResult(errorStatus, new BillingFlowParamsBuilder(emptyList, emptyList, 12, false));
                return;
            case 19:
                // Kind 19 loads the source as an HTML document into the engine's host; with no
                // host it does nothing. Kind 20 posts this kind.
                JavascriptEngine javascriptEngine = (JavascriptEngine) this.payload;
                String html = (String) this.source;
                WebViewHost webViewHost = javascriptEngine.host;
                if (webViewHost != null) {
                    webViewHost.loadData(html, "text/html", "UTF-8");
                    return;
                }
                return;
            case 20:
                // Kind 20 builds a hidden web view engine, wires its load callbacks, starts
                // loading the script and posts a timeout check.
                EngineLoadTask engineLoadTask = (EngineLoadTask) this.source;
                JavascriptEngineFactory engineFactory = (JavascriptEngineFactory) this.payload;
                AdsRuntime.INSTANCE.clock.getClass();
                // The start time is shared with the ready listener, the loaded handler and the
                // timeout check, which measure elapsed time from it.
                long currentTimeMillis = System.currentTimeMillis();
                // The same list goes to the ready listener and the timeout check, so both see what
                // the other adds.
                ArrayList arrayList = new ArrayList();
                JavascriptEngine engine;
                try {
                    AdsLogger.trace("loadJavascriptEngine > Before createJavascriptEngine");
                    engine = new JavascriptEngine();
                    engine.host = JavascriptEngineFactory.createWebView(engineFactory.context, new LayoutMode(0, 0, 0), "", false, false, null, null, engineFactory.versionInfo, null, null, new WebViewExtras(), null, null, null, null, null);
                    // setWillNotDraw(true) tells the view it draws nothing itself; the engine's
                    // view exists only to run the script.
                    engine.host.asView().setWillNotDraw(true);
                    AdsLogger.trace("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable th4) {
                    int errorLevel = AdsLogger.level;
                    AdsLogger.error("Error creating webview.", th4);
                    FlagKey failFlag = FlagKeys.FAIL_ON_ENGINE_ERROR;
                    // Three outcomes on failure: with the fail flag the task fails with a named
                    // reason; otherwise the error is reported in full or sampled form, chosen by a
                    // second flag, and the task fails without a reason.
                    if (((Boolean) SettingsHolder.INSTANCE.flags.get(failFlag)).booleanValue()) {
                        engineLoadTask.failWith("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", th4);
                        return;
                    } else if (((Boolean) SettingsHolder.INSTANCE.flags.get(FlagKeys.FULL_ENGINE_ERROR_REPORT)).booleanValue()) {
                        AdsRuntime.INSTANCE.errorReporter.reportFull("SdkJavascriptFactory.loadJavascriptEngine", th4);
                        engineLoadTask.fail();
                        return;
                    } else {
                        AdsRuntime.INSTANCE.errorReporter.reportSampled("SdkJavascriptFactory.loadJavascriptEngine", th4);
                        engineLoadTask.fail();
                        return;
                    }
                }
                AdsLogger.trace("loadJavascriptEngine > Before setting new engine loaded listener");
                EngineReadyListener readyListener = new EngineReadyListener(engineFactory, arrayList, currentTimeMillis, engineLoadTask, engine);
                WebViewHost engineHost = engine.host;
                if (engineHost != null) {
                    // The ready listener reaches the web client's load callback through an
                    // AudioTrackManager2 wrapper; with no host this step is skipped.
                    engineHost.webClient().loadListener = new AudioTrackManager2(readyListener);
                }
                AdsLogger.trace("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                engine.registerHandler("/jsLoaded", new JsLoadedHandler(engineFactory, currentTimeMillis, engineLoadTask, engine));
                // The delegate is created first and then pointed back at the reload handler, so
                // the two refer to each other.
                TypedDelegate typedDelegate = new TypedDelegate(27);
                ReloadRequestHandler reloadHandler = new ReloadRequestHandler(engineFactory, engine, typedDelegate);
                typedDelegate.target = reloadHandler;
                AdsLogger.trace("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                // The reload handler is registered when the restriction flag is off, or when the
                // app's own package matches the given package name.
                if (!((Boolean) RuntimeFlags.RELOAD_RESTRICTED.value()).booleanValue() || TextUtils.equals(engineFactory.context.getPackageName(), "com.google.android.gms")) {
                    engine.registerHandler("/requestReload", reloadHandler);
                }
                String scriptPath = engineFactory.scriptPath;
                AdsLogger.trace("loadJavascriptEngine > javascriptPath: " + scriptPath);
                if (scriptPath.endsWith("")) {
                    AdsLogger.trace("loadJavascriptEngine > Before newEngine.loadJavascript");
                    AdsLogger.trace("loadJavascript on adWebView from path: " + scriptPath);
                    // Builds a minimal page whose only content is a script tag loading scriptPath.
                    String loaderHtml = "<!DOCTYPE html><html><head><script src=\"" + scriptPath + "\"></script></head><body></body></html>";
                    JavascriptEngine.runOnUi(new EngineLoadCommand(engine, loaderHtml, 0));
                    AdsLogger.trace("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (scriptPath.startsWith("<html>")) {
                    AdsLogger.trace("loadJavascriptEngine > Before newEngine.loadHtml");
                    AdsLogger.trace("loadHtml on adWebView from html");
                    // Payload is the engine and source the HTML, so this runs the kind-19 branch
                    // on the UI thread.
                    JavascriptEngine.runOnUi(new MultiTask(engine, 19, scriptPath));
                    AdsLogger.trace("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    AdsLogger.trace("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    AdsLogger.trace("loadHtmlWrapper on adWebView from path: " + scriptPath);
                    JavascriptEngine.runOnUi(new EngineLoadCommand(engine, scriptPath, 1));
                    AdsLogger.trace("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                AdsLogger.trace("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                // The timeout check runs after the number of milliseconds in the load-timeout
                // flag, using the same engine, list and start time as the listeners.
                UiThreads.HANDLER.postDelayed(new EngineTimeoutCheck(engineFactory, engineLoadTask, engine, arrayList, currentTimeMillis, 0), ((Integer) SettingsHolder.INSTANCE.flags.get(FlagKeys.ENGINE_LOAD_TIMEOUT)).intValue());
                return;
            case 21:
                // Kind 21 runs a continuation on a finished task and completes the result source
                // with its value or failure.
                TaskResult taskResult = (TaskResult) this.payload;
                boolean cancelled = taskResult.cancelled;
                ContinuationTask continuationTask = (ContinuationTask) this.source;
                // A cancelled task cancels the result source and the continuation is never called.
                if (cancelled) {
                    continuationTask.resultSource.cancel();
                    return;
                }
                Object thenResult;
                try {
                    thenResult = continuationTask.continuation.then(taskResult);
                } catch (WrappedExecutionException e3) {
                    // The wrapped cause is passed on when it is an Exception; any other cause
                    // leaves the wrapper itself as the failure.
                    boolean causeIsException = e3.getCause() instanceof Exception;
                    if (causeIsException) {
                        ((ContinuationTask) this.source).resultSource.setException((Exception) e3.getCause());
                        return;
                    } else {
                        ((ContinuationTask) this.source).resultSource.setException(e3);
                        return;
                    }
                } catch (Exception e4) {
                    ((ContinuationTask) this.source).resultSource.setException(e4);
                    return;
                }
                ((ContinuationTask) this.source).resultSource.setResult(thenResult);
                return;
            case 22:
                // Kind 22 fetches the advertising id for the context; only the three listed
                // exception types complete the sink exceptionally and are logged, others
                // propagate.
                AdIdResultSink resultSink = (AdIdResultSink) this.source;
                try {
                    resultSink.set(AdIdFetcher.fetch((Context) this.payload));
                    return;
                } catch (IOException | IllegalStateException | PlayServicesMissingException e5) {
                    resultSink.setException(e5);
                    AdsLogger.error("Exception while getting advertising Id info", e5);
                    return;
                }
            case 23:
                // Kind 23 reports an exception event with the source text as its extra, if a
                // listener is attached.
                MediaPlayerAdapter playerAdapter = (MediaPlayerAdapter) this.payload;
                String eventExtra = (String) this.source;
                MediaEventListener eventListener = playerAdapter.listener;
                if (eventListener != null) {
                    eventListener.onEvent("exception", "what", "ExoPlayerAdapter exception", "extra", eventExtra);
                    return;
                }
                return;
            case 24:
                // Kind 24 releases the holder's session in the background and detaches its host
                // listener, under the holder's lock.
                SessionOwner sessionOwner = (SessionOwner) this.payload;
                SessionCallback sessionCallback = new SessionCallback(0, sessionOwner);
                SessionHolder sessionHolder = (SessionHolder) this.source;
                // Nothing happens unless both the session and the host are present; clearing the
                // session inside the lock means a second run finds it null.
                synchronized (sessionHolder) {
                    HostSession session = sessionHolder.session;
                    if (session != null) {
                        WebViewHost sessionHost = sessionHolder.host;
                        if (sessionHost != null) {
                            AdsRuntime.INSTANCE.taskHelper.getClass();
                            TaskUtils.runInBackground(new SessionRunnable(session, 2, sessionCallback));
                            sessionHolder.session = null;
                            sessionHost.attachListener(null);
                        }
                    }
                }
                return;
            case 25:
                // Kind 25 passes the source URL, parsed to a Uri, to the view's web client or logs
                // a warning when there is none.
                GmsgRelay gmsgRelay = (GmsgRelay) this.payload;
                String gmsgUrl = (String) this.source;
                GmsgOwner gmsgOwner = gmsgRelay.owner;
                // Uri.parse does not validate the string; a malformed URL still produces a Uri.
                Uri gmsgUri = Uri.parse(gmsgUrl);
                AdWebViewClientImpl webViewClient = ((AdWebViewImpl) gmsgOwner.view).webViewClient;
                if (webViewClient != null) {
                    webViewClient.handleGmsg(gmsgUri);
                    return;
                } else {
                    int warnLevel = AdsLogger.level;
                    AdsLogger.warn("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    return;
                }
            case 26:
                // Kind 26 reports the source error through full or sampled diagnostics, chosen by
                // a flag.
                AttributionTask attributionTask = (AttributionTask) this.payload;
                Throwable reportedError = (Throwable) this.source;
                FlagKey attributionFlag = FlagKeys.FULL_ATTRIBUTION_REPORT;
                Context attributionContext = attributionTask.context;
                if (((Boolean) SettingsHolder.INSTANCE.flags.get(attributionFlag)).booleanValue()) {
                    Diagnostics.full(attributionContext).report("AttributionReporting", reportedError);
                    return;
                } else {
                    Diagnostics.sampled(attributionContext).report("AttributionReportingSampled", reportedError);
                    return;
                }
            case 27:
                // Kind 27 logs the active-view update and then invokes the update function with
                // the JSON object.
                ActiveViewUpdater activeViewUpdater = (ActiveViewUpdater) this.payload;
                JSONObject update = (JSONObject) this.source;
                String updateJson = update.toString();
                // The capacity adds 31 for the fixed prefix of 30 characters plus the closing
                // parenthesis, so a 10-character JSON string needs 41.
                String message = DspOptionNames.join("Calling AFMA_updateActiveView(", updateJson, ")", new StringBuilder(updateJson.length() + 31));
                int debugLevel = AdsLogger.level;
                AdsLogger.debug(message);
                activeViewUpdater.bridge.invoke("AFMA_updateActiveView", update);
                return;
            case 28:
                // Kind 28 delivers the source integer only while the dispatcher's state is 0.
                ValueDispatcher valueDispatcher = (ValueDispatcher) this.payload;
                if (valueDispatcher.state == 0) {
                    valueDispatcher.deliver((Integer) this.source);
                    return;
                }
                return;
            // Kinds above 28 hand source to the payload's handler.
            default:
                ((PayloadHandler) this.payload).handle((PayloadItem) this.source);
                return;
        }
    }

    /**
     * Only kinds 0 and 9 get a custom description; all others use Object's.
     */
    @Override // java.lang.Object
    public String toString() {
        int kind = this.kind;
        Object obj = this.source;
        switch (kind) {
            case 0:
                // Appends a node holding the billing callback to the helper's chain, then renders
                // the chain.
                CompositeHelper helper = new CompositeHelper(MultiTask.class.getSimpleName(), 29);
                SerializedKey serializedKey = new SerializedKey(19, false);
                ((SerializedKey) helper.tail).next = serializedKey;
                helper.tail = serializedKey;
                serializedKey.value = (BillingOverrideCallback) obj;
                return helper.toString();
            // Shows the task in progress if there is one; between tasks it shows the executor's
            // state name instead.
            case 9:
                Runnable runnable = (Runnable) this.payload;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                StringBuilder sb = new StringBuilder("SequentialExecutorWorker{state=");
                int state = ((OrderedExecutor) obj).state;
                // States map 1 to IDLE, 2 to QUEUING, 3 to QUEUED and 4 to RUNNING; any other
                // value prints null.
                sb.append(state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE");
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Same fields as the first constructor, with source given first and payload second.
     */
    public MultiTask(Object source, Object payload, int kind, boolean flag) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    /**
     * Builds a kind-9 queue worker; payload stays null until drainQueue polls a task.
     */
    public MultiTask(OrderedExecutor orderedExecutor) {
        this.kind = 9;
        this.source = orderedExecutor;
    }

    /**
     * Builds a kind-22 advertising-id fetch, with the context as payload and the sink as source.
     */
    public MultiTask(AdIdRequest request, Context context, AdIdResultSink resultSink) {
        this.kind = 22;
        this.payload = context;
        this.source = resultSink;
    }
}
