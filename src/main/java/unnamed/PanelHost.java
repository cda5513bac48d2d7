package unnamed;

import android.view.Window;

import androidx.appcompat.widget.DecorToolbar;

/**
 * An action bar backed by a toolbar: the toolbar and the window callback its panels report to.
 */
public final class PanelHost {
    public DecorToolbar decorToolbar;
    public Window.Callback windowCallback;
}
