package unnamed;

import java.util.Map;

/**
 * The upload schedule of each priority, with the clock it is measured on.
 */
public final class UploadSchedulerConfig {
    public final DeviceClock clock;
    public final Map values;

    public UploadSchedulerConfig(DeviceClock clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
