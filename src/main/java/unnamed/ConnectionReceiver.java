/*
 * Adds nothing of its own and passes its host and callback straight to BaseReceiver.
 */
package unnamed;

public final class ConnectionReceiver extends BaseReceiver {
	public ConnectionReceiver(ReceiverHost host, ReceiverCallback callback) {
		super(host, callback);
	}
}
