/*
 * Adapts a stored ProcessHolder and RequestData to dq5's p method. Each call runs the request on
 * the holder's executor, logs the resulting future under event code 20303 and returns it. The
 * input argument is ignored.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ResultForwarder implements dq5 {

	public ResultForwarder(ProcessHolder host, RequestData data, int index) {
		this.index = index;
		this.host = host;
		this.data = data;
	}

	public final int index;
	
	public final ProcessHolder host;
	
	public final RequestData data;

	@Override
	public final ListenableFuture p(Object input) {

		// Both branches run the same steps, so index does not change the outcome.
		switch (index) {
			case 0: {
				ResultFuture future = host.executor.execute(data);
				host.eventLogger.logFuture(20303, future);
				return future;
			}
			default: {
				ResultFuture future = host.executor.execute(data);
				host.eventLogger.logFuture(20303, future);
				return future;
			}
		}
	}
}
