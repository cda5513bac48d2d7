package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list of a popup; hoverRunnable is pending while a hover update waits. */
public class PopupListView extends ListView {
    public Runnable hoverRunnable;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
