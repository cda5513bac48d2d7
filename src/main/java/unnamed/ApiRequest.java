package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A network request: whether its response was delivered, and its event markers. */
public class ApiRequest {
    public final Object lock = new Object();
    public final List<String> markers = new ArrayList<>();
    public boolean delivered;

    public void addMarker(String marker) {
        synchronized (lock) {
            markers.add(marker);
        }
    }
}
