/*
 * Forwards global layout callbacks to another listener that it holds only weakly, so this wrapper
 * does not keep that listener reachable. Once that listener has been collected, the next layout
 * callback unregisters the wrapper from the view's observer. The view comes from BaseLogger's
 * reference and is read as a WeakReference. Callbacks arrive only after attach has been called.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakGlobalLayoutListener extends BaseLogger
	implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final WeakReference listenerRef;

	public WeakGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener)
	{
		super(view);
		listenerRef = new WeakReference(listener);
	}

	@Override
	public final void onGlobalLayout()
	{
		ViewTreeObserver victim = null;
		ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener)listenerRef.get();
		if (listener != null) {
			// While the wrapped listener is still reachable, each callback is simply passed on and
			// the wrapper stays registered.
			listener.onGlobalLayout();
			return;
		}
		// the wrapped listener is gone: detach from the view's observer
		View attached = (View)((WeakReference) this.reference).get();
		if (attached != null) {
			ViewTreeObserver observer = attached.getViewTreeObserver();
			// Removing a listener from an observer that is no longer alive throws, so only a live
			// observer is used. If the view is gone too, nothing is removed.
			if (observer != null && observer.isAlive()) {
				victim = observer;
			}
		}
		if (victim != null) {
			victim.removeOnGlobalLayoutListener(this);
		}
	}

	/**
	 * The caller chooses the observer; it should belong to the same view passed to the constructor
	 * so that later removal finds this wrapper.
	 */
	public final void attach(ViewTreeObserver viewTreeObserver){
		viewTreeObserver.addOnGlobalLayoutListener(this);
	}
}
