package unnamed;

import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

/** An ActionMenuView that keeps its click handler (S) and the panel callback of its menu (N). */
public class ActionMenuView2 extends ActionMenuView {
    public MenuClickHandler S;
    public PanelCallback N;

    public ActionMenuView2(Context context) {
        super(context);
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(listener);
        S = listener instanceof MenuClickHandler ? (MenuClickHandler) listener : null;
    }
}
