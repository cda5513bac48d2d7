// Part of the billing stand-in (the billing library is not served; it answers unpaid): the billing service and its event log.
package unnamed;

import java.util.ArrayList;

public final class ServiceBridge {
    /** The billing service's log of events. */
    public static final class EventLog {
        public final ArrayList records = new ArrayList();

        public synchronized void record(Object record) {
            records.add(record);
        }
    }

    /** The billing service. */
    public static final class Service {
        public final EventLog eventLog = new EventLog();
    }

    public final Service service = new Service();
}
