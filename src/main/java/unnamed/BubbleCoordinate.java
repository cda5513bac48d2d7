/*
 * Holds a point as integer x, y and z plus an angle, a name and a mode, and converts it to
 * name/value elements, a distance, plot coordinates (divided by 1000) or a log string. addParams
 * writes the alpha, position_name and position_mode pairs that applyParam reads back. shift moves
 * the point inside 0..20000 and wraps the angle. When a series is passed, shift also copies the
 * new values into that series' point so the plot follows.
 */
package unnamed;

import com.androidplot.xy.BubbleSeries2;

import java.io.Serializable;
import java.util.Vector;

public  class BubbleCoordinate implements Serializable {
  public BubbleCoordinate() {}

  public int positionMode = 1;
  public String positionName;
  public int alpha;
  /**
   * Each coordinate starts at -24680, and addParams writes a coordinate only after it has changed
   * from that value.
   */
  public int y = -24680;
  public int x = -24680;
  public int z = -24680;

  public final void addParams(Vector vector) {
    if (x != -24680) {
      vector.add(new XmlElement("", "" + x));
    }
    if (y != -24680) {
      vector.add(new XmlElement("", "" + y));
    }
    if (z != -24680) {
      vector.add(new XmlElement("", "" + z));
    }
    if (alpha != -24680) {
      vector.add(new XmlElement("alpha", "" + alpha));
    }
    if (positionName != null) {
      vector.add(new XmlElement("position_name", positionName));
    }
    // A mode of 0 is left out of the output, while the default mode 1 is written.
    if (positionMode != 0) {
      vector.add(new XmlElement("position_mode", DspOptionNames.positionModeName(positionMode)));
    }

  }  // end addParams

  /**
   * Returns the distance to the other coordinate, truncated to an integer.
   * @param two
   * @return 
   */
  public double distanceTo(final BubbleCoordinate two) {

    // Euclidean distance over all three axes: (0,0,0) to (3000,4000,0) gives 5000.
    var deltaY = (double) (this.y - two.y);
    deltaY = deltaY * deltaY;
    var deltaX = (double) (this.x - two.x);
    deltaX = deltaX * deltaX;
    var deltaZ = (double) (this.z - two.z);
    deltaZ = deltaZ * deltaZ;

    var distance = Math.sqrt(deltaY + deltaX + deltaZ);

    // The cast drops the fraction, so the returned double is a whole number: 2.9 becomes 2.0.
    return (int) distance;
  }

  /** Returns the x position divided by 1000.
   @return * */
  public double getX() {
    // Example: x = 12500 gives 12.5. After a shift, x lies in 0..20000, so the result lies in
    // 0..20.0.
    double xR = x / 1000.0;
    return xR;
  }

  /** Returns the y position divided by 1000.
   @return * */
  public double getY() {
    double yR = y / 1000.0;
    return yR;
  }

  /** Shifts the position, clamped to 0..20000, and turns the angle. Accepts negative values! 
   @param dAlpha*/
  public void shift(final int dx,
                    final int dy,
                    final int dAlpha,
                    final BubbleSeries2 series,
                    final int index) {
    int newX = x + dx;

    // Clamp to 0..20000: x = 19500 with dx = 800 ends at 20000, and a negative sum ends at 0.
    newX = Math.max(0, Math.min(newX, 20000));

    int newY = y + dy;

    newY = Math.max(0, Math.min(newY, 20000));
    
    // shift never moves z, but z is still clamped into the same range.
    int newZ = z;

    newZ = Math.max(0, Math.min(newZ, 20000));

    int newAlpha = (this.alpha + dAlpha);
    // A negative sum is raised by one full turn before the modulo. Alpha 10 with dAlpha -30 gives
    // 340, and 350 with 20 gives 10.
    if (newAlpha < 0) {
      newAlpha = newAlpha + 360;
    }
    newAlpha = newAlpha % (360);
    alpha = newAlpha;

    x = newX;
    y = newY;
    z = newZ;

    // Without a series, only this object changes. With a series, the element at index must be a
    // BubbleSeries2.XYZT, or the cast throws ClassCastException.
    if (series != null) {

      var p = (BubbleSeries2.XYZT) series.getVals().get(index);

      p.x = x / 1000.0;
      p.y = y / 1000.0;
      p.txt = "";
      p.alpha = alpha;
    }

  }

  /** 
   * Returns a description of the position.

    @return the description  */
  @Override
  public String toString() {
    String myName = (positionName == null ? "null" : positionName);

    var myQuantityString =
        x
            + ""
            + y
            + ""
            + z
            + " alpha="
            + alpha
            + " positionName="
            + myName
            + " positionMode=";
    // Any mode outside 1..6 prints as the text null.
    var modeName = switch (positionMode) {
      case 1 -> "PM_FREE";
      case 2 -> "PM_WARN_MSERIES_COMPARABILITY" ;
      case 3 -> "PM_RECIPE_PROPOSAL";
      case 4 -> "PM_RECIPE_FIX";
      case 5 -> "PM_FORCE_MOVE";
      case 6 -> "PM_FINAL";
      default -> "null";
    };
    
    return myQuantityString + modeName + " classname=" + this.getClass().getSimpleName();
  }

  /** 
   * Sets the appropriate field.
   * @param paramName
   * @param value
   * @return true if applied
   */
  public boolean applyParam(String paramName, final String value) {
    // Returns false for a name it does not handle. Numeric values go through Integer.parseInt,
    // which throws NumberFormatException on non-integer text.
    if (paramName.equals("")) {
      x = Integer.parseInt(value);

    } else if (paramName.equals("")) {
      y = Integer.parseInt(value);

    } else if (paramName.equals("")) {
      z = Integer.parseInt(value);

    } else if (paramName.equals("alpha")) {
      alpha = Integer.parseInt(value);

    } else if (paramName.equals("position_name")) {
      positionName = value;

    } else if (paramName.equals("position_mode")) {
      positionMode = DspOptionNames.parsePositionMode(value);
    } else {
      return false;
    }

    return true;
  }

  /**
   * Sets the x/y/z values to the given values.
   * @param xv
   * @param yv
   * @param zv
   */
  public void setPosition(int xv, int yv, int zv) {
    // Unlike shift, this does no clamping.
    x = xv;
    y = yv;
    z = zv;
  }
}
