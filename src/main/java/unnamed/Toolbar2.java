package unnamed;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

/** A Toolbar with its menu providers (b0) and its menu presenter callback (d0). */
public class Toolbar2 extends Toolbar {
    public final MenuHost2 b0 = new MenuHost2();
    public MenuPresenterCallback d0;

    public Toolbar2(Context context) {
        super(context);
    }
}
