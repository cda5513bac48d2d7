package unnamed;

/** The state a layout is in: locked, expanded, collapsed, or sized with width and height. */
public final class LayoutState {
    public boolean locked;
    public boolean expanded;
    public boolean collapsed;
    public int width;
    public int height;
}
