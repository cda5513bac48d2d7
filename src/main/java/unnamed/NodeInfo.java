package unnamed;

/** Accessibility information of a virtual view: its id and description. */
public final class NodeInfo {
    public final int virtualViewId;
    public CharSequence description;

    public NodeInfo(int virtualViewId) {
        this.virtualViewId = virtualViewId;
    }
}
