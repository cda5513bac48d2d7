/*
 * Carries one listener register or unregister request to a ListenerAdapter and reports the outcome
 * through a TaskCompleter. The ListenerRegistration constructor sets mode 0 (register) and the
 * ListenerKey constructor sets mode 1 (unregister); argument then holds that registration or key,
 * and every method casts it by mode. execute runs dispatch. On register, dispatch hands the client
 * and completer to the registration's register action and stores the registration under its holder
 * key in the adapter's listeners map. On unregister, it removes the entry and runs the unregister
 * action. Exceptions are routed to the completer.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ClientCallHandler extends ClientCall {
    /**
     * 0 means argument is a ListenerRegistration; any other value means it is a ListenerKey.
     */
    public int mode;
    public final TaskCompleter completer;
    public Object argument;

    public ClientCallHandler(ListenerKey key, TaskCompleter completer) {
        // Passes 4 to ClientCall for an unregister call, where the registration constructor passes
        // 3.
        this(4, completer);
        mode = 1;
        argument = key;
    }

    public ClientCallHandler(int kind, TaskCompleter completer) {
        super(kind);
        this.completer = completer;
    }

    public ClientCallHandler(ListenerRegistration argument, TaskCompleter completer) {
        this(3, completer);
        mode = 0;
        this.argument = argument;
    }

    private final void onRegisterCompleted(BillingFlowParamsBuilder builder, boolean flag) {}

    private final void onUnregisterCompleted(BillingFlowParamsBuilder builder, boolean flag) {}

    @Override
    public final boolean isFeatureAvailable(ListenerAdapter mx) {
        switch (mode) {
            case 0:
                return ((ListenerRegistration) argument).register.featureAvailable;
            default:
                // For unregister, the answer comes from the registration currently stored under
                // the key; a key with no entry reports false.
                ListenerRegistration registration = (ListenerRegistration) mx.listeners.get((ListenerKey) argument);
                return registration != null && registration.register.featureAvailable;
        }
    }

    @Override
    public final VideoCsiDescriptor[] getFeatures(ListenerAdapter mx) {
        switch (mode) {
            case 0:
                return (VideoCsiDescriptor[]) ((ListenerRegistration) argument).register.features;
            default:
                // A key with no stored registration yields null rather than an empty array.
                ListenerRegistration registration = (ListenerRegistration) mx.listeners.get((ListenerKey) argument);
                return registration == null ? null : (VideoCsiDescriptor[]) registration.register.features;
        }
    }

    @Override
    public final void onStatus(Status status) {
        this.completer.setError(new StatusException(status));
    }

    @Override
    public final void failWith(Exception exc) {
        this.completer.setError(exc);
    }

    @Override
    public final void execute(ListenerAdapter mx) throws DeadObjectException {
        // A DeadObjectException is reported to the completer and then rethrown so the caller also
        // sees the lost binder. Other RemoteExceptions are only reported, and runtime exceptions
        // go straight to the completer without being turned into a Status.
        try {
            dispatch(mx);
        } catch (DeadObjectException e) {
            onStatus(ClientCall.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            onStatus(ClientCall.toStatus(e2));
        } catch (RuntimeException e3) {
            this.completer.setError(e3);
        }
    }

    @Override
    public final void onCompleted(BillingFlowParamsBuilder builder, boolean flag) {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    public final void dispatch(ListenerAdapter mx) {
        switch (mode) {
            case 0:
                ((RegisterConsumer) ((TabMediator) ((ListenerRegistration) argument).register.sink).registerAction).accept(mx.client, this.completer);
                // The key is read from the holder after the register action runs; a null key keeps
                // the registration out of the map, so a later unregister by key cannot find it.
                ListenerKey key = (ListenerKey) ((ListenerHolder) ((ListenerRegistration) argument).register.holder).key;
                if (key != null) {
                    mx.listeners.put(key, (ListenerRegistration) argument);
                    return;
                }
                return;
            default:
                // remove both looks up and drops the entry, so a second unregister for the same
                // key finds nothing.
                ListenerRegistration registration = (ListenerRegistration) mx.listeners.remove((ListenerKey) argument);
                if (registration != null) {
                    ((UnregisterConsumer) ((TabMediator) registration.unregister.call).unregisterAction).accept(mx.client, this.completer);
                    // Because the holder's key is cleared here, re-registering this same
                    // registration later stores nothing in the map, since the null-key check above
                    // skips it.
                    ListenerHolder holder = (ListenerHolder) registration.register.holder;
                    holder.listener = null;
                    holder.key = null;
                    return;
                }
                // With no registration under the key, the task completes with FALSE rather than an
                // error.
                this.completer.setResult(Boolean.FALSE);
        }
    }
}
