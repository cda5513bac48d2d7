package unnamed;

/** One slot of a slot table (AudioDeviceSelection kind 6). */
public final class SlotEntry {
}
