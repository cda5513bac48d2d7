/*
 * Holds two field updaters passed to the constructor: c stores a set in an au object's reference
 * field only while that field is null, and e decrements the counter and returns the new value.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class RefFieldSetter extends je5 {
	public final AtomicReferenceFieldUpdater referenceUpdater;
	public final AtomicIntegerFieldUpdater counterUpdater;

	public RefFieldSetter(AtomicReferenceFieldUpdater ah, AtomicIntegerFieldUpdater iu) {
		super(5);
		this.referenceUpdater = ah;
		this.counterUpdater = iu;
	}

	@Override
	public final void c(final au owner, final Set newHashSet)
	{
		// If the swap fails because a set is already there, that set is kept and the method
		// returns.
		while (!referenceUpdater.compareAndSet(owner, null, newHashSet)) {
			Object h = referenceUpdater.get(owner);
			if (h == null)
				continue;				
			return;
		}
	}

	@Override
	public final int e(final au req)
	{
		final au req1 = req;
		return counterUpdater.decrementAndGet(req1);
	}

}
