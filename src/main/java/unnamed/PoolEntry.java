package unnamed;

/** One entry of a pool table (AudioDeviceSelection, kinds other than 6). */
public final class PoolEntry {
}
