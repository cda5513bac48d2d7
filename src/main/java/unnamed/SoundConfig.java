package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.audiofx.Equalizer;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * The "decoration" of a DRC folder: Android equalizer bands, bass boost (0..100 %) and channel mix
 * (0 % mono, 100 % neutral, 200 % widest). It is stored as decoration.xml in the folder.
 */
public final class SoundConfig implements Serializable {
    public static final String FILE_NAME = "decoration.xml";
    /** 1: a preset made here, 2: a working copy, 4: the configuration that belongs to a folder. */
    public final int KIND;
    public final transient OneDrcFolder folder;
    public final Vector bands = new Vector();
    public double bassBoost;
    public int channelMix = 100;
    /** channel mixing matrices by channel count for the player's convolution (LoggerFactory cmd 2) */
    public transient SortedIntObjectMap primaryFilters;

    /** A configuration of kind 4 reads what is stored with its folder. */
    public SoundConfig(Context c, OneDrcFolder folder, int kind) {
        this.folder = folder;
        this.KIND = kind;
        if (kind == 4 && c != null && folder.baseDirName != null) {
            restore(c);
        }
    }

    public void copyFrom(SoundConfig other) {
        if (other == null) {
            return;
        }
        bands.clear();
        for (Object o : other.bands) {
            BandEntry b = (BandEntry) o;
            bands.add(new BandEntry(b.freq, b.gain));
        }
        bassBoost = other.bassBoost;
        channelMix = other.channelMix;
    }

    /** The band within 0.1 Hz of f, or a new flat band when there is none. */
    public BandEntry findBand(double f) {
        for (Object o : bands) {
            BandEntry b = (BandEntry) o;
            if (Math.abs(b.freq - f) < 0.1) {
                return b;
            }
        }
        return new BandEntry(f, 0.0);
    }

    /** Sets the gains of the equalizer's bands (within its level range) and enables it. */
    public void applyTo(Context c, Equalizer equalizer) {
        try {
            short[] range = equalizer.getBandLevelRange();
            for (short b = 0; b < equalizer.getNumberOfBands(); b++) {
                double gain = findBand(equalizer.getCenterFreq(b) / 1000.0).gain;
                int mB = (int) Math.round(gain * 100.0);
                equalizer.setBandLevel(b, (short) Math.max(range[0], Math.min(range[1], mB)));
            }
            equalizer.setEnabled(true);
        } catch (Exception e) {
            FileUtils.logError(c, "SoundConfig", "39612 applyTo", e);
        }
    }

    /**
     * Also hands the player's convolution (LoggerFactory cmd 2) its channel mixing matrices: the
     * identity for 1 to 6 channels, for stereo the width's (0 % each channel half of both, 200 %
     * 1.5 of its own minus 0.5 of the other).
     */
    public void setBasisWidening(Context c, int percent, String caller) {
        channelMix = AudioUtil2.clampInt(0, percent, 200);
        FileUtils.logSetting(c, true, "SoundConfig", 1, "channelMix=" + channelMix + " by " + caller);
        float same = (100 + channelMix) / 200f, other = (100 - channelMix) / 200f;
        primaryFilters = new SortedIntObjectMap(0);
        for (int n = 1; n <= 6; n++) {
            float[] identity = new float[n * n];
            for (int k = 0; k < n; k++) {
                identity[k * n + k] = 1.0f;
            }
            primaryFilters.put(n, new FilterMatrix(n, n, n == 2 ? new float[]{same, other, other, same} : identity));
        }
        LoggerFactory.loadConvolutionFilters((Activity) c, 2, folder, "setBasisWidening by " + caller);
    }

    private String dir() {
        return folder.drcDirName == null ? folder.baseDirName : folder.getDirPath(null);
    }

    public void save(Context c) {
        Vector v = new Vector();
        v.add(new XmlElement("bass_boost", String.format(Locale.ENGLISH, "%.1f", bassBoost)));
        v.add(new XmlElement("channel_mix", "" + channelMix));
        for (Object o : bands) {
            BandEntry b = (BandEntry) o;
            v.add(new XmlElement("band", String.format(Locale.ENGLISH, "%.3f %.2f", b.freq, b.gain)));
        }
        FileUtils.writeXmlFileDom(c, dir(), FILE_NAME, "decoration", v);
    }

    /** Reads decoration.xml of the folder; without the file the settings stay as they are. */
    public void restore(Context c) {
        if (!FileUtils.fileExists(c, dir(), FILE_NAME)) {
            return;
        }
        Vector v = new Vector();
        FileUtils.loadXmlToList(c, dir(), FILE_NAME, v);
        Vector read = new Vector();
        for (Object o : v) {
            XmlElement e = (XmlElement) o;
            if ("bass_boost".equals(e.name)) {
                bassBoost = AudioUtil2.parseDoubleLenient(e.value, 0.0);
            } else if ("channel_mix".equals(e.name)) {
                channelMix = (int) AudioUtil2.parseDoubleLenient(e.value, 100.0);
            } else if ("band".equals(e.name)) {
                String[] p = e.value.trim().split("\\s+");
                if (p.length == 2) {
                    read.add(new BandEntry(AudioUtil2.parseDoubleLenient(p[0], 0.0), AudioUtil2.parseDoubleLenient(p[1], 0.0)));
                }
            }
        }
        bands.clear();
        bands.addAll(read);
    }

    public String describe() {
        StringBuilder sb = new StringBuilder("EQ:");
        for (Object o : bands) {
            BandEntry b = (BandEntry) o;
            sb.append(String.format(Locale.ENGLISH, " %.0f Hz %+.1f dB", b.freq, b.gain));
        }
        if (bands.isEmpty()) {
            sb.append(" -");
        }
        sb.append(String.format(Locale.ENGLISH, "\nBass boost: %.0f %%\nChannel mix: %d %%", bassBoost, channelMix));
        return sb.toString();
    }
}
