/*
 * Runs one startup action for a ServiceBundle, chosen by the integer type given at construction.
 * Type 0 grants reflective access on the bundle's context. Type 1 binds the runtime's custom-tabs
 * connector to a custom-tabs service. Type 2 registers a dynamite error-event listener with a
 * remote flag retriever proxy. Any other type checks a pending settings value and turns settings
 * off when validation fails. Apart from its owner and type, the runnable keeps no state, so each
 * run reads shared state from AppRuntime.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

public final class ActionRunnable implements Runnable {
  public final ServiceBundle owner;
  public final int type;

  public ActionRunnable(ServiceBundle owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run() {
    int type = this.type;
    ServiceBundle owner = this.owner;
    switch (type) {
      case 0:
        ReflectionUtil.grantAccess(owner.context, true);
        return;
      case 1: {
        CustomTabsConnector customTabs = AppRuntime.INSTANCE.customTabs;
        Context context = owner.context;
        ServiceParams params = owner.params;
        // getAndSet(true) lets binding be attempted at most once per connector: the first caller
        // sees false and goes on, and later callers see true and return, even if the bind below
        // was skipped.
        if (customTabs.connected.getAndSet(true)) {
          return;
        }

        customTabs.context = context;
        customTabs.rtService = params;
        // The context and params are stored first in every case, but binding is skipped if a
        // connection already exists or there is no context.
        if (customTabs.connection == null && context != null) {
          String packageName = CustomTabsSessionBinder.findCustomTabsPackage(context);
          // Binding is skipped when no custom-tabs provider is found or when the provider found is
          // this app itself.
          if (packageName != null && !packageName.equals(context.getPackageName())) {
            customTabs.applicationContext = context.getApplicationContext();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            if (!TextUtils.isEmpty(packageName)) {
              intent.setPackage(packageName);
            }

            // BIND_AUTO_CREATE | BIND_WAIVE_PRIORITY
            context.bindService(intent, customTabs, 33);
          }
        }
        return;
      }
      case 2: {
        DynamiteErrorEvent event = new DynamiteErrorEvent("com.google.android.gms.ads.internal.report.IDynamiteErrorEventListener");
        FlagContextHolder flagHolder = owner.flagHolder;
        // getClass() throws NullPointerException on a null holder before any remote work starts.
        flagHolder.getClass();
        Context context = flagHolder.context;

        try {
          BaseBinderProxy proxy;
          // Any failure while loading the binder, including a null binder, is wrapped in
          // RemoteLoadException, so the outer catch logs it as a load failure rather than as a
          // failed call.
          try {
            IBinder binder = (IBinder) RemoteModuleLoader.wrap(context).getBinder("com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy");
            if (binder == null) {
              throw new IllegalStateException("null binder");
            } else {
              IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
              // If the binder's local interface is already a FlagRetrieverProxy it is used
              // directly; otherwise a new proxy wraps the binder.
              if (localInterface instanceof FlagRetrieverProxy) {
                proxy = (FlagRetrieverProxy) localInterface;
              } else {
                proxy = new FlagRetrieverProxy(binder, "com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy", 3);
              }
            }
          } catch (Exception e) {
            throw new RemoteLoadException(e);
          }

          // The event is written into a parcel prepared by the proxy and sent as transaction code
          // 1; a RemoteException from the call is logged, not rethrown.
          Parcel parcel = proxy.createParcel();
          ParcelUtil.write(parcel, event);
          proxy.transact(parcel, 1);
        } catch (RemoteLoadException e) {
          AdsLogger.error("Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:" + e.getMessage());
        } catch (RemoteException e) {
          AdsLogger.error("Error calling setFlagsAccessedBeforeInitializedListener: " + e.getMessage());
        }

        return;
      }
      default: {
        AppRuntime runtime = AppRuntime.INSTANCE;
        SettingsState state = runtime.settingsStore.get();
        state.ensureLoaded();
        boolean pending;
        // The pending flag is read under the state's lock so it is not read midway through an
        // update.
        synchronized (state.lock) {
          pending = state.pending;
        }
        if (pending) {
          // The store is fetched and loaded again before the pending value is read under that
          // state's own lock.
          SettingsState pendingState = runtime.settingsStore.get();
          pendingState.ensureLoaded();
          String pendingValue;
          synchronized (pendingState.lock) {
            pendingValue = pendingState.pendingValue;
          }
          Context context = owner.context;
          ClientInfo clientInfo = owner.clientInfo;
          // If the pending value fails validation against the client's package name, settings are
          // disabled and the stored value is reset to the empty string.
          if (!runtime.validator.validate(context, pendingValue, clientInfo.packageName)) {
            runtime.settingsStore.get().setEnabled(false);
            runtime.settingsStore.get().setValue("");
          }
        }
        return;
      }
    }
  }
}
