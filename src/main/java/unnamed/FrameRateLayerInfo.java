/*
 * Holds a capture frame rate and an SVC temporal layer count as an immutable pair with value
 * equality. toString prefixes the values with "smta".
 */
package unnamed;

public final class FrameRateLayerInfo implements MetadataListener {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public FrameRateLayerInfo(float f, int i) {
        captureFrameRate = f;
        svcTemporalLayerCount = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FrameRateLayerInfo frameRateLayerInfo = (FrameRateLayerInfo) obj;
        // Both fields must match, and the float is compared with ==, so the rates must be
        // numerically equal rather than merely close.
        if (captureFrameRate == frameRateLayerInfo.captureFrameRate && svcTemporalLayerCount == frameRateLayerInfo.svcTemporalLayerCount) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 31 = 527, then folds in the float hash and the layer count with
        // multiplier 31, so equal field pairs give equal hashes.
        return ((Float.valueOf(captureFrameRate).hashCode() + 527) * 31) + svcTemporalLayerCount;
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount=" + svcTemporalLayerCount;
    }
}
