/*
 * Records a path in two forms: line commands for drawing, and a parallel list of segments in which
 * each heading change between lines becomes an arc. lineTo appends a line and, through turnTo, may
 * first add an arc segment at the current point. reset clears both lists and sets the start point
 * and heading. applyTo replays only the commands into a Path, so arcs exist only in segments.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Encodes a Path into a set of Arces and Lines.
 *
 */
public final class PathBuilder {
    public float startX;
    public float currentX;
    public float heading;
    public float currentY;
    public float finalAngle;

    public final ArrayList<PathCommand> commands = new ArrayList<>();
    public final ArrayList<CurveSegment> segments = new ArrayList<>();

    public PathBuilder() {
        // Starts at (0, 0), heading 270 degrees, with finalAngle also 270.
        reset(0, 270, 0);
    }

    public void applyTo(Matrix matrix, Path path) {
        int len = commands.size();
        for (int i = 0; i < len; i++) {
            PathCommand command = commands.get(i);
            command.apply(matrix, path);
        }
    }

    public void lineTo(float x, float y) {
        LineCommand command = new LineCommand();
        command.endX = x;
        command.endY = y;
        commands.add(command);

        LineSegment segment = new LineSegment(command, currentX, currentY);
        float startHeading = segment.getAngle() + 270;
        float endHeading = segment.getAngle() + 270;
        turnTo(startHeading);

        segments.add(segment);

        heading = (endHeading);
        currentX = x;
        currentY = y;
    }

    public void reset(float x, float angle, float direction) {
        startX = x;
        float startY = 0;
        currentX = x;
        currentY = startY;
        heading = (angle);
        finalAngle = (angle + direction) % 360f;
        commands.clear();
        segments.clear();
    }

    public void turnTo(float finalHeading) {
        if (heading == finalHeading) {
            return;
        }
        // The turn is measured in the positive direction, modulo 360. From 270 to 300 this gives
        // 30, and a 30-degree arc is added. From 270 to 200 it gives 290, which is over 180, so
        // nothing is added.
        float degAngle = (360f + finalHeading - heading) % 360f;
        if (degAngle > 180) {
            // heading stays unchanged on this path, but lineTo sets it to the new heading right
            // afterwards.
            return; // don't travel the long way
        }

        float beginAngle = heading;

        ArcCommand arcCommand = new ArcCommand(currentX, currentY, currentX, currentY);
        arcCommand.radAngle = degAngle;
        arcCommand.beginAngle = beginAngle;
        ArcSegment segment = new ArcSegment(arcCommand);
        segments.add(segment);
        heading = (finalHeading);
    }

}
