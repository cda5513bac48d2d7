package unnamed;

import java.util.Hashtable;

/** Receives the result of a name dialog (NewPlaylistDialog); cancelled when the dialog was closed without a name. */
public interface NameCallback {
    void onNameChosen(Hashtable names, CharSequence name, boolean cancelled);
}
