/*
 * Writes a stored string list into a Bundle under a key chosen by kind. Kind 0 puts the list
 * itself under "ad_types"; any other kind puts a copy under "android_permissions" and skips a null
 * list.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleWriter3 implements BundleWriter {
    public final int kind;
    public final ArrayList adTypes;

    public BundleWriter3(int i, ArrayList arrayList) {
        this.kind = i;
        this.adTypes = arrayList;
    }

    @Override
    public final void writeTo(Object obj) {
        int i = this.kind;
        ArrayList arrayList = this.adTypes;
        switch (i) {
            case 0:
                ((Bundle) obj).putStringArrayList("ad_types", arrayList);
                return;
            default:
                Bundle bundle = (Bundle) obj;
                if (arrayList != null) {
                    // Because a copy is stored, later changes to adTypes do not reach the bundle.
                    bundle.putStringArrayList("android_permissions", new ArrayList(arrayList));
                    return;
                }
                return;
        }
    }
}
