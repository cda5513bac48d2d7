/*
 * Remote service contract built on Android's IInterface, so an implementation can hand out its
 * Binder through asBinder. Most item and listener operations take the Host they act for as their
 * first argument. Six of them end with a ClientCallbackInterface. Every operation that takes
 * parameters returns void, so callers get no direct result from those calls. The parameterless
 * getters return state objects, and two boolean checks report status.
 */
package unnamed;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public interface IRemoteService extends IInterface {
    void attachListener(Host host, Item item, Listener listener, String str);

    void cancelRequest(Host host);

    void checkItem(Host host, Item item, String str, ClientCallbackInterface clientCallbackInterface);

    void connect();

    void detachListener(Host host);

    Session getClient();

    Settings getConfig();

    ServiceProxy getInfo();

    Session getPendingSession();

    NativeMapper getSession();

    Host getSettings();

    MediaContentHolder getState();

    State getStatus();

    boolean isConnected();

    boolean isReady();

    void notifyEvent(String str, Item item);

    void pause();

    /**
     * publishResults is the only call that places the callback before further arguments, followed
     * by Results and a raw ArrayList whose element type the compiler does not check.
     */
    void publishResults(Host host, Item item, String str, String str2, ClientCallbackInterface clientCallbackInterface, Results results, ArrayList arrayList);

    void queryItem(Host host, Item item, String str, ClientCallbackInterface clientCallbackInterface);

    void registerClient(Host host);

    void release();

    void removeItem(Host host, Item item, String str, String str2, ClientCallbackInterface clientCallbackInterface);

    void resume();

    void resumeTransfer(Host host, Transfer transfer, Item item, String str, String str2, ClientCallbackInterface clientCallbackInterface);

    void sendBatch(Host host, Batch batch, ArrayList arrayList);

    void setEnabled(boolean z);

    void startRequest(Host host, Item item, String str, ClientCallbackInterface clientCallbackInterface);

    void startTransfer(Host host, Transfer transfer, Item item, String str, String str2, ClientCallbackInterface clientCallbackInterface);

    void stop();

    void unregisterClient(Host host);

    void updateListeners(Host host, Listener listener, List list);
}
