package unnamed;

/** Interface describing the behavior for menu containers. */
public interface MenuPopup {

  /**
   * Return whether the contained menu popup is currently showing.
   *
   * @return {@code true} if this popup is showing; {@code false} otherwise
   */
  boolean isShowing();

  /** Show the current popup. */
  void show();

  /** Dismiss the current popup. */
  void dismiss();

  /**
   * Get the list view that the popup uses.
   */
  PopupListView getListView();

}
