package unnamed;

import java.util.Hashtable;

/** Told the values a dialog returns (for example the name and text of an equalizer definition). */
public interface NameChangeListener {
    void onNameChanged(Hashtable values);
}
