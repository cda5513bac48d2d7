/*
 * Small mutable value holding a mode code and a size, built from a LayoutState by fromLayout, with
 * isLocked testing for mode 3.
 */
package unnamed;

public final class LayoutMode {
    public int mode = 0;
    public int height = 0;
    public int width = 0;

    public LayoutMode() {
    }

    /**
     * Flags are tested in the order locked, expanded, collapsed, so a layout both locked and
     * expanded gets mode 3; only the fallback mode 1 copies width and height.
     */
    public static LayoutMode fromLayout(LayoutState layout) {
        LayoutMode layoutMode;
        if (layout.locked) {
            layoutMode = new LayoutMode(3, 0, 0);
        } else if (layout.expanded) {
            layoutMode = new LayoutMode(2, 0, 0);
        } else if (layout.collapsed) {
            layoutMode = new LayoutMode(0, 0, 0);
        } else {
            layoutMode = new LayoutMode(1, layout.width, layout.height);
        }
        return layoutMode;
    }

    public boolean isLocked() {
        return mode== 3;
    }

    public LayoutMode(int mode, int width, int height) {
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    /**
     * Takes height before width, unlike the three-int constructor, so arguments must follow this
     * order.
     */
    public LayoutMode(int mode, int height, int width, boolean flag) {
        this.mode = mode;
        this.height = height;
        this.width = width;
    }

    public LayoutMode(int mode) {
    }
}
