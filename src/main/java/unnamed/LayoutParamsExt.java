package unnamed;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

/** Layout params of a list child with the insets of its item decorations. */
public class LayoutParamsExt extends RecyclerView.LayoutParams {
    public final Rect insets = new Rect();

    public LayoutParamsExt(int width, int height) {
        super(width, height);
    }
}
