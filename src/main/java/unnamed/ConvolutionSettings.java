package unnamed;

import android.content.Context;

/**
 * The room correction a song is convolved with offline: the DRC folder's name and the version of
 * its filters (a short hex stamp of the folder's state), which name the output folder DRC_x_V&lt;version&gt;.
 */
public final class ConvolutionSettings {
    public final OneDrcFolder drc;
    public final ConvolutionMode2 mode;
    public final String folderName;
    public final String version;

    public ConvolutionSettings(OneDrcFolder drc, ConvolutionMode2 mode, Context context) {
        this.drc = drc;
        this.mode = mode;
        this.folderName = drc.drcDirName;
        this.version = Integer.toHexString(drc.calcHash(context).hashCode());
    }
}
