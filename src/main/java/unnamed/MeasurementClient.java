/*
 * Adapts the Android MeasurementManager callback API to coroutine-style calls that take a
 * continuation and return either a value or CoroutineState.COROUTINE_SUSPENDED. Each public method
 * passes this client to a static implementation. The status, registerSource and registerTrigger
 * paths wrap the intercepted continuation in a cancellable SuspendContinuation, give the manager
 * an InlineExecutor and a ContinuationReceiver built on it, and return getResult().
 * registerWebSourceRequest instead runs a MeasurementTask in a ScopedCoroutine started
 * undispatched.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

public abstract class MeasurementClient {
    /**
     * No other state is kept here, so the calls need no particular order.
     */
    public final MeasurementManager measurementManager;

    public MeasurementClient(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }

    public static Object deleteRegistrationsImpl(MeasurementClient client,
                                                 RegistrationDeletionRequest deletionRequest,
                                                 AttributeKey continuation) {
        new SuspendContinuation(1, ContinuationUtils.intercepted(continuation)).initCancellability();
        MeasurementManager manager = client.measurementManager;
        throw null;
    }

    public static Object fetchMeasurementApiStatus(MeasurementClient client, AttributeKey continuation) {
        SuspendContinuation result = new SuspendContinuation(1, ContinuationUtils.intercepted(continuation));
        result.initCancellability();
        client.measurementManager.getMeasurementApiStatus(new InlineExecutor(2), new ContinuationReceiver(result));
        // The status is returned exactly as getResult gives it; unlike the register calls, a
        // non-suspended outcome is passed through rather than replaced by UnitResult.INSTANCE.
        return result.getResult();
    }

    public static Object registerWebSourceRequestImpl(MeasurementClient client,
                                                      SourceRegistrationBatch webSourceRegistrationRequest,
                                                      AttributeKey continuation) {
        MeasurementTask task = new MeasurementTask(client, webSourceRegistrationRequest, 3);
        ScopedCoroutine scope = new ScopedCoroutine(continuation, continuation.getContext());
        // Starting undispatched runs the task on the caller's thread until its first suspension. A
        // suspended outcome is passed up so the caller suspends too, and any other outcome
        // completes as UnitResult.INSTANCE.
        Object outcome = CoroutineStarter.startUndispatched(scope, scope, task);
        if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return UnitResult.INSTANCE;
    }

    public static Object registerSourceImpl(MeasurementClient client,
                                            Uri attributionSource,
                                            InputEvent inputEvent,
                                            AttributeKey continuation) {
        SuspendContinuation result = new SuspendContinuation(1, ContinuationUtils.intercepted(continuation));
        result.initCancellability();
        client.measurementManager.registerSource(attributionSource, inputEvent,
                new InlineExecutor(2), new ContinuationReceiver(result));
        // Only suspension is propagated; any other outcome of the registration becomes
        // UnitResult.INSTANCE.
        Object outcome = result.getResult();
        if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return UnitResult.INSTANCE;
    }

    public static Object registerTriggerImpl(MeasurementClient client, Uri trigger, AttributeKey continuation) {
        SuspendContinuation result = new SuspendContinuation(1, ContinuationUtils.intercepted(continuation));
        result.initCancellability();
        client.measurementManager.registerTrigger(trigger, new InlineExecutor(2), new ContinuationReceiver(result));
        // Same completion rule as registerSourceImpl: suspension is passed up, and any other
        // outcome becomes UnitResult.INSTANCE.
        Object outcome = result.getResult();
        if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return UnitResult.INSTANCE;
    }

    public static Object registerWebSourceImpl(MeasurementClient client,
                                               WebSourceRequest registrationRequest,
                                               AttributeKey continuation) {
        new SuspendContinuation(1, ContinuationUtils.intercepted(continuation)).initCancellability();
        MeasurementManager manager = client.measurementManager;
        throw null;
    }

    public static Object registerWebTriggerImpl(MeasurementClient client,
                                                WebTriggerRequest registrationRequest,
                                                AttributeKey continuation) {
        new SuspendContinuation(1, ContinuationUtils.intercepted(continuation)).initCancellability();
        MeasurementManager manager = client.measurementManager;
        throw null;
    }

    /**
     * Each public method only forwards this client and its arguments to the matching static
     * implementation.
     */
    public Object deleteRegistrations(RegistrationDeletionRequest deletionRequest, AttributeKey continuation) {
        return deleteRegistrationsImpl(this, deletionRequest, continuation);
    }

    public Object getMeasurementApiStatus(AttributeKey continuation) {
        return fetchMeasurementApiStatus(this, continuation);
    }

    public Object registerWebSourceRequest(SourceRegistrationBatch webSourceRegistrationRequest,
                                           AttributeKey continuation) {
        return registerWebSourceRequestImpl(this, webSourceRegistrationRequest, continuation);
    }

    public Object registerSource(Uri attributionSource,
                                 InputEvent inputEvent,
                                 AttributeKey continuation) {
        return registerSourceImpl(this, attributionSource, inputEvent, continuation);
    }

    public Object registerTrigger(Uri trigger, AttributeKey continuation) {
        return registerTriggerImpl(this, trigger, continuation);
    }

    public Object registerWebSource(WebSourceRequest registrationRequest,
                                    AttributeKey continuation) {
        return registerWebSourceImpl(this, registrationRequest, continuation);
    }

    public Object registerWebTrigger(WebTriggerRequest registrationRequest,
                                     AttributeKey continuation) {
        return registerWebTriggerImpl(this, registrationRequest, continuation);
    }

}
