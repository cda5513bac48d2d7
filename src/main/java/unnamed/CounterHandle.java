/*
 * Wraps a native reference as a long handle, next to one NativeSharedCounter that every instance
 * shares.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;

public final class CounterHandle {
	public static final NativeSharedCounter counter = new NativeSharedCounter();

	public final long handle;

	public CounterHandle(final long nativeReference) {
		handle = nativeReference;
	}
}
