package unnamed;

import java.io.File;
import java.util.Vector;

/** A FIR file picked for import, with the sample rate and channels found for it (0: none yet). */
public final class ImportedFile {
    public final File file;
    public int sampleRate;
    public Vector<Channel> channels = new Vector<>();

    public ImportedFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return file.getName() + (sampleRate == 0 ? "" : " " + sampleRate + " Hz " + ChannelLayout.toName(channels));
    }
}
