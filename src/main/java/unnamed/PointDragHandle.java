package unnamed;

import java.io.Serializable;

/**
 * A column of the height plot of the room dialog: the item drawn there (speaker or microphone),
 * the domain range startX..endX that a touch selects it in, and value, the column's x position.
 */
public final class PointDragHandle implements Serializable {
    public final PlotPanZoomListener owner;
    public final BubbleCoordinate point;
    public final float startX;
    public final float endX;
    public final float value;

    public PointDragHandle(PlotPanZoomListener owner, BubbleCoordinate point, float startX, float endX, float value) {
        this.owner = owner;
        this.point = point;
        this.startX = startX;
        this.endX = endX;
        this.value = value;
    }
}
