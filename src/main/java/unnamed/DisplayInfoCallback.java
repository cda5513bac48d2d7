/*
 * Listens for telephony display-info changes and turns the override network type into one code
 * pushed to its target: override types 3, 4 and 5 yield 10, and any other type yields 5. Mode 0
 * sends the code to a Config and every other mode to an IntConsumer2; the conversion is the same
 * in both branches.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyCallback.DisplayInfoListener;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final int mode;
    public final Object target;
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        boolean is5g;
        int networkType;
        switch (this.mode) {
            case 0:
                networkType = displayInfo.getOverrideNetworkType();
                is5g = false;
                if (networkType != 3 && networkType != 4 && networkType != 5) {
                } else {
                    is5g = true;
                }
                ((Config)this.target).updateNetworkType(!is5g ? 5 : 10);
                return;
            default:
                networkType = displayInfo.getOverrideNetworkType();
                is5g = false;
                if (networkType != 3 && networkType != 4 && networkType != 5) {
                } else {
                    is5g = true;
                }
                ((IntConsumer2)this.target).updateNetworkType(is5g == true ? 10 : 5);

        }
    }
    /**
     * target must match mode, because the callback casts it to the type that mode selects.
     */
    public DisplayInfoCallback(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }
}
