/*
 * Holds the mutable settings of a signal generator and stores part of them as named XML entries.
 * saveSettings writes the waveform by its name and the numeric and polarity fields as strings.
 * loadSettings reads the entries back, turns the name into a code through waveformCode, and leaves
 * fields without an entry unchanged. The left/right balance lives in the gains of the FL and FR
 * entries of channelSet, written by setBalanceValues and read by getBalanceValues and
 * getBalanceAngle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Locale;
import java.util.Vector;

/** Settings of the function generator. */
public final class FrequencyGeneratorSettings {

    final public static int DEFAULT_VERSION = 0;

    /** waveform code 1..8, see saveSettings for the names */
    public int waveform = 1;

    public int channelMode = 1;

    /** stimulus frequency in Hz */
    public double frequency = 1000.0;
    public double balanceOffset = 0.0;
    /** right vs left delay */
    public double delayRl = 0.0;
    public double durationMs = 0.0;

    public double burstDutyMs = 150.0;
    public double burstSilenceMs = 50.0;
    public double balanceGain = 0.0;
    public double amplitude = 1.0;

    public boolean polarity180R = false;
    public boolean polarity180L = false;

    public boolean enabledFlag = false;
    public boolean loggingFlag = false;
    /** A finite wave that ends is reported to the screen like a finished sweep (TaskRunnable4.playWaveform). */
    public boolean looping = false;

    /** Optional label that is shown in the description. */
    public String tag;
    public int sweepLength = 10000;

    /**
     * Its FL and FR entries carry the balance gains; both constructors start it with exactly these
     * two channels.
     */
    public AudioChannelConfig channelSet;
    public TypedHolder2 pcSettings;
    public int sampleRateFactor = 1;
    /** The listening-test track (A or B) that these settings play. */
    public SettingsRecord balanceChannels;

    public FrequencyGeneratorSettings(String tag) {
        this.tag = tag;
        this.channelSet = new AudioChannelConfig(false, new Channel[]{Channel.FL, Channel.FR});
    }

    public FrequencyGeneratorSettings() {
        this.channelSet = new AudioChannelConfig(false, new Channel[]{Channel.FL, Channel.FR});
    }

    /** Maps the left/right levels to a balance value from 1 (left only) to 2 (right only). */
    public double getBalanceAngle() {
        Phasor acidh = getBalanceValues();

        // classifying to some "equal panning law"
        if (Math.abs(acidh.cosine - 1.0) < 1e-15 &&
            Math.abs(acidh.sine) < 1e-15)
                return 1.0; // left only

        if (Math.abs(acidh.sine - 1.0) < 1e-15 &&
                Math.abs(acidh.cosine) < 1e-15)
            return 2.0; // right only

        // Both levels near zero map to 1.5.
        if (Math.abs(acidh.sine) < 1e-15 &&
            Math.abs(acidh.cosine) < 1e-15)
            return 1.5; // both silent

        // Example: cosine 0.5 and sine 0.5 give atan(1) = π/4, which divided by π/2 is 0.5, so
        // 1.5. Cosine 1 and sine 0.5 give about 0.464 / 1.571 = 0.295, so 1.295. Cosine exactly 0
        // with a positive sine gives atan(+Infinity) = π/2, so 2.0.
        return 1.0 + Math.atan(acidh.sine/acidh.cosine) / (Math.PI / 2);
    }

    /** Loads the settings stored under the given name. */
    public void loadSettings(String dateiName, Activity ctx) {
        // Any exception is logged, and fields assigned by earlier entries keep their new values.
        try {
            Vector<XmlElement> v = new Vector<XmlElement>();
            FileUtils.loadXmlToList(ctx, "functiongenerator", dateiName, v);

            for (XmlElement store : v) {

                // Names are compared exactly and unknown names are skipped. Polarity becomes true
                // only for the exact text "true". saveSettings never writes a balance entry.
                if (store.name.equals("waveform"))
                    waveform = waveformCode(store.value);
                else if (store.name.equals("frequency"))
                    frequency = AudioUtil2.parseDoubleLenient(store.value, 1001);
                else if (store.name.equals("polarity180_l"))
                    polarity180L = store.value.equals("true");
                else if (store.name.equals("polarity180_r"))
                    polarity180R = store.value.equals("true");
                else if (store.name.equals("burst_duty_ms"))
                    burstDutyMs = AudioUtil2.parseDoubleLenient(store.value, 150);
                else if (store.name.equals("burst_silence_ms"))
                    burstSilenceMs = AudioUtil2.parseDoubleLenient(store.value, 50);
                else if (store.name.equals("balance")) // ignored
                    continue;
                else if (store.name.equals("delay_rl"))
                    delayRl = AudioUtil2.parseDoubleLenient(store.value, 0);
                else if (store.name.equals("duration_ms"))
                    durationMs = AudioUtil2.parseDoubleLenient(store.value, 500);
                else if (store.name.equals("amplitude"))
                    amplitude = AudioUtil2.parseDoubleLenient(store.value, 1.0);
            }

        } catch (Exception ex) {
            FileUtils.logError(ctx, "rt2", "49z16 ", ex);
        }
    }

    public void setBalance(Phasor c) {
        setBalanceValues(c);
    }

    /**
     * Clamps cosine into the FL gain and sine into the FR gain, each to 0..1: cosine 1.2 and sine
     * -0.1 store 1 and 0. If either channel is absent, it throws after the present one's gain has
     * already been written.
     */
    public void setBalanceValues(Phasor c) {
        boolean bL = false;
        boolean bR = false;
        for (SpeakerEntry acidh : (SpeakerEntry[]) channelSet.extra) {
            if (acidh.channel == Channel.FL) {
                acidh.gain = Math.min(1, Math.max(0, c.cosine));
                bL = true;
            }
            if (acidh.channel == Channel.FR) {
                acidh.gain = Math.min(1, Math.max(0, c.sine));
                bR = true;
            }
        }
        if (! bL || ! bR) {
            throw new IllegalStateException("36461 Balance error. bL=" + bL + " bR=" + bR + " acidh=" + channelSet);
        }
    }

