package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * A menu presenter's state: the menu it shows and the callback it reports to.
 */
public final class MenuPresenterBase {
    public MenuBuilder menu;
    public MenuPresenter.Callback callback;
}
