/*
 * Holds one shared map-entry descriptor with string keys and 64-bit integer values, built once
 * when the class loads.
 */
package unnamed;

public abstract class MetadataConstants
{
    public static final MapEntryMetadata stringInt64Pair;

    static {
        stringInt64Pair = new MapEntryMetadata(WireFieldType.STRING, WireFieldType.INT64);
    }
}
