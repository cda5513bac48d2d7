/*
 * Relays the outcome of a future carrying a list of Uris back over a UriListCallback binder and,
 * when enabled, pings those Uris through the owner's UrlPinger. Kind 0 matches against the owner's
 * primary host and path lists, and any nonzero kind uses the secondary ones. Both send the list in
 * transaction 1 and a failure message in transaction 2. RemoteExceptions while sending are logged
 * through AdsLogger and swallowed, so neither callback throws them.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class ResultCallback implements FutureListener {
    public final int kind;
    public final UriListCallback callback;
    public final UriSignalTracker owner;
    /**
     * When true, pinging happens even if the owner's ping switch for this kind is off.
     */
    public final boolean verbose;

    public ResultCallback(UriSignalTracker tracker, UriListCallback uriListCallback, boolean z, int kind) {
        this.kind = kind;
        this.callback = uriListCallback;
        this.verbose = z;
        this.owner = tracker;
    }

    @Override
    public final void onFailure(Throwable th) {
        switch (kind) {
            case 0:
                try {
                    // String.valueOf turns a null message into the text null, so the concatenation
                    // works for a throwable without a message.
                    String message = "Internal error: ".concat(String.valueOf(th.getMessage()));
                    BinderProxy2 proxy = (UriListCallbackProxy) callback;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(message);
                    proxy.sendTransaction(parcel, 2);
                    return;
                } catch (RemoteException e2) {
                    int level = AdsLogger.logLevel;
                    AdsLogger.error("", e2);
                    return;
                }
            // Every kind reports failure the same way.
            default:
                try {
                    String message = "Internal error: ".concat(String.valueOf(th.getMessage()));
                    BinderProxy2 proxy = (UriListCallbackProxy) callback;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(message);
                    proxy.sendTransaction(parcel, 2);
                    return;
                } catch (RemoteException e3) {
                    int level = AdsLogger.logLevel;
                    AdsLogger.error("", e3);
                    return;
                }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0: {
                List list = (List) obj;
                try {
                    ArrayList primaryPaths = owner.primaryPaths;
                    ArrayList primaryHosts = owner.primaryHosts;
                    UrlPinger pinger = owner.pinger;
                    for (Uri uri : (List<Uri>) list) {
                        // matchCount rises at most once per result, on the first matching Uri
                        // however many match, and it is raised before the list is sent, so it
                        // counts even if sending then throws.
                        if (UriSignalTracker.matches(uri, primaryHosts, primaryPaths)) {
                            owner.matchCount.getAndIncrement();
                            break;
                        }
                    }
                    BinderProxy2 proxy = (UriListCallbackProxy) callback;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeTypedList(list);
                    // Sending comes before any ping, so a RemoteException here skips every ping.
                    proxy.sendTransaction(parcel, 1);
                    // Pings run when the owner's pingPrimary is set or verbose is true; with both
                    // false the method returns right after sending.
                    if (!owner.pingPrimary && !verbose) {
                        return;
                    }
                    for (Uri uri : (List<Uri>) list) {
                        if (UriSignalTracker.matches(uri, primaryHosts, primaryPaths)) {
                            // A matching Uri is pinged in the form appendParam returns for the
                            // owner's paramName and the value 1; an unmatched Uri is pinged
                            // unchanged only when the pingUnmatchedUris flag reads true.
                            pinger.ping(UriSignalTracker.appendParam(uri, owner.paramName, "1").toString(), null, null, null);
                            continue;
                        }
                        AdFlag flag = AdFlags.pingUnmatchedUris;
                        if ((Boolean) AdConfig.instance.flags.get(flag)) {
                            pinger.ping(uri.toString(), null, null, null);
                        }
                    }
                    return;
                } catch (RemoteException e) {
                    int level = AdsLogger.logLevel;
                    AdsLogger.error("", e);
                    return;
                }
            }
            default: {
                // This branch needs an ArrayList where kind 0 accepts any List; another List type
                // throws a ClassCastException, which the RemoteException handler does not catch.
                ArrayList list = (ArrayList) obj;
                try {
                    BinderProxy2 proxy = (UriListCallbackProxy) callback;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeTypedList(list);
                    proxy.sendTransaction(parcel, 1);
                    // Unlike kind 0, this branch leaves matchCount alone and decides on the
                    // owner's pingSecondary instead of pingPrimary.
                    boolean pingSecondary = owner.pingSecondary;
                    UrlPinger pinger = owner.pinger;
                    if (!pingSecondary && !verbose) {
                        return;
                    }
                    int size = list.size();
                    int i = 0;
                    // The loop bound is the size read once before looping, and matching here uses
                    // the secondary host and path lists.
                    while (i < size) {
                        Uri uri = (Uri) list.get(i);
                        i++;
                        if (UriSignalTracker.matches(uri, owner.secondaryHosts, owner.secondaryPaths)) {
                            pinger.ping(UriSignalTracker.appendParam(uri, owner.paramName, "1").toString(), null, null, null);
                            continue;
                        }
                        AdFlag flag = AdFlags.pingUnmatchedUris;
                        if ((Boolean) AdConfig.instance.flags.get(flag)) {
                            pinger.ping(uri.toString(), null, null, null);
                        }
                    }
                    return;
                } catch (RemoteException e) {
                    int level = AdsLogger.logLevel;
                    AdsLogger.error("", e);
                    return;
                }
            }
        }
    }
}