    /**
     * NaN marks a channel not yet seen, and a later duplicate entry overrides an earlier one. When
     * FL or FR is missing, it logs and returns null.
     */
    public Phasor getBalanceValues() {
        Phasor c = new Phasor();
        c.cosine = Double.NaN;
        c.sine = Double.NaN;
        for (SpeakerEntry acidh : (SpeakerEntry[]) channelSet.extra) {
            c.cosine = acidh.channel == Channel.FL ? acidh.gain : c.cosine;
            c.sine = acidh.channel == Channel.FR ? acidh.gain : c.sine;
        }
        if (Double.isNaN(c.cosine) || Double.isNaN(c.sine))
        {
            FileUtils.logError(null, "WGS", "36451 Balance wrong. acidh=" + channelSet, null);
            return null;
        }
        return c;
    }

    /**
     * Balance, channelSet, looping and tag are not written. Doubles use Java's default formatting,
     * so 1000.0 becomes "1000.0".
     */
    public void saveSettings(Context ctx, String dateiName) {
        Vector<XmlElement> v = new Vector<XmlElement>();
        String freq = "" + frequency;
        v.add(new XmlElement("frequency", freq));
        String txtWf;
        switch (waveform) {
            case 1:
                txtWf = "Sinus";
                break;
            case 2:
                txtWf = "Square";
                break;
            case 3:
                txtWf = "Triangle";
                break;
            case 4:
                txtWf = "Noise";
                break;
            case 5:
                txtWf = "Logsweeps L, R...";
                break;
            case 6:
                txtWf = "Logsweep mono";
                break;
            case 7:
                txtWf = "Soundtrack_delay";
                break;
            case 8:
                txtWf = "Feeded double";
                break;
            default:
                // A waveform outside 1..8 throws here, before anything is written.
                throw new NullPointerException();
        }
        v.add(new XmlElement("waveform", txtWf));
        v.add(new XmlElement("burst_duty_ms", "" + burstDutyMs));
        v.add(new XmlElement("burst_silence_ms", "" + burstSilenceMs));
        v.add(new XmlElement("delay_rl", "" + delayRl));
        v.add(new XmlElement("duration_ms", "" + durationMs));
        v.add(new XmlElement("polarity180_l", this.polarity180L ? "true" : "false"));
        v.add(new XmlElement("polarity180_r", this.polarity180R ? "true" : "false"));
        v.add(new XmlElement("amplitude", "" + amplitude));
        FileUtils.writeXmlFile(ctx, "functiongenerator", dateiName, "frequency_generator_settings", v);
    }

    /**
     * Human-readable description of the settings.
     */
    public String describe(Context ctx) {
        // Codes 5 and 6 show the sweep duration from the preferences, or "*" when ctx is null as
        // in toString. Other codes show the frequency with one decimal, as "1000.0 Hz ".
        String title = waveformName(waveform) + " ";
        if (waveform == 5 || waveform == 6) {
            String inf = ctx == null ? "*"
              : String.format(Locale.ENGLISH, "%s s ", String.valueOf(SetupPreferenceActivity.getLogsweepDuration(ctx)));
            title += inf;
        } else {
            title += String.format(Locale.ENGLISH, "%.1f Hz ", frequency);

            // With the defaults, 150 + 50 = 200 ms, so the burst part is shown.
            if (burstDutyMs + burstSilenceMs > 0)
                title += " bursts " + String.format(Locale.ENGLISH, "duty=%.1f ms, silence=%.1f ms", burstDutyMs, burstSilenceMs);
        }

        if (tag != null && !tag.isEmpty())
            title += " tag=" + tag;
        title += " [" + channelSet + "]";

        // A null from getBalanceValues makes the next line throw, so the catch appends the error
        // text instead of the levels.
        try {
            Phasor acidh = getBalanceValues();
            title += " balance " + String.format(Locale.ENGLISH, "l=%.2f, r=%.2f", acidh.cosine, acidh.sine);
        } catch (Exception e) {
            title += " balance ERROR: Sind R und L definiert?";
        }
        return title;
    }

    @Override
    public String toString() {
        return describe(null);
    }

    private static final String[] WAVEFORM_NAMES = {"Sinus", "Square", "Triangle", "Noise", "Logsweeps L, R...",
            "Logsweep mono", "Soundtrack_delay", "Feeded double"};

    /** Name of waveform code 1..8 as saveSettings writes it. */
    public static String waveformName(int waveform) {
        // For example, 3 gives "Triangle" and 9 gives "9".
        return waveform >= 1 && waveform <= WAVEFORM_NAMES.length ? WAVEFORM_NAMES[waveform - 1] : "" + waveform;
    }

    /** Code of a waveform name written by saveSettings (or of a plain number); unknown gives 1, sine. */
    public static int waveformCode(String name) {
        // "Square" gives 2, and " 7 " gives 7 through the trimmed parse. A parsed number is not
        // range-checked, so "42" gives 42, which saveSettings would reject. Other text, or null,
        // reaches the catch and gives 1.
        for (int i = 0; i < WAVEFORM_NAMES.length; i++)
            if (WAVEFORM_NAMES[i].equals(name)) return i + 1;
        try {
            return Integer.parseInt(name.trim());
        } catch (Exception e) {
            return 1;
        }
    }
}
