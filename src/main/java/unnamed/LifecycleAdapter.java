/*
 * Forwards destroy (onLoad), pause (onTrigger) and resume (onWrite) to one target chosen by kind.
 * Kind 0 treats the target as a MediationAdapterHolder and calls its adapter. Any other kind
 * treats it as a WebViewHost and skips a null one. Any Throwable from an adapter call is wrapped
 * in a CheckedException and logged as a warning, so it never escapes the callback.
 */
package unnamed;

import android.content.Context;

/**
 * An adapter to catch lifecycle events of an Activity/Fragment and propagates the correct
 * adapter methods, i.e. onPause, onResume, onDestroy, for the mediation adapters.
 *
 */
public final class LifecycleAdapter implements CurveListener {

    public final int kind;

    public final Object target;

    public LifecycleAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLoad(Context context) {
        int kind = this.kind;
        Object target = this.target;
        // The cast comes before the null check, so a null target is skipped while a target of
        // another type throws ClassCastException.
        if (kind != 0) {
            WebViewHost host = (WebViewHost) target;
            if (host != null) {
                host.destroy();
            }
        } else {
            try {
                MediationAdapterHolder holder = (MediationAdapterHolder) target;
                // The inner catch turns every Throwable, errors included, into a CheckedException
                // so that the one outer catch can log it.
                try {
                    holder.adapter.destroy();
                } catch (Throwable th) {
                    throw new CheckedException(th);
                }
            } catch (CheckedException e) {
                int level = AdsLogger.minLevel;
                AdsLogger.warn("Cannot invoke onDestroy for the mediation adapter.", e);
            }
        }
    }

    @Override
    public final void onTrigger(Context context) {
        int kind = this.kind;
        Object target = this.target;
        if (kind != 0) {
            WebViewHost host = (WebViewHost) target;
            if (host != null) {
                host.onPause();
            }
        } else {
            try {
                MediationAdapterHolder holder = (MediationAdapterHolder) target;
                try {
                    holder.adapter.pause();
                } catch (Throwable th) {
                    throw new CheckedException(th);
                }
            } catch (CheckedException e) {
                int level = AdsLogger.minLevel;
                AdsLogger.warn("Cannot invoke onPause for the mediation adapter.", e);
            }
        }
    }

    @Override
    public final void onWrite(Context context) {
        int kind = this.kind;
        Object target = this.target;
        if (kind != 0) {
            WebViewHost host = (WebViewHost) target;
            if (host != null) {
                host.onResume();
            }
        } else {
            try {
                MediationAdapterHolder holder = (MediationAdapterHolder) target;
                MediationAdapterBridge adapter;
                try {
                    adapter = holder.adapter;
                    adapter.resume();
                } catch (Throwable th) {
                    throw new CheckedException(th);
                }
                // The context is attached only after resume returned normally, because a failing
                // resume jumps to the catch. A null context skips attaching, but the adapter has
                // still been resumed.
                if (context != null) {
                    try {
                        adapter.attachContext(new ObjectWrapperFactory(context));
                    } catch (Throwable th) {
                        throw new CheckedException(th);
                    }
                }
            } catch (CheckedException e) {
                int level = AdsLogger.minLevel;
                AdsLogger.warn("Cannot invoke onResume for the mediation adapter.", e);
            }
        }
    }
}
