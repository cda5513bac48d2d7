/*
 * Stores a cosine/sine pair built from an angle and renders their ratio as a decibel value.
 */
package unnamed;

import java.io.Serializable;

public final class Phasor implements Serializable {

    public double cosine;
    public double sine;

    public static Phasor fromAngle(double angle) {
        Phasor object = new Phasor();

        // Inputs 1 to 2 map to 0 to π/2 radians, so 1.5 gives both parts ≈0.7071; 0 sets both to
        // 1; other inputs leave both 0.
        if (angle >= 1 && angle <= 2) {
            // convert angle to radian:
            angle = (angle - 1) * Math.PI / 2;
            object.cosine = Math.cos(angle);
            // At input 2, cos(π/2) ≈ 6e-17 is clamped to exactly 0.
            object.cosine = object.cosine < 1e-15 ? 0 : object.cosine;
            object.sine = Math.sin(angle);
        } else if (angle == 0) {
            object.sine = 1.0;
            object.cosine = 1.0;
        }
        return object;
    }

    /*
     * Convert amplitude ratio (cosine/sine) to dB
     */
    public final String toDecibelString() {
        double dBform = 20 * Math.log10(cosine / sine);
        if (cosine == 0 && sine != 0) return "";
        else if (cosine != 0 && sine == 0) return "";
        else if (Math.abs(cosine / sine - 1) < 1e-5) return "";
        else return String.format(cosine > sine ? "" : "", Math.abs(dBform));
    }
}
