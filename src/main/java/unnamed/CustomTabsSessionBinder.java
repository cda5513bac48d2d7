/*
 * Pairs a Custom Tabs service with its component name, finds a browser package that offers the
 * Custom Tabs service, and opens sessions on that service. findCustomTabsPackage takes the default
 * handler for an http VIEW intent and checks whether that package also answers the Custom Tabs
 * service action. newSession wraps the caller's callback, asks the service for a session, and
 * returns a session object sharing the service, the wrapped callback and the component name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public final class CustomTabsSessionBinder {
  public final ICustomTabsService service;
  public final ComponentName componentName;

  public CustomTabsSessionBinder(ICustomTabsService service, ComponentName componentName) {
    this.service = service;
    this.componentName = componentName;
  }

    /**
     * Only the default http handler is a candidate, so the list holds zero or one package. Null is
     * returned when that package offers no Custom Tabs service or no handler exists.
     */
    public static String findCustomTabsPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<String> browserServicePackages = new ArrayList<>();
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse("http://")),
                0);
        if (defaultViewHandlerInfo != null) {
            String defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
            browserServicePackages = new ArrayList<>(browserServicePackages.size() + 1);
            browserServicePackages.add(defaultViewHandlerPackageName);
        }
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        for (String packageName : browserServicePackages) {
            serviceIntent.setPackage(packageName);
            if (pm.resolveService(serviceIntent, 0) != null) return packageName;
        }
        // From Android 11 on, package visibility rules can hide other apps, so the hint is logged
        // only there. Null is returned on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.w("CustomTabsClient",
                    "Unable to find any Custom Tabs packages, you may need to add a <queries> "
                            + "element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }
        return null;
    }

  public final CustomTabsSession newSession(NotificationDispatcher callback) {
    ICustomTabsService service = this.service;
    CustomTabsCallbackWrapper callback2 = new CustomTabsCallbackWrapper(callback);
    try {
      // A false reply and a RemoteException both yield null, so callers must treat null as having
      // no session.
      if (!((RemoteServiceProxy2) service).newSession(callback2)) {
        return null;
      }
    } catch (RemoteException e) {
      return null;
    }
    return new CustomTabsSession(service, callback2, componentName);
  }
}
