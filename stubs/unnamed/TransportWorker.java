// Part of the data transport stand-in (Google's data transport runtime is not served): a worker
// that asks for the upload of its transport's events.
package unnamed;

public final class TransportWorker {
    public final Transport transport;

    public TransportWorker(Transport transport) {
        this.transport = transport;
    }

    public static final class Transport {
        public final EventContext context;

        public Transport(EventContext context) {
            this.context = context;
        }
    }
}
