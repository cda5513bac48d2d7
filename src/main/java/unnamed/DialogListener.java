package unnamed;

import java.util.Hashtable;

/**
 * Told the texts entered in a name dialog (TEXT_1 ...) when it is confirmed.
 */
public interface DialogListener {
    void onNameChanged(Hashtable values);
}
