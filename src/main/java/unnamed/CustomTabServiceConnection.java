/*
 * Handles a tabs service binding for a TabsConnectionState that it holds only weakly. On connect
 * it stores the session client and requests warm-up. If a launch is pending, it then creates a
 * session when needed, builds and starts the tab intent, unbinds, and clears the state. On
 * disconnect it clears the client and the session.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

public final class CustomTabServiceConnection extends TabsServiceConnectionBase {
    /**
     * Held weakly, so this connection does not keep the state object reachable; once that object
     * is collected, both callbacks do nothing.
     */
    public final WeakReference activityRef;

    public CustomTabServiceConnection(TabsConnectionState activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void onServiceConnected(CustomTabsSessionBinder session) {
        TabsConnectionState activity = (TabsConnectionState) this.activityRef.get();
        if (activity != null) {
            activity.client = session;

            try {
                ((RemoteServiceProxy2) session.service).warmup();
            } catch (RemoteException e) {
                // warm-up is best effort
            }

            // The pending launch holds a state object, an extras bundle, a context and a URI, in
            // first through fourth. Its state object may differ from the one read above.
            ObjectQuad pending = activity.pendingLaunch;
            if (pending != null) {
                TabsConnectionState activity2 = (TabsConnectionState) pending.first;
                CustomTabsSessionBinder session2 = activity2.client;
                // With no client there is no session. newSession is called only when no session
                // exists yet.
                if (session2 == null) {
                    activity2.session = null;
                } else if (activity2.session == null) {
                    activity2.session = session2.newSession(null);
                }

                TabSession session3 = activity2.session;
                MultiPlayer intentBuilder = new MultiPlayer(session3);
                TabIntentUtil.applyExtras(intentBuilder, (Bundle) pending.second);
                ObjectPair built = intentBuilder.buildCustomTabsIntent();
                Intent intent = (Intent) built.first;
                Context context = (Context) pending.third;
                intent.setPackage(BundleParcelUtil.getTabsPackage(context));
                intent.setData((Uri) pending.fourth);
                context.startActivity(intent, (Bundle) built.second);
                // The context must be an Activity; otherwise this cast throws.
                Activity hostActivity = (Activity) context;
                CustomTabServiceConnection conn = activity2.connection;
                // Unbinding and clearing the fields happen only while the state still holds a
                // connection.
                if (conn != null) {
                    hostActivity.unbindService(conn);
                    activity2.client = null;
                    activity2.session = null;
                    activity2.connection = null;
                    return;
                }
            }
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        TabsConnectionState activity = (TabsConnectionState) this.activityRef.get();
        if (activity != null) {
            activity.client = null;
            activity.session = null;
        }

    }
}
