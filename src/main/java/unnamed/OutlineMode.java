/*
 * Five outline modes, each paired with a fixed string in value; for example, OM_FOLDER holds
 * "master_is_folder".
 */
package unnamed;

public enum OutlineMode {
    OM_DETAIL_ONLY_ALL("detail_only_all"),
    OM_DETAIL_ONLY_ALBUM("detail_only_album"),
    OM_DETAIL_ONLY_FOLDER("detail_only_folder"),
    OM_FOLDER("master_is_folder"),
    OM_ALBUM("master_is_album");

    public final String value;

    private OutlineMode(String str) {
        this.value = str;
    }
}
