package unnamed;

/** Metadata kept with a list of entries (AudioDeviceSelection list constructor). */
public final class EntryMetadata {
}
