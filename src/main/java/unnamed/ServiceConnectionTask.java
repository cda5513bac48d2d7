/*
 * Runnable that completes a service connection under the connector's lock. It clears the
 * connecting flag and, only if the owner is not yet connected, logs the connection, stores the
 * service, starts the timeout and processes pending work. Mode 0 stops there; any other mode also
 * shuts down the owner's executor afterwards.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectionTask implements Runnable {

	public final ServiceConnector connection;

	public final IRemoteMediaService component;

	public final int mode;

	public ServiceConnectionTask(final ServiceConnector connection, final IRemoteMediaService component, final int mode) {
	    this.mode = mode;
		this.component = component;
		this.connection = connection;
	}

	@Override
	public final void run() {
	    switch (this.mode) {
	        case 0: {
                final ServiceConnector connector = this.connection;
                synchronized(connector) {
                    connector.connecting = false;
                    final ListenerOwner owner = connector.owner;

                    // When already connected, only the connecting flag changes and the given
                    // component is ignored.
                    if(!owner.isConnected()) {
                        final ServiceLogger logger = ((TaskParams) owner.target).logger;

                        TaskParams.ensureInitialized(logger);

                        logger.serviceLog.log("Connected to service");
                        final IRemoteMediaService service = this.component;

                        owner.checkOnWorkerThread();
                        // The service is stored before startTimeout and processPending, so both
                        // run with owner.service already set.
                        owner.service = service;
                        owner.startTimeout();
                        owner.processPending();
                    }
                }
                return;
            }
            default: {
                final ServiceConnector connector = this.connection;
                synchronized(connector) {
                    connector.connecting = false;
                    final ListenerOwner owner = connector.owner;

                    if(!owner.isConnected()) {
                        final ServiceLogger logger = ((TaskParams) owner.target).logger;

                        TaskParams.ensureInitialized(logger);

                        logger.remoteLog.log("Connected to remote service");
                        final IRemoteMediaService service = this.component;

                        owner.checkOnWorkerThread();
                        owner.service = service;
                        owner.startTimeout();
                        owner.processPending();
                    }
                }

                // This runs after the lock is released and whether or not the connection was
                // taken, so the executor is shut down and cleared even if the owner was already
                // connected.
                final ListenerOwner current = this.connection.owner;
                final ExecutorService executor = current.executor;
                if(executor != null) {
                    executor.shutdownNow();
                    current.executor = null;
                }
                return;
            }
	    }
	}
}
