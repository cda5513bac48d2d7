/*
 * Scroll listener that holds its real listener only weakly, so registering it on a
 * ViewTreeObserver does not keep that listener alive. Each scroll is forwarded while the listener
 * still exists. Once it has been collected, the next scroll removes this wrapper from the live
 * observer of the view held in TaskBase's viewRef.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakScrollListener extends TaskBase implements ViewTreeObserver.OnScrollChangedListener  {
    public final WeakReference listenerRef;

    public WeakScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        super(view);
        this.listenerRef = new WeakReference(listener);
    }

    /**
     * Pass the observer of the view given to the constructor, since cleanup later removes this
     * wrapper from that view's observer.
     */
    public final void attachTo(ViewTreeObserver observer) {
        observer.addOnScrollChangedListener(this);
    }

    @Override
    public final void onScrollChanged() {
        ViewTreeObserver.OnScrollChangedListener listener = (ViewTreeObserver.OnScrollChangedListener) this.listenerRef.get();
        if (listener != null) {
            listener.onScrollChanged();
        } else {
            // The listener is gone, so detach from the view's observer
            View view = (View) ((WeakReference)this.viewRef).get();
            ViewTreeObserver observer = null;
            if (view != null) {
                ViewTreeObserver treeObserver = view.getViewTreeObserver();
                // A dead observer cannot be used, so cleanup is skipped when the view is gone or
                // its observer is no longer alive.
                if (treeObserver != null && treeObserver.isAlive()) {
                    observer = treeObserver;
                }
            }
            if (observer != null) {
                observer.removeOnScrollChangedListener(this);
            }
        }
    }
}
