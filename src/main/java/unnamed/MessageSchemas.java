/*
 * Holds a shared map-entry schema for string keys and MapValueMessage values.
 */
package unnamed;

public abstract class MessageSchemas {
    public static final MapEntryMetadata SCHEMA = new MapEntryMetadata(WireFieldType.STRING, WireFieldType.MESSAGE,
            MapValueMessage.getDefaultInstance());
}
