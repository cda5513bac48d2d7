package unnamed;

import android.content.ComponentName;

/** A custom tabs session: the browser's component and the session's callback binder. */
public final class TabSessionInfo {
    public final ComponentName componentName;
    public final SessionBinder callbackBinder;

    public TabSessionInfo(ComponentName componentName, SessionBinder callbackBinder) {
        this.componentName = componentName;
        this.callbackBinder = callbackBinder;
    }
}
