package unnamed;

/**
 * Told when the scroll state of a pager changes, a page is selected, or the pages scroll.
 */
public interface PageChangeListener {
    void onIndexReset(int state);

    void onIndexSelected(int index);

    void onScaleChanged(int index, float offset);
}
