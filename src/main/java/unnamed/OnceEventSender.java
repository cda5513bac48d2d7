/*
 * Delivers FIRST_EVENT to the listener set once; later send calls do nothing, and synchronization
 * stops two threads from both sending.
 */
package unnamed;

import java.util.Set;

public final class OnceEventSender extends BaseLogger {
	public boolean done;

	public final synchronized void send() {
		if (!done) {
			notifyListeners(ListenerEvents.FIRST_EVENT);
			done = true;
		}
	}

	public OnceEventSender(Set set) {
		super(set);
	}
}
