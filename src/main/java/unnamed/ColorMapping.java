package unnamed;

import androidx.media3.common.ColorInfo;

/** ISO/IEC 23091-4 colour codes of a container to the player's colour constants. */
public final class ColorMapping {
    private ColorMapping() {
    }

    public static int toTransfer(int isoTransferCharacteristics) {
        return ColorInfo.isoTransferCharacteristicsToColorTransfer(isoTransferCharacteristics);
    }

    public static int toColorSpace(int isoColorPrimaries) {
        return ColorInfo.isoColorPrimariesToColorSpace(isoColorPrimaries);
    }
}
