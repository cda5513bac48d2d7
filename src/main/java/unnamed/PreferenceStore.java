package unnamed;

import java.util.Hashtable;

/**
 * Receives the result of a dialog or a background job as key/value pairs (for example
 * "TEXT_1" for a preference summary, "checkBoxDlgHUT_stopGT" = "CHECKED"); null when there is
 * nothing to pass on.
 */
public interface PreferenceStore {
    void update(Hashtable data);
}
