package unnamed;

/** The handler of an action menu view's item clicks (the toolbar's, see AudioTrackManager2.toolbar). */
public interface MenuClickHandler {
}
