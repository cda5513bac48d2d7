/*
 * Forwards overlay state changes to a WebViewHost. Kind 0 reports visibility as an
 * onAdVisibilityChanged event, and any other kind moves the host's dialog to the top-left corner
 * of the reported bounds.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashMap;

public final class VisibilityListener implements ValueAcceptor {

    public final int kind;
    public final WebViewHost host;

    public VisibilityListener(WebViewHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void accept(OverlayState adOverlayInfoParcel) {
        switch(kind) {
        case 0: {
            HashMap<String, String> params = new HashMap<String, String>();
            // Visibility is encoded as the string "1" or "0" under the isVisible key.
            params.put("isVisible", adOverlayInfoParcel.visible ? "1" : "0");
            this.host.sendEvent("onAdVisibilityChanged", params);
            break;
        }
        case 1: {
            Rect bounds = adOverlayInfoParcel.bounds;
            host.getDialog().moveTo(bounds.left, bounds.top);
            break;
        }
        default: {
            Rect bounds = adOverlayInfoParcel.bounds;
            host.getDialog().moveTo(bounds.left, bounds.top);
            break;
        }
        }
    }
}
