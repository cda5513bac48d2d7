/*
 * Adapts AppKeyHandler to the KeyEventCallback interface by forwarding each dispatched key event
 * to the handler and returning its result unchanged.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventCallbackAdapter implements KeyEventCallback {
    public final AppKeyHandler handler;

    public KeyEventCallbackAdapter(AppKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.handler.handleKeyEvent(event);
    }
}
