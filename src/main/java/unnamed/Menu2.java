package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu of an action mode or panel (the appcompat menu). */
public class Menu2 extends MenuBuilder {
    public Menu2(Context context) {
        super(context);
    }
}
