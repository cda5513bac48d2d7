/*
 * Captures an owner, a Context and a selector so that a call on owner.b can run later through
 * Callable.call().
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class DeferredContextCall implements Callable {
	public final int selector;

	public final lm3 owner;
	public final Context context;

	public DeferredContextCall(lm3 owner, Context context, int selector) {
		this.selector = selector;
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final Object call() {
		int i = selector;
		Context ctx = context;
		lm3 holder = owner;
		// Selector 0 calls g; any other value, not just 1, calls e.
		switch (i) {
		case 0:

			return holder.b.g(ctx);
		default:

			return holder.b.e(ctx);
		}
	}
}
