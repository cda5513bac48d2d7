package unnamed;

import java.util.Hashtable;

/**
 * Small callbacks told apart by kind. Kind 2 follows the OK of an error box
 * (GuiUtil.showMessageForType): the user's confirmation goes to the app's log.
 */
public final class IndexedCallback implements PreferenceStore {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind) {
        this(kind, null);
    }

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void update(Hashtable data) {
        if (kind == 2) {
            FileUtils.logSetting(null, true, "UtilGui", 1, "error message confirmed");
        }
    }
}
