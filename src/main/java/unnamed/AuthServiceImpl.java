/*
 * Service stub that builds a RequestDispatcher from a component, a config and callbacks, then
 * forwards requests to it. The constructor attaches the load callback to the listener bundle's
 * event forwarder, fills a DrcResult2 state, and gives the config that same forwarder before
 * creating the dispatcher. The query methods lock this object and then the dispatcher, and read
 * the dispatcher's response or loader state.
 */
package unnamed;

import android.content.Context;

public final class AuthServiceImpl extends LoaderServiceStub {
    public final RequestDispatcher delegate;

    public AuthServiceImpl(Context context, ServiceComponent component, RequestConfig config, CallbackSource callbackSource, LoadCallback loadCallback) {
        ListenerBundle listeners = new ListenerBundle(callbackSource, (DispatchConfig) component.configProvider.get());
        ((EventForwarder) listeners.sink).callbackRef.set(loadCallback);
        DrcResult2 state = new DrcResult2(0);
        state.component = component;
        state.context = context;
        state.listeners = listeners;
        state.config = config;
        state.session = component.createSession();
        // The config gets the same forwarder that holds the load callback, so events sent through
        // the config reach that callback.
        config.eventSink = (EventForwarder) listeners.sink;
        this.delegate = new RequestDispatcher(state, 10, config.options);
    }

    @Override
    public final synchronized void dispatchRequest(RemoteRequest request, int i) {
        this.delegate.load(request, i);
    }

    @Override
    public final void dispatch(RemoteRequest request) {
        // Forwards with a fixed second argument of 1 and, unlike dispatchRequest, without holding
        // this object's lock.
        this.delegate.load(request, 1);
    }

    @Override
    public final synchronized String getToken() {
        RequestDispatcher dispatcher = this.delegate;
        // The response is read under the dispatcher's monitor. A missing response yields null
        // rather than an exception.
        synchronized (dispatcher) {
            ResponseDetails response = (ResponseDetails) dispatcher.response;
            return response != null ? response.identifier : null;
        }
    }

    @Override
    public final synchronized boolean isAvailable() {
        RequestDispatcher dispatcher = this.delegate;
        synchronized (dispatcher) {
            LoadState loadState = (LoadState) ((DrcResult2) dispatcher.loader).loadState;
            // Returns false both when no load state exists yet and when the existing one is
            // inactive.
            return loadState != null && loadState.active;
        }
    }

    @Override
    public final synchronized String getRequestId() {
        RequestDispatcher dispatcher = this.delegate;
        synchronized (dispatcher) {
            ResponseDetails response = (ResponseDetails) dispatcher.response;
            // Returns the same response identifier that getToken reads.
            return response != null ? response.identifier : null;
        }
    }

}
