/*
 * Holds an immutable width, height and float scale with value equality. The two-int constructor
 * fixes scale at 1.0, so DEFAULT is 0 by 0 at scale 1.0.
 */
package unnamed;

public final class ScaledRate {
    public static final ScaledRate DEFAULT = new ScaledRate(0, 0);
    public final int width;
    public final int height;
    public final float scale;

    static {
        xo2.y(0);
        xo2.y(1);
        xo2.y(3);
    }

    public ScaledRate(int i, int i2) {
        this(i, 1.0f, i2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Scales are compared with ==, so two values equal only when all three fields match
        // exactly.
        if ((obj instanceof ScaledRate) && this.width == ((ScaledRate) obj).width && this.height == ((ScaledRate) obj).height && this.scale == ((ScaledRate) obj).scale) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For width 2, height 3, scale 1.0: ((2+217)*31+3)*31 = 210552, plus the raw bits
        // 1065353216, gives 1065563768.
        return Float.floatToRawIntBits(this.scale) + ((((this.width + 217) * 31) + this.height) * 31);
    }

    public ScaledRate(int i, float f, int i2) {
        this.width = i;
        this.height = i2;
        this.scale = f;
    }
}
