/*
 * Serializable record of a start frame, a type code and a BeatDetector. Its length is the number
 * of values in the detector's window.
 */
package unnamed;

import java.io.Serializable;

public final class SampleRecord implements Serializable
{
    public final long startFrame;
    public final int type;
    public final BeatDetector format;

    public SampleRecord(final long startFrame, final int type, final BeatDetector format) {
        this.startFrame = startFrame;
        this.type = type;
        this.format = format;
    }

    public final int length() {
        // The length is read from the detector each time it is called, so it follows the window's
        // current values array.
        return this.format.window.values.length;
    }
}
