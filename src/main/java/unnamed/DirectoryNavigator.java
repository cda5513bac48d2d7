package unnamed;

/**
 * The folder shown by the measurement list: "" lists the measurement series, "LIST_name" the
 * measurements of one series. Changing it rebuilds the list.
 */
public final class DirectoryNavigator {
    public String path = "";
    public final ResponseAdapter adapter;

    public DirectoryNavigator(ResponseAdapter adapter) {
        this.adapter = adapter;
    }

    public final void navigateTo(String newPath) {
        path = newPath == null ? "" : newPath;
        adapter.refresh();
        adapter.notifyDataSetChanged();
    }
}
