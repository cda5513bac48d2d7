package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.MainActivity;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * One holder, several callbacks; owner tells which one a given instance serves:
 * the OK of the start screen's permission dialog (owner MainActivity) asks Android for the
 * pending permissions, and the purchase query of the shop (owner PurchaseManager) records the
 * products that Google lists as bought. The no-argument form is a bare holder of state.
 */
public final class ConvolverHolder implements PreferenceStore, AudioEventListener2, ActivityResultCallback<ActivityResult> {
    public final Object owner;
    public Object state;
    public Object session;
    public Object contents;
    /** The products of a product-details query (TaskRunnable4 kind 24). */
    public java.util.List items;

    /** the room correction the player's convolution uses now (a ConvolverState) */
    public Object active;

    public ConvolverHolder() {
        this.owner = null;
    }

    public ConvolverHolder(Object owner) {
        this.owner = owner;
    }

    /**
     * "Set to default" of the impulse response view's FFT window (owner ImpulseResponseFragment):
     * the window keys of the current usage get their defaults, the other plot settings stay, and
     * the view loads them again.
     */
    public final void start(boolean withDefaults) {
        ImpulseResponseFragment fragment = (ImpulseResponseFragment) owner;
        Hashtable defaults = new Hashtable();
        ImpulseResponseFragment.putSettings(defaults, withDefaults);
        for (Object key : defaults.keySet()) {
            if (!((String) key).startsWith("irPlot") && !"milliSecOrMeter".equals(key)) {
                ApplicationHifiApps.apsManager.cachedValues.put(key, defaults.get(key));
            }
        }
        fragment.loadSettings();
    }

    /** Owner CurveDataSource: the data source of a tapped row of the bursts view, its two channels. */
    @Override
    public Vector createProcessors(String tag, Vector settings, int situation) {
        Vector channels = new Vector();
        if (owner instanceof CurveDataSource) {
            channels.add(((CurveDataSource) owner).channelA);
            channels.add(((CurveDataSource) owner).channelB);
        }
        return channels;
    }

    @Override
    public void showToast(String message) {
        if (owner instanceof CurveDataSource) {
            GuiUtil.showToastLong(((CurveDataSource) owner).host.getHostContext(), message);
        }
    }

    /** The bursts view shows no output state. */
    @Override
    public void setConnectionInfo(String info) {
    }

    @Override
    public void onChannelsChanged(Vector settings, Vector channels, long latency) {
    }

    @Override
    public final void update(Hashtable data) {
        if (owner instanceof MainActivity) {
            MainActivity activity = (MainActivity) owner;
            int count = MainActivity.pendingPermissionRequests.size();
            String[] permissions = new String[count];
            for (int i = 0; i < count; i++) {
                permissions[i] = ((PermissionRequest) MainActivity.pendingPermissionRequests.get(i)).permission;
            }
            if (count > 0) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
    }

    /**
     * Result of PurchaseManager.queryPurchases: on code 0 each listed product goes into the
     * purchase map and gets its "listed" date, and the products of the store are queried for the
     * shop list (TaskRunnable4 kind 24); the shop screen is told in every case.
     */
    public final void onPurchasesResult(ResponseStatus result, List purchases) {
        PurchaseManager manager = (PurchaseManager) owner;
        Context context = manager.context;
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new java.util.Date()) + " onQueryPurchasesResponse "
                + PurchaseManager.responseCodeName(result.responseCode) + " " + result.debugMessage + "\n");
        if (result.responseCode == 0 && purchases != null) {
            PluginLicenseChecker checker = ApplicationHifiApps.apsManager.prefsHolder;
            for (Object o : purchases) {
                PurchaseRecord purchase = (PurchaseRecord) o;
                for (Object product : purchase.getProducts()) {
                    checker.purchaseMap.put(product, purchase);
                    // Event before product, as TypedDelegate records purchases: the key is the
                    // one isSkuOwned reads.
                    checker.savePurchaseDate(context, "SKU_LISTED_IN_PURCHASES.", (String) product);

                }
            }
            new TaskRunnable4(24, (Object) manager).run();
        }

        PurchaseManager.postResult(manager, result, purchases, 3);
    }

    /** Owner CVPlayerActivity: the result of the song export it started (exportHandle), logged. */
    @Override
    public final void onActivityResult(ActivityResult result) {
        FileUtils.logSetting((Context) owner, true, "SongExport", 1, "result " + result.getResultCode()
                + " " + (result.getData() == null ? null : result.getData().getData()));
    }
}
