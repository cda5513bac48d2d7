/*
 * Static helpers that each return a new android.os.ProfilingTrigger.Builder for a fixed trigger
 * type code.
 */
package unnamed;

import android.os.ProfilingTrigger;

public abstract class ProfilingTriggers {
    public static ProfilingTrigger.Builder newCpuTriggerBuilder() {
        return new ProfilingTrigger.Builder(7);
    }

    public static ProfilingTrigger.Builder newMemTriggerBuilder() {
        return new ProfilingTrigger.Builder(8);
    }
}
