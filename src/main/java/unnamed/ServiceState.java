/*
 * Holds service dependencies and two interval settings, filled in once by initialize.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceState {
	
	public final AtomicBoolean initialized = new AtomicBoolean(false);
	public final AtomicBoolean running = new AtomicBoolean(false);
	public long firstInterval = -1L;
	public long secondInterval = -1L;
	public SerialExecutor listener;
	public ServiceStore store;
	public Context appContext;

	public final void initialize(SerialExecutor workManager, ServiceStore store, Context applicationContext) {
		// Because of getAndSet, only the first call stores anything; later calls are ignored even
		// if they pass other arguments. Until that first call, both intervals stay at -1.
		if (!this.initialized.getAndSet(true)) {
			this.listener = workManager;
			this.store = store;
			this.firstInterval = (Long) SettingsHolder.instance
					.flags.get(FlagKeys.FIRST_INTERVAL);
			this.secondInterval = (Long) SettingsHolder.instance
					.flags.get(FlagKeys.SECOND_INTERVAL);
			this.appContext = applicationContext;
		}

	}
}
