/*
 * Drawable node that groups child nodes and draws them in list order, so later children paint over
 * earlier ones on the same canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class DrawableGroup extends DrawableNode {
    public final ArrayList children;
    public final Matrix transform;

    public DrawableGroup(ArrayList children, Matrix transform) {
        this.children = children;
        this.transform = transform;
    }

    @Override
    public final void draw(
            Matrix parentTransform, SvgFragment renderContext, int count, Canvas canvas) {
        ArrayList children = this.children;
        int size = children.size();
        // Every child receives this group's own transform along with the same render context,
        // count and canvas.
        for (int i = 0; i < size; i++) {
            ((DrawableNode) children.get(i)).draw(transform, renderContext, count, canvas);
        }
    }
}
