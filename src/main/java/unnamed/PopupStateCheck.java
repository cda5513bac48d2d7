package unnamed;

/** Checks whether a dropdown's popup is showing; its delegate shows that state (MultiTask kind 6). */
public final class PopupStateCheck {
    public final DropdownDelegate delegate;

    public PopupStateCheck(DropdownDelegate delegate) {
        this.delegate = delegate;
    }
}
