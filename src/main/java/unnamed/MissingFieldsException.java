/*
 * Builds an IllegalArgumentException whose message names the missing fields and the type's serial
 * name, and keeps the list itself for callers.
 */
package unnamed;

import java.util.List;

/**
 * Thrown when required fields are missing while a type is deserialized.
 */
public final class MissingFieldsException extends IllegalArgumentException {
    public final List<String> missingFields;

    public MissingFieldsException(String serialName, List<String> missingFields) {
        // Exactly one missing field, say "id", gives the singular "Field 'id' is required..."; any
        // other count, even zero, prints the whole list in the plural wording.
        super(missingFields.size() == 1
                ? "Field '" + missingFields.get(0) + "' is required for type with serial name '" + serialName + "', but it was missing"
                : "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing");
        this.missingFields = missingFields;
    }
}
