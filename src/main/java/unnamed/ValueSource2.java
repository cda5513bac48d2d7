/*
 * Supplies typed values: an enabled flag, a value for an attribute key, a new settings record and
 * a double.
 */
package unnamed;

public interface ValueSource2 {
    Boolean isEnabled();

    Object resolve(AttributeKey key);

    SettingsHolder createRecord();

    Double readDouble();
}
