/*
 * Binder interface whose descriptor is the custom tabs callback name, with each '$' turned into
 * '.'.
 */
package unnamed;

import android.os.IInterface;

public interface TabsCallbackInterface extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
}
