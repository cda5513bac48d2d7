package unnamed;

import java.util.Hashtable;

/** Checks a name typed into a name dialog: null when it can be used, else the reason to show. */
public interface NameValidator {
    String validate(Hashtable params, String name);
}
