/*
 * Holds one sweep measurement stored in a directory below "measurements": its metadata in all.xml,
 * the recording in mic.wav, the impulse response, and magnitude and phase curves with 24 points
 * per octave, whose element 0 sits at FrequencyTable index startIndex. checkMicSignal finds the
 * sweep in a raw recording and normalizes that window into micInput. ensureFrTd then either
 * reloads the curves from disk or computes them through calculateFrReImg, prepareFr, unwrapPhase
 * and mapPow2ToF24, and writeAll saves the XML, WAV and text files. Getters such as getFrValue,
 * getTdValue, getIrValue and getLEV first call ensureFrTd, prepareTd or prepareIr, and they keep
 * derived arrays and results in fields as caches. Many computing methods synchronize on the
 * instance, and the static phase helpers synchronize on the class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public final class Measurement implements Serializable {

    /**
     * Frequency response smoothing. The code is what spinners and settings store; codes are not in
     * declaration order, and an unknown code throws. getFactor_AnzahlPunkteProOctaveTG and
     * getFrValue select by ordinal, so the order of the constants matters.
     */
    public enum FRSMOO {WITH_FLUCTUATION(1, 0, "Raw", "Roh"),
        /**
         * Ordinals, which getFrValue and getFactor_AnzahlPunkteProOctaveTG switch on, run
         * WITH_FLUCTUATION 0, OCT_24 1, OCT_8 2, OCT_3 3, OCT_1 4, OCT_24_DEFAULT_FOR_DRC 5,
         * OCT_8_24PTS 6, OCT_3_24PTS 7, OCT_1_24PTS 8 and DONTSHOW 9. Inserting or reordering a
         * constant therefore changes which curve each setting reads, even if every code stays the
         * same.
         */
        OCT_24(2, 0.0, "Smoothed 1/24 oct", "Geglättet 1/24 Okt"),
        OCT_8(5, 1. / 8, "Smoothed 1/8 oct", "Geglättet 1/8 Okt"),
        OCT_3(6, 1. / 3., "Smoothed 1/3 oct", "Geglättet 1/3 Okt"),
        OCT_1(7, 1.0 , "Smoothed 1 oct", "Geglättet 1 Okt"),
        OCT_24_DEFAULT_FOR_DRC(3, 0.0, "Smoothed 1/24 oct.", "Geglättet 1/24 Okt."),
        OCT_8_24PTS(8, 1. / 8., "Smoothed 1/8 oct.", "Geglättet 1/8 Okt."),
        OCT_3_24PTS(10, 1. / 3., "Smoothed 1/3 oct.", "Geglättet 1/3 Okt."),
        OCT_1_24PTS(9, 1.0, "Smoothed 1 oct.", "Geglättet 1 Okt."),
        DONTSHOW(- 1, 0., "Don't show", "Nicht zeigen");
        /**
         * Stored value of the setting; the codes are 1, 2, 5, 6, 7, 3, 8, 10, 9 and -1 in
         * declaration order, so no constant has code 4.
         */
        public final int code;
        /**
         * Octave fraction named in the label (1/8, 1/3 or 1); the raw, 1/24-octave and hidden
         * settings carry 0.0.
         */
        public final double frsmooValue;
        private final String englishLabel;
        private final String germanLabel;

        FRSMOO(int code, double frsmooValue, String englishLabel, String germanLabel) {
            this.code = code;
            this.frsmooValue = frsmooValue;
            this.englishLabel = englishLabel;
            this.germanLabel = germanLabel;
        }

        /**
         * Linear search over values(). An unused code such as 4 throws IndexOutOfBoundsException
         * instead of returning null, so callers that read stored codes must only pass codes listed
         * above.
         */
        public static FRSMOO fromCode(int i) {
            for (FRSMOO e : FRSMOO.values()) {
                if (e.code == i) return e;
            }
            throw new IndexOutOfBoundsException("13864 _i=" + i);
        }

        /**
         * Returns the English or the German label, as AudioUtil2.pickLocalized chooses.
         */
        public String getLabel() {
            return AudioUtil2.pickLocalized(englishLabel, germanLabel);
        }
    }

    /**
     * Low mode values of prepareTd: raw phase wrapped into [-PI, PI), unwrapped phase copied as it
     * is, or the curve weighted by AnalysisRunner.weightTd.
     */
    private static final int TD_RAW = 0;
    private static final int TD_LOG = 1;
    private static final int TD_W = 2;
    /**
     * Flag bits that prepareTd masks off before it compares the mode. TD_BIT_DRC replaces the
     * phase with the minimum-phase curve, and TD_BIT_DRC_PH subtracts that curve from it.
     */
    private static final int TD_BIT_DRC = 0x800;
    private static final int TD_BIT_DRC_PH = 0x1000;
    /**
     * Mask 0x1800 that covers both DRC bits; a mode value such as 0x801 has DRC processing
     * followed by TD_LOG handling.
     */
    private static final int TD_BIT_DRC_TOTAL = TD_BIT_DRC |
            TD_BIT_DRC_PH;
    /**
     * prepareTd asserts that this bit is clear in every mode it receives.
     */
    private static final int TD_BIT_DRC_SUBSTRACT = 0x2000;

    /**
     * Pattern of the date_time element in all.xml, with month first and a 24-hour clock; the
     * English locale keeps the digits independent of the device language.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

    /**
     * Value that computeImpulseResponse returns after ensureFrTd(1) has run.
     */
    public int posMaxIr;
    /**
     * FrequencyTable index of element 0 of frPerOctDb, frFluctuations and tdOffset. prepareFr sets
     * it to the first table entry above freqLow, and loadFrFile sets it to the entry nearest the
     * first frequency in freq_response.txt.
     */
    public int startIndex;
    /**
     * Each ensureFrTd call that finds data missing increments this counter; from the fifth such
     * call on, ensureFrTd returns without loading or computing anything.
     */
    public int errorCount;
    /**
     * Inverse sweep samples: copied from LogSweepGenerator in computeImpulseResponse, or read from
     * the log directory (or regenerated) in calculateFrReImg.
     */
    public double[] invSweep;
    /**
     * Sweep window of the recording scaled by normalizeMic into [-1, 1], or the samples read back
     * from mic.wav.
     */
    public double[] micInput;
    /**
     * Magnitude in dB per 24th-octave point, from AudioUtil.mapPow2ToF24 in prepareFr or from
     * column 2 of freq_response.txt.
     */
    public double[] frPerOctDb;
    /**
     * Lazily built moving averages of frPerOctDb for ordinals 6 to 8 of getFrValue; building one
     * passes the other two through AudioUtil2.nullIfLowMemory.
     */
    public double[] smoothedFr3;
    public double[] smoothedFr8;
    public double[] smoothedFrOct;
    /**
     * Pairs of minimum and maximum dB from computeFrCurve, alternating by index, or column 3 of
     * freq_response.txt (0 where the file has no third column).
     */
    public double[] frFluctuations;
    /**
     * Result of the last prepareTd call, valid for the pair of tdMode and timeShift stored with
     * it.
     */
    public double[] td24PerOct;
    /**
     * Created on the first prepareTd call with a DRC bit and reused afterwards; its truncatedIr
     * must have as many points as tdOffset.
     */
    public MinimumPhaseFilter cepstrum;
    /**
     * Output of compressIr cached by prepareIr; its irMajor is compared with the requested mode to
     * decide whether to recompute.
     */
    public SampleBlock compressedIr;
    /**
     * Shift in milliseconds used by the last prepareTd call; getTdValue and getTdAverage pass it
     * back so that only a change of mode recomputes.
     */
    public double timeShift;
    /**
     * Unwrapped phase in radians per 24th-octave point, from ensureFrTd or from
     * phase_response.txt.
     */
    public double[] tdOffset;
    public volatile Waterfall irCache;
    public SpectrumBuffer frSpectrum;
    /**
     * Impulse response samples. calculateFrReImg and the reload in ensureFrTd scale them so that
     * the largest absolute value is 1.
     */
    public SpectrumBuffer irBuffer;
    /**
     * Caches for getFloorBounce, getRelatedMeasurements, getSeriesStats and getLEV. A null stays
     * in place when computing failed, so the next call tries again.
     */
    public MeasurementSeries2 floorBounce;
    public Vector relatedMeasurements;
    public ValueSlot seriesStats;
    public LevResult levResult;
    /**
     * Cache of getIrAnalysis, keyed by the four range arguments stored inside it.
     */
    public PitchCandidates irAnalysis;
    /**
     * Latest request from queueAnalysis; a request equal to it by isSameAs is not queued again.
     */
    public QueuedAnalysis pendingTask;
    public Channel channel = Channel.Undefd;
    public Date created = new Date();
    /**
     * Both dates are set when the object is built; the XML constructor then replaces created with
     * date_time, so changed keeps the load time that describe prints.
     */
    public final Date changed = created = new Date();
    /**
     * Default grey line color, stored as linecolor.
     */
    public String lineColor = "#CCCCCC";
    /**
     * True once mic.wav was written or read back; writeAll then skips writing the recording again.
     */
    public boolean micOnHd = false;
    /**
     * Window last handed to compressIr by prepareIr. compressIr turns it into samples as
     * sampleRate * value / 1000, and prepareIr compares it only for modes 4, 2048, 64 and 256.
     */
    public double windowSec = .05;
    /**
     * -1 matches no mode, so the first prepareTd call always computes.
     */
    public int tdMode = -1;
    // 1073741823 marks an undefined first peak
    public int firstPeakFound = 1073741823;
    /**
     * When both peaks are defined, firstPeakFound - firstPeakUser samples move the time axis in
     * prepareTd and getIrTime; at 48000 Hz a difference of 48 samples gives 1 ms.
     */
    public int firstPeakUser = 1073741823;
    /**
     * Room plan with speaker and microphone positions in millimetres, read from the room block of
     * all.xml and written back by writeXml.
     */
    public MeasurementRoom distanceInfo = new MeasurementRoom();
    /**
     * Path below "measurements"; its last component is getDirBaseName, and the component before
     * that is getSeriesName.
     */
    public String dirName;
    public String memo;
    /**
     * 0 when linedash is missing or not a number.
     */
    public int lineDash;
    public String description;
    public String deviceInfo;
    /**
     * The three values of logsweepdata, written as "%.1f %.0f %.0f" by writeXml.
     */
    public double sweepDurationSec;
    public double freqLow;
    public double freqHigh;
    public int sampleRate;
    public boolean checked;
    /**
     * File name built by LogSweepGenerator.fileName from the sweep parameters, looked up in
     * FileUtils.measurementsLogDir.
     */
    public String inverseSweepFile;
    /**
     * Diagnostic text of checkMicSignal plus its result; the XML constructor turns a missing value
     * into "".
     */
    public String html1;
    public String html2;
    /** DRC number + 1 of a test-convolution result read back by SharedUtils.getMeasurementsForDrc; 0 otherwise. */
    public int drcNumber;

    /**
     * Loads all.xml of measurements/dirName. Any exception stops loading at that point and is
     * logged together with step, so fields read so far keep their values and the rest stay at
     * their defaults. For example, when logsweepdata is missing, the tokenizer throws, and sample
     * rate, peaks, channel and html keep their defaults.
     */
    public Measurement(Context ctx, String dirName) {
        this.dirName = dirName;
        String step = "read xml...";
        try {
            Vector m = new Vector();
            LinkedHashMap m2 = new LinkedHashMap();
            FileUtils.loadXmlToList(ctx, "measurements" + FileUtils.separator
                    + this.dirName, "all.xml", m);
            step = "read xml... content.size=" + m.size();
            Vector mr = new Vector();
            boolean isInRv = false;
            // The file arrives as a flat list of XmlElement. Elements from a START_TAG "room" up
            // to its END_TAG are gathered in mr and handed to distanceInfo.readXml when the end
            // tag appears.
            for (int i = 0; i < m.size(); i++) {
                XmlElement e = (XmlElement) m.get(i);
                if (e.name.equals("START_TAG")) {
                    if (e.value.equals("room")) {
                        mr.add(e);
                        isInRv = true;
                    }
                } else if (e.name.equals("END_TAG") && e.value.equals("room")) {
                    mr.add(e);
                    distanceInfo.readXml(ctx, mr);
                    isInRv = false;
                }
                // Elements outside the room block go into m2 by name, so a later element with the
                // same name replaces an earlier one.
                if (isInRv) {
                    mr.add(e);
                } else
                    m2.put(e.name, e.value);
            }
            memo = (String) m2.get("memo");
            String tmp = (String) m2.get("date_time");
            // A missing or malformed date_time throws here and ends loading before any later field
            // is read.
            created = dateFormat.parse(tmp);

            String tmp_SORTKEY_1 = (String) m2.get("sortkey_1");
            String tmp_SORTKEY_2 = (String) m2.get("sortkey_2");
            String tmp_SORTKEY_3 = (String) m2.get("sortkey_3");

            lineColor = (String) m2.get("linecolor");
            {
                // linedash is optional; parse errors leave 0.
                int x = 0;
                tmp = (String) m2.get("linedash");
                try {
                    x = Integer.parseInt(tmp);
                } catch (Exception ex) {
                }
                lineDash = x;
            }

            description = (String) m2.get("description");
            deviceInfo = (String) m2.get("deviceinfo");

            tmp = (String) m2.get("logsweepdata");
            // Three whitespace-separated numbers; a token parseDoubleLenient rejects becomes 0.0,
            // but fewer than three tokens throws and ends loading.
            StringTokenizer stok = new StringTokenizer(tmp);
            sweepDurationSec = AudioUtil2.parseDoubleLenient(stok.nextToken(), 0.0);
            freqLow = AudioUtil2.parseDoubleLenient(stok.nextToken(), 0.0);
            freqHigh = AudioUtil2.parseDoubleLenient(stok.nextToken(), 0.0);
            // parseInt throws on a missing sample rate, which ends loading.
            sampleRate = Integer.parseInt((String) m2
                            .get("samplerate"));

            tmp = (String) m2.get("impulse_response_first_peak_found");
            // "UNDEFINED", as written by writeXml, fails parseInt and keeps the marker 1073741823;
            // Math.min also caps any larger stored value at the marker.
            int x = 1073741823;
            try {
                x = Integer.parseInt(tmp);
            } catch (Exception ex) {
            }
            firstPeakFound = Math.min(1073741823, x);

            tmp = (String) m2.get("impulse_response_first_peak_user_defined");
            x = 1073741823;
            try {
                x = Integer.parseInt(tmp);
            } catch (Exception ex) {
            }
            firstPeakUser = Math.min(1073741823, x);

            checked = false;
            // Only the exact text "YES" marks the measurement as checked.
            checked = "YES".equals(m2.get("checkedM"));

            tmp = (String) m2.get("channel_id");
            // A missing channel_id is passed as "" to Channel.fromId.
            channel = Channel.fromId(tmp == null ? "" : tmp);

            inverseSweepFile = (String) m2
                    .get("inverse_logsweep_filename");
            {
                // Missing html texts become "" so later string use never meets null.
                String h = (String) m2.get("html1");
                this.html1 = h == null ? "" : h;
                h = (String) m2.get("html2");
                this.html2 = h != null ? h : "";
            }
        } catch (Exception ex) {
            // The log line names the directory and the last step reached, such as "read xml...
            // content.size=42".
            StringBuilder builder = new StringBuilder("46457 dirName=");
            FileUtils.logError(ctx, "Measurement",
                    JoinUtil.appendTo(this.dirName, " ", step, builder), ex);
        }
    }

    /**
     * Smallest power of two not below l, for l up to 2^30; 1000 gives 1024, 1024 gives 1024, and
     * any l of 1 or less gives 1.
     */
    public static int nextPowerOfTwo(int l) {
        int ll = 1;
        while (ll < l) {
            ll *= 2;
        }
        return ll;
    }

    /**
     * hh holds one Goertzel energy per block of GOERTZEL_SAMPLE_CNT samples. When _SWP_SPL is not
     * 0, blocks starting at sample _SWP_SPL or later count as the second sweep. For each part, the
     * strongest block goes to lowIdxCalc or highIdx as a sample position. Then the strongest block
     * more than one octave length (anzSamplesOctav_) away goes to addr or addr2, unless that final
     * candidate lies within 1.5 octave lengths, in which case the slot is left as it was.
     */
    public static void findPeaksAndLags(int iPoint,
                                        int GOERTZEL_SAMPLE_CNT, int _SWP_SPL, double hh[],
                                        int anzSamplesOctav_, int lowIdxCalc[], int highIdx[], int addr[],
                                        int addr2[]) {

        int b = 0, a = 0;

        double sm = 0, sm_b = 0;
        // Strict comparisons keep the earliest of equal maxima, and a part whose energies are all
        // 0 reports block 0. With 256-sample blocks and _SWP_SPL 480000, block 1875 is the first
        // of the second part.
        for (int i = 0; i < hh.length; i++) {

            if ((_SWP_SPL != 0)
                    && i * GOERTZEL_SAMPLE_CNT >= _SWP_SPL) {
                if (sm_b < hh[i]) {
                    b = i;
                    sm_b = hh[i];
                }
            } else {
                if (sm < hh[i]) {
                    a = i;
                    sm = hh[i];
                }
            }

        }
        lowIdxCalc[iPoint] = a * GOERTZEL_SAMPLE_CNT;
        highIdx[iPoint] = b * GOERTZEL_SAMPLE_CNT;

        boolean altFound = false, altFound_b = false;
        double max_a = 0, max_e = 0;
        int a_0 = 0, e = 0;

        // Second pass over the same split. The running maxima start at 0, and altFound reflects
        // only the candidate accepted last, which is the final maximum.
        for (int i = 0; i < hh.length; i++) {

            if ((_SWP_SPL != 0)
                    && i * GOERTZEL_SAMPLE_CNT >= _SWP_SPL) {
                if ((Math.abs(i * GOERTZEL_SAMPLE_CNT - highIdx[iPoint]) > anzSamplesOctav_)
                        && (max_e < hh[i])) {
                    altFound_b = (Math.abs(i * GOERTZEL_SAMPLE_CNT - highIdx[iPoint]) <= anzSamplesOctav_
                            * 1.5);
                    e = i;
                    max_e = hh[i];
                }
            } else {
                if ((Math.abs(i * GOERTZEL_SAMPLE_CNT - lowIdxCalc[iPoint]) > anzSamplesOctav_)
                        && (max_a < hh[i])) {
                    altFound = (Math.abs(i * GOERTZEL_SAMPLE_CNT - lowIdxCalc[iPoint]) <= anzSamplesOctav_
                            * 1.5);
                    a_0 = i;
                    max_a = hh[i];
                }
            }

        }
        if (!altFound)
            addr[iPoint] = a_0 * GOERTZEL_SAMPLE_CNT;
        if (!altFound_b)
            addr2[iPoint] = e * GOERTZEL_SAMPLE_CNT;
    }

    /**
     * Unwraps phase in place and holds the class lock, so only one call runs at a time across all
     * instances. If the curve is odd-symmetric around its middle, only the lower half is
     * unwrapped, the middle is set to 0 and the upper half is mirrored with its sign flipped.
     * Otherwise indices 2 up to length - 2 are unwrapped. Exceptions are logged and leave the
     * array partly changed.
     */
    public static synchronized void unwrapPhase(Context ctx, double[] phase) {
        try {
            int ANZAHL = phase.length;
            boolean testMinimal = true;
            // The symmetry test fails as soon as a positive value below the middle differs by more
            // than about 0.1 % from the negated value the same distance above it.
            for (int i = 1; i < ANZAHL / 2; i++) {
                int posOgn = ANZAHL / 2 + i;
                int posUgn = ANZAHL / 2 - i;
                double qu = phase[posUgn] / (-phase[posOgn]);
                if ((phase[posUgn] > .0000001)
                        && ((qu < .9999) | (qu > 1.001))) {
                    testMinimal = false;
                    break;
                }
            }
            phase[ANZAHL / 2] = (testMinimal ? 0. : phase[ANZAHL / 2]);
            int utest = (int) (.05 * ANZAHL);
            int otest = (int) (ANZAHL * .95);
            int dbgNr = 0;
            int mittelValid = 0;
            // mittelValid counts the 2*PI turns applied so far. Each value first gets that offset,
            // and a remaining jump beyond the threshold from its predecessor adds one more turn.
            // For example, 3.0 followed by -3.0 jumps by -6.0, so -3.0 becomes 3.283 and later
            // values are raised by 2*PI.
            for (int i = 2; i < (testMinimal ? ANZAHL / 2 : ANZAHL - 1); i++) {
                if (Double.isNaN(phase[i]))
                    continue;
                phase[i] = mittelValid * 2 * Math.PI + phase[i];
                // A NaN value is skipped, and the value after a NaN gets the accumulated offset
                // but no jump test.
                if (Double.isNaN(phase[i - 1]))
                    continue;
                double prt = phase[i];
                double delta = prt - phase[i - 1];
                if ((i > utest) && (i < otest))
                    dbgNr++;
                // threshold slightly above PI
                if (delta > 3.1416240695163293) {
                    mittelValid--;
                    phase[i] = prt - 2 * Math.PI;
                } else if (delta < -3.1416240695163293) {
                    mittelValid++;
                    phase[i] = prt + 2 * Math.PI;
                }
            }
            Math.max(dbgNr, 1);
            if (testMinimal) {
                // Rebuilds the upper half as the negated mirror of the unwrapped lower half; i = 0
                // leaves the middle at 0.
                for (int i = 0; i < ANZAHL / 2; i++) {
                    phase[ANZAHL / 2 + i] = -phase[ANZAHL / 2 - i];
                }
            }
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement",
                    "24523 ", ex);
        }
    }

    /**
     * Condenses the impulse response in _inverseLogSweep into a SampleBlock for display and
     * analysis, choosing the method by intMode. irMinor is the number of input samples per output
     * sample, 32 at 96 kHz and above, else 16. An exception inside a branch is logged, and the
     * block is returned as far as it was filled. An unknown mode returns the block without
     * assigning samples here.
     */
    public static SampleBlock compressIr(double flattenIr, int sampleRate, int intMode, SpectrumBuffer _inverseLogSweep, Context ctx) {
        int irMinor = sampleRate >= 96000 ? 32 : 16;
        SampleBlock result = new SampleBlock(irMinor, sampleRate, intMode, "compressIR");
        if (intMode == 32 || intMode == 1 || intMode == 16) {
            try {
                // Modes 32, 1 and 16 use blocks of irMinor samples; samples that do not fill a
                // whole block at the end are dropped.
                result.samples = new double[_inverseLogSweep.values.length / irMinor];
                double max = Double.NEGATIVE_INFINITY;
                double min2 = Double.POSITIVE_INFINITY;
                double min = Double.POSITIVE_INFINITY;
                double max2 = Double.NEGATIVE_INFINITY;
                int v = 0;
                for (int l = 0; l < _inverseLogSweep.values.length; l++) {
                    min = Math.min(min, Math.abs(_inverseLogSweep.values[l]));
                    max2 = Math.max(max2, Math.abs(_inverseLogSweep.values[l]));

                    max = Math.max(max, _inverseLogSweep.values[l]);
                    min2 = Math.min(min2, _inverseLogSweep.values[l]);
                    // Mode 32 emits the squared peak magnitude of each block, so 48000 input
                    // samples at 16 per block give 3000 values.
                    if (intMode == 32) {
                        if ((l + 1) % result.irMinor == 0) {
                            if (v < result.samples.length) {
                                result.samples[v] = max2 * max2;
                                v++;
                                min = Double.POSITIVE_INFINITY;
                                max2 = Double.NEGATIVE_INFINITY;
                            }
                        }
                    } else if (intMode == 1) {
                        // Mode 1 emits the signed maximum and minimum of each double block, as two
                        // values per 2 * irMinor input samples, which keeps the waveform envelope.
                        if ((l + 1) % (result.irMinor * 2) == 0) {
                            if (v < result.samples.length - 1) {
                                result.samples[v] = max;
                                result.samples[v + 1] = min2;
                                v += 2;
                                max = Double.NEGATIVE_INFINITY;
                                min2 = Double.POSITIVE_INFINITY;
                            }
                        }
                    } else {
                        // Mode 16 emits, per double block, the squared largest and squared
                        // smallest magnitude.
                        if ((l + 1) % (result.irMinor * 2) == 0) {
                            if (v < result.samples.length - 1) {
                                result.samples[v] = max2 * max2;
                                result.samples[v + 1] = min * min;
                                v += 2;
                                min = Double.POSITIVE_INFINITY;
                                max2 = Double.NEGATIVE_INFINITY;
                            }
                        }
                    }
                }

                double maxAll = Double.NEGATIVE_INFINITY;
                double minAll = Double.POSITIVE_INFINITY;

                for (int j = 0; j < result.samples.length; j++) {
                    maxAll = Math.max(maxAll, result.samples[j]);
                    minAll = Math.min(minAll, result.samples[j]);
                }
                // Scales every value by the largest magnitude, so the peak becomes 1 or -1.
                double maxAmp = Math.max(Math.abs(maxAll), Math.abs(minAll));
                for (int j = 0; j < result.samples.length; j++) {
                    result.samples[j] /= maxAmp;
                }

                // Modes 32 and 16 then go to dB. Since the values are squared amplitudes, 10 *
                // log10 gives amplitude dB: 0.01 becomes -20 dB. Anything below -getDbRange (for
                // example, -70 with a range of 60) and any zero is clamped to that floor.
                if (intMode == 32 || intMode == 16) {
                    int noiseLevel = SetupPreferenceActivity.getDbRange(ctx);
                    for (int j = 0; j < result.samples.length; j++) {
                        if (result.samples[j] > 0) {
                            double tt = 10 * Math.log10(result.samples[j]);
                            if (tt < -noiseLevel)
                                result.samples[j] = -noiseLevel;
                            else
                                result.samples[j] = tt;
                        } else {
                            result.samples[j] = -noiseLevel;
                        }
                    }
                }
                return result;
            } catch (Exception ex) {
                FileUtils.logError(ctx, "Measurement",
                        "54645 compressIR", ex);
            }
        } else if (intMode == 2) {
            try {
                result.irMinor = 1;
                // Mode 2 returns the response unchanged at one output sample per input sample;
                // samples refers to the same array as the input, so changes to either show in
                // both.
                result.samples = _inverseLogSweep.values;
                return result;
            } catch (Exception ex) {
                FileUtils.logError(ctx, "Measurement",
                        "54645 compressIR", ex);
            }
        } else if (intMode == 1024) {
            try {
                result.irMinor = 1;

                // Mode 1024 emits the running sum of the response, scaled by the largest absolute
                // running sum.
                result.samples = new double[_inverseLogSweep.values.length];
                double max = -99999;
                double summ = 0;
                double min = 99999;

                for (int l = 0; l < _inverseLogSweep.values.length; l++) {
                    summ += _inverseLogSweep.values[l];

                    max = Math.max(max, summ);
                    min = Math.min(min, summ);
                    result.samples[l] = summ;
                }
                double maxAmp = Math.max(Math.abs(max), Math.abs(min));
                for (int j = 0; j < result.samples.length; j++) {
                    result.samples[j] /= maxAmp;
                }
                return result;
            } catch (Exception ex) {
                FileUtils.logError(ctx, "Measurement",
                        "54645 compressIR", ex);
            }
        } else if (intMode == 4 || intMode == 2048) {
            // With a zero window, mode 4 falls back to mode 2 and mode 2048 to mode 1.
            if (flattenIr == 0) {
                try {
                    return compressIr(Double.NaN, sampleRate, intMode == 4 ? 2 : 1, _inverseLogSweep, ctx);
                } catch (Exception ex) {
                    FileUtils.logError(ctx, "Measurement",
                            "54645 compressIR", ex);
                }
            } else {
                try {
                    // Window in samples from flattenIr in milliseconds: 1.0 at 48000 Hz gives 48
                    // samples, windowLen 49, one output every 16 inputs and weights out to 97
                    // samples on each side.
                    double windowSamples = Math.max(1.0, sampleRate * flattenIr / 1000.0);
                    int windowLen = (int) (windowSamples + 1.0);
                    irMinor = Math.max(1, windowLen / 3);
                    result.irMinor = irMinor;
                    result.samples = new double[_inverseLogSweep.values.length
                            / irMinor];
                    int expLen = windowLen * 2;
                    double exp[] = new double[expLen];
                    // The Gaussian decay rate shrinks as the window grows, so the weights widen
                    // with windowSamples.
                    double expParm = 2.772588722239781 / windowSamples;
                    exp[0] = 1;
                    for (int i = 1; i < expLen; i++) {
                        exp[i] = Math.exp(-expParm * i * i);
                    }
                    // mode 2048 averages the weighted energy, mode 4 the weighted amplitude
                    boolean squared = intMode == 2048;

                    // Starting the extremes at tiny values of opposite sign keeps the later
                    // divisions and log10 from meeting zero.
                    double max = 1e-99;
                    double min = -1e-99;
                    int mitte = 0;
                    for (int i = 0; i < result.samples.length; i++) {
                        // Each output is a weighted mean of the input around position mitte; s is
                        // clamped so that the indices stay inside the input at both ends, and
                        // exposum keeps the mean unbiased near the edges.
                        int s = Math.max(-expLen + 1, -mitte);
                        double summ = 0;
                        double exposum = 0;
                        for (; s < Math.min(expLen, _inverseLogSweep.values.length - mitte); s++) {
                            double val = _inverseLogSweep.values[mitte + s];
                            double weighted = exp[Math.abs(s)] * val;
                            if (!squared)
                                val = 1.0;
                            summ = weighted * val + summ;
                            exposum += exp[Math.abs(s)];
                        }
                        result.samples[i] = summ / exposum;
                        max = Math.max(max, result.samples[i]);
                        min = Math.min(min, result.samples[i]);
                        mitte += result.irMinor;
                    }
                    // Mode 4 returns weighted amplitudes scaled to a peak magnitude of 1.
                    if (intMode == 4) {
                        double maxAmp = Math.max(Math.abs(max), Math.abs(min));
                        for (int j = 0; j < result.samples.length; j++) {
                            result.samples[j] /= maxAmp;
                        }
                        return result;
                    }
                    // Mode 2048 returns weighted energies in dB relative to their maximum, so the
                    // maximum maps to 0 dB, and anything below -getDbRange, or at or below zero,
                    // maps to that floor.
                    int noiseLevel = SetupPreferenceActivity.getDbRange(ctx);
                    double forBinkNormalizedToLog = Math.log10(max) * 10.;
                    for (int j = 0; j < result.samples.length; j++) {
                        if (result.samples[j] > 0) {
                            double tt = Math.log10(Math.max(1.E-90,
                                    result.samples[j])) * 10.
                                    - forBinkNormalizedToLog;
                            if (tt < -noiseLevel)
                                result.samples[j] = -noiseLevel;
                            else
                                result.samples[j] = tt;
                        } else {
                            result.samples[j] = -noiseLevel;
                        }
                    }
                    return result;
                } catch (Exception ex) {
                    FileUtils.logError(ctx, "Measurement",
                            "54645 compressIR", ex);
                }
            }
        } else if (intMode == 64 || intMode == 256) {
            try {
                // Modes 64 and 256 are handed to AnalysisRunner.compressSpectral and mode 128 to
                // AnalysisRunner.computeCom.
                return AnalysisRunner.compressSpectral(flattenIr, sampleRate, intMode, _inverseLogSweep, ctx);
            } catch (Exception ex) {
                FileUtils.logError(ctx, "Measurement",
                        "54645 compressIR", ex);
            }
        } else if (intMode == 128) {
            try {
                return AnalysisRunner.computeCom(_inverseLogSweep, sampleRate, SetupPreferenceActivity.calibrationIndex, ctx);
            } catch (Exception ex) {
                FileUtils.logError(ctx, "Measurement",
                        "54645 compressIR", ex);
            }
        } else if (intMode == 4096) {
            try {
                // Mode 4096 sums the energy (squares) over each block of irMinor samples and
                // scales it so the strongest block becomes 1; the initial 1e-50 avoids dividing by
                // zero for a silent response.
                result.samples = new double[_inverseLogSweep.values.length
                        / irMinor];
                double max = 1.E-50;
                double summ = 0;
                int v = 0;
                int l = 0;
                while (l < _inverseLogSweep.values.length) {
                    double val = _inverseLogSweep.values[l];
                    summ = val * val + summ;
                    l++;
                    if (l % result.irMinor == 0) {
                        if (v < result.samples.length) {
                            result.samples[v] = summ;
                            max = Math.max(max, summ);
                            v++;
                            summ = 0;
                        }
                    }
                }
                for (int j = 0; j < result.samples.length; j++) {
                    result.samples[j] /= max;
                }
                return result;
            } catch (Exception ex) {
                FileUtils.logError(ctx, "Measurement",
                        "54645 compressIR", ex);
            }
        }
        return result;
    }

    /**
     * Amplitude in dB: 0.5 gives -6.02 and 10 gives 20. Zero, negative values and NaN all give 0.
     */
    public static double toDb(double d) {
        if (d > 0) {
            return Math.log10(d) * 20;
        }
        return 0;
    }

    /**
     * Wraps the unwrapped phase a into x within [-PI, PI), holding the class lock. When the curve
     * crosses a wrap boundary between i and i + 1, both points are set to +PI/-PI (or the reverse)
     * so the plot shows a clean vertical jump, and i + 1 is not computed on its own. The last
     * element is only written as part of such a pair.
     */
    public static synchronized void wrapPhase(double[] a, double x[]) {
        int i = 0;
        while (i < a.length - 1) {
            if (Double.isNaN(a[i])) {
                x[i] = Double.NaN;
                i++;
                continue;
            }
            double aS = a[i] + Math.PI;
            double aSPlus1 = Double.isNaN(a[i + 1]) ? aS
                    : a[i + 1] + Math.PI;
            // Turns are counted by truncating division of the value shifted by PI. For example,
            // 3.0 and 3.5 shift to 6.14 and 6.64, which gives turns 0 and 1, a crossing upward,
            // and the output PI followed by -PI.
            int turnsS = (int) (aS / (2 * Math.PI));
            int turnsSPlus1 = (int) (aSPlus1 / (2 * Math.PI));
            boolean schnittUpDown = aS >= 0 && aSPlus1 < 0 || turnsS > turnsSPlus1;
            boolean schnittDownUp = aS < 0 && aSPlus1 >= 0 || turnsS < turnsSPlus1;
            // on a crossing both points are set and the next one is skipped
            if (schnittDownUp) {
                x[i] = Math.PI;
                x[i + 1] = -Math.PI;
                i += 2;
                continue;
            }
            if (schnittUpDown) {
                x[i] = -Math.PI;
                x[i + 1] = Math.PI;
                i += 2;
                continue;
            }
            int kk = 0;
            // Negative values are raised in steps of 20*PI (at most 1000 steps) so that % gives a
            // value in [0, 2*PI); for example, -4.0 ends as 2.283.
            while ((kk < 1000) && (aS < 0)) {
                // 20 * PI
                aS += 62.83185307179586;
                kk++;
            }
            x[i] = (aS % (2 * Math.PI)) - Math.PI;
            i++;
        }
    }

    /**
     * Searches for the longest chain of sweep positions spaced one octave length apart. Each
     * nonzero entry of lowIdxCalc (and, in a second round, of addr2) is tried as the start j, and
     * a later point i matches when either of its candidates lies within 20 % of an octave from f +
     * (i - j) * anzSamplesOctav_. The result holds the start and its matches, coded +k for
     * lowIdxCalc[k-1] and -k for addr2[k-1]. It is empty when no start has any match.
     */
    public static Vector matchPeaks(int[] lowIdxCalc, int[] addr2,
                                    int anzSamplesOctav_, StringBuilder dbg) {
        Vector stai = new Vector();
        String s2 = "none";
        int bestMatchCount = 0;

        for (int rr = 1; rr <= ((addr2 == null) ? 1 : 2); rr++) {
            for (int j = 0; j < lowIdxCalc.length; j++) {
                double f = (rr == 1) ? lowIdxCalc[j] : addr2[j];
                if (f == 0.)
                    continue;
                Vector rel2 = new Vector();
                rel2.add(rr == 1 ? j + 1 : -j - 1);
                String sa = TextUtil.signedIndex(j, rr == 1 ? "" : "-", new StringBuilder());
                int matchFirstL = 0;
                for (int i = j + 1; i < lowIdxCalc.length; i++) {

                    // With an octave length of 10000 and a start of 5000, point j + 1 is expected
                    // near 15000 and matches anywhere from 13001 to 16999.
                    double sollPosition = (i - j) * anzSamplesOctav_ + f;
                    double erg3 = Math.abs(sollPosition - lowIdxCalc[i]);
                    double erg_addr2 = addr2 == null ? 1e99 : Math
                            .abs(sollPosition - addr2[i]);
                    boolean naeherAnLow = erg3 < erg_addr2;
                    erg3 = naeherAnLow ? erg3 : erg_addr2;
                    boolean w = erg3 < .2 * anzSamplesOctav_;
                    if (w) {
                        matchFirstL++;
                        rel2.add(naeherAnLow ? i + 1 : -i - 1);
                        sa += ("," + (naeherAnLow ? i : -i));
                    }
                }

                // Only a strictly longer chain replaces the best one, so among chains of equal
                // length the first found wins.
                if (matchFirstL > bestMatchCount) {
                    stai = rel2;
                    s2 = sa;
                    bestMatchCount = matchFirstL;
                }
            }
        }
        dbg.append(" MATCHING(0-based): " + s2 + " ");
        return stai;
    }

    /**
     * Linear search of the application's recording list by exact directory name; returns null when
     * none matches.
     */
    public static Measurement findByDir(String dirName) {
        ArrayList measurements = ApplicationHifiApps.apsManager.recordings;
        int size = measurements.size();
        for (int i = 0; i < size; i++) {
            Measurement m = (Measurement) measurements.get(i);
            if (m.dirName.equals(dirName)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Builds the fluctuation curve from the magnitude spectrum in _inverseLogSweep, where bin i
     * lies at i * p_dB Hz. For every second table frequency from startIdx + 2, it stores the
     * smallest and largest magnitude in dB within 1/24 octave on each side, at indexes 2k and 2k +
     * 1. All values are then shifted by the mean level of the 200 to 1000 Hz bins plus 20 dB.
     * Exceptions are logged, and the partly filled array is returned.
     */
    public static double[] computeFrCurve(double p_dB,
                                          int startIdx,
                                          int stopIdx,
                                          SpectrumBuffer _inverseLogSweep,
                                          Context ctx) {
        // Even count of values: startIdx 10 and stopIdx 250 give 240, and the array gets two extra
        // slots so the gap filling below can read i + 2.
        int resultLength = (stopIdx + 1 - startIdx) / 2 * 2;
        double[] result = new double[resultLength + 2];

        double sumFrequencies = 0;
        int nFrequencies = 0;
        double maxDb = Double.NEGATIVE_INFINITY;

        int min = 0;
        try {
            for (int centerOctaveUsed = 0; centerOctaveUsed < resultLength + 1; centerOctaveUsed += 2) {
                int f24 = centerOctaveUsed + startIdx + 2;
                if (f24 >= FrequencyTable.frequencies.length)
                    break;
                double centerFreq = FrequencyTable.frequencies[f24];

                // 1.0293022 ~ 2^(1/24)
                double oneOctLow = centerFreq / 1.0293022;
                double oneOctUp = centerFreq * 1.0293022;

                double valDB2 = Double.POSITIVE_INFINITY;
                double valDB = Double.NEGATIVE_INFINITY;
                // Bands are adjacent, so each band resumes the scan at the first bin at or above
                // the previous band's upper edge; only the lower half of the bins (up to half the
                // sample rate) is scanned.
                for (int i = min; i < _inverseLogSweep.values.length / 2; i++) {
                    double newFreq = i * p_dB;
                    if (newFreq >= 200 && newFreq <= 1000) {
                        sumFrequencies += _inverseLogSweep.values[i];
                        nFrequencies++;
                    }
                    if ((newFreq > oneOctLow) && (newFreq < oneOctUp)) {
                        double val = _inverseLogSweep.values[i];
                        if (val > valDB)
                            valDB = val;
                        if (val < valDB2)
                            valDB2 = val;
                    } else if (newFreq >= oneOctUp) {
                        min = i;
                        break;
                    }
                }

                // A band with no bin, or only non-positive values, gets NaN, which the next loop
                // replaces with the mean of the same kind of value one band below and one above.
                result[centerOctaveUsed] = (valDB2 <= 0) ? Double.NaN : toDb(valDB2);
                result[centerOctaveUsed + 1] = (valDB <= 0) ? Double.NaN : toDb(valDB);
                if (valDB > maxDb)
                    maxDb = valDB;
            }

            for (int i = 2; i < resultLength; i++) {
                if (Double.isNaN(result[i])) {
                    result[i] = (result[i - 2] + result[i + 2]) / 2.;
                }
            }
            // The reference level is used only when at least one bin in the 200 to 1000 Hz range
            // was seen and their sum is not negative; otherwise no shift is applied.
            double freqAverage = nFrequencies != 0 && !(sumFrequencies < 0) ? toDb(sumFrequencies / nFrequencies) + 20 : 0;
            for (int i = 0; i < result.length; i++) {
                result[i] -= freqAverage;
            }
            return result;
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement",
                    "36138 prepareFr ", ex);
        }
        return result;
    }

    /**
     * Number of 24th-octave points that make up one point of the given setting, by ordinal: 3 for
     * 1/8, 8 for 1/3 and 24 for 1 octave. The raw, 1/24 and *_24PTS settings use 1, and DONTSHOW
     * gives -1.
     */
    public static int getFactor_AnzahlPunkteProOctaveTG(FRSMOO f24Int) {
        switch (f24Int.ordinal()) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 8;
            case 4:
                return 24;
            case 5:
            case 6:
            case 7:
            case 8:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Recomputes only when the mode differs from the cached one, because it passes the stored
     * timeShift. -8888 signals missing data or an index past the end.
     */
    public final double getTdValue(Context ctx, int idx, int mode) {
        synchronized (this) {
            prepareTd(ctx, mode, timeShift);
            double[] td = td24PerOct;
            if (td == null || td.length <= idx)
                return -8888.;
            return td[idx];
        }
    }

    /**
     * Mean over one octave (24 points) of the TD_LOG curve around idx * 24, from 12 points below
     * to 11 above, clipped at both ends and skipping NaN. idx 0 averages points 0 to 23 and idx 2
     * averages points 36 to 59. The result is NaN when all are NaN, and -7777 when there is no
     * curve.
     */
    public final synchronized double getTdAverage(Activity ctx, int idx) {
        FRSMOO f24Int = FRSMOO.OCT_1;
        prepareTd(ctx, 1, timeShift);
        if (td24PerOct == null || td24PerOct.length <= idx)
            return -7777.;
        AudioUtil2.checkAssertion("35746 td24TmpYOrNaN.length=" + td24PerOct.length
                        + " but fr24PerOctYdB.length=" + frPerOctDb.length,
                (frPerOctDb == null) || (td24PerOct.length == frPerOctDb.length));

        int FACTOR = getFactor_AnzahlPunkteProOctaveTG(f24Int);
        int DELTA_MIN = -FACTOR / 2;
        int q6 = idx * FACTOR;
        if (q6 + DELTA_MIN < 0)
            DELTA_MIN = 0;
        int DELTA_MAX = FACTOR + DELTA_MIN - 1;
        if (q6 + DELTA_MAX > td24PerOct.length - 1)
            DELTA_MAX = td24PerOct.length - 1 - q6;

        double sum = 0;
        int anz = 0;
        for (int k = DELTA_MIN; k <= DELTA_MAX; k++) {
            if (Double.isNaN(td24PerOct[q6 + k]))
                continue;
            anz += 1;
            sum += td24PerOct[q6 + k];
        }
        return anz == 0 ? Double.NaN : sum / anz;
    }

    /**
     * Second-to-last path component of dirName; for example, "LIST_Kitchen/FL_3" gives "Kitchen",
     * or "LIST_Kitchen" when compatibel210 is set. A single-component path gives "".
     */
    public final String getSeriesName(boolean compatibel210) {
        StringTokenizer stok = new StringTokenizer(dirName, File.separator);
        String s0 = "";
        String s1 = "";
        while (stok.hasMoreTokens()) {
            s1 = s0;
            s0 = stok.nextToken();
        }
        if (!compatibel210 && s1.startsWith("LIST_")) {
            return s1.substring(5);
        }
        return s1;
    }

    /**
     * Text for logs with both dates in dateFormat and the directory.
     */
    public final String describe() {
        return "created=" + dateFormat.format(created) + " changed="
                + dateFormat.format(changed) + " dir=" + dirName;
    }

    /**
     * Computed once and cached; later calls return the stored vector whatever deltas they pass.
     * The peak search runs on a one-element series that holds only this measurement.
     */
    public final Vector getRelatedMeasurements(Activity ctx,
                                               int deltaFrequencyMin,
                                               int deltaFrequencyMax) {
        if (relatedMeasurements == null) {
            Vector mm = new Vector();
            mm.add(this);
            Vector tmpRelatedMeasurements = MeasurementSeries.findPeaks(ctx,
                    mm, deltaFrequencyMin, deltaFrequencyMax);
            Vector tmp = new Vector();
            for (int i = 0; i < tmpRelatedMeasurements.size(); i++) {
                BandStats r = (BandStats) tmpRelatedMeasurements.get(i);
                double f = r.frequency;
            }
            for (int i = 0; i < tmp.size(); i++) {
            }
            relatedMeasurements = tmp;
        }
        return relatedMeasurements;
    }

    /**
     * Copies length samples from start into micInput, divided by the largest magnitude in that
     * window; a peak of 16384 maps 8192 to 0.5. maxMic starts at 1, so an all-zero window gives
     * zeros rather than NaN, and start + length must not pass the end of mic.
     */
    public final void normalizeMic(short mic[], int start, int length) {
        int maxMic = 1;
        for (int i = 0; i < length; i++) {
            maxMic = Math.max(maxMic, Math.abs(mic[i + start]));
        }
        micInput = new double[length];
        for (int i = 0; i < length; i++) {
            micInput[i] = (double) mic[i + start] / maxMic;
        }
    }

    /**
     * Builds td24PerOct for a mode and shift, skipping the work when both match the cached pair.
     * The phase curve tdOffset first gets the phase of a pure delay, and the DRC bits then
     * optionally replace it with, or subtract, the minimum-phase curve. The low mode bits finally
     * choose wrapping, copying or weighting; any other low value leaves the array at zeros.
     */
    public final synchronized void prepareTd(Context ctx, int _tdMode, double timeShiftInMillisec) {
        if ((tdMode == _tdMode) && (timeShiftInMillisec == timeShift))
            return;
        AudioUtil2.checkAssertion(
                "47044 _tdMode=" + _tdMode + " enthaelt TD_BIT_DRC_PH",
                (_tdMode & TD_BIT_DRC_SUBSTRACT) == 0);
        // Status 3 reloads from disk or computes, so tdOffset and startIndex are set before they
        // are read.
        ensureFrTd(3, ctx, "prepareTd");
        int length = tdOffset.length;
        double tdOffL[] = new double[length];
        double msShift = 0;
        // Extra delay from a user-moved first peak: found 480 and user 432 at 48000 Hz give 1 ms.
        if (firstPeakUser != 1073741823 && firstPeakFound != 1073741823)
            msShift = (firstPeakFound - firstPeakUser) * 1000. / sampleRate;
        for (int i = 0; i < length; i++) {
            double f = FrequencyTable.frequencies[startIndex + i];
            // A delay of t ms turns the phase at f Hz by 2*PI*f*t/1000, so 1 ms at 1000 Hz adds
            // exactly 2*PI.
            tdOffL[i] = (timeShiftInMillisec + msShift) * f * 2 * Math.PI / 1000. + tdOffset[i];
        }

        this.timeShift = timeShiftInMillisec;
        this.td24PerOct = new double[length];
        if ((_tdMode & TD_BIT_DRC_TOTAL) != 0) {
            if (cepstrum == null) {
                // The minimum-phase transform runs once per measurement on an FFT four times the
                // next power of two above the IR length, for example 4 * 65536 for a 48000-sample
                // response.
                int fftLen = nextPowerOfTwo(irBuffer.values.length) * 4;
                cepstrum = new MinimumPhaseFilter(irBuffer,
                        sampleRate, fftLen, startIndex,
                        frPerOctDb.length);
                StringBuffer s = new StringBuffer();
                if (cepstrum.calculateMinimumPhase(ctx, s, "prepareTd" + channel.id) == null)
                    FileUtils.logError(ctx, "Measurement", "36475 ep.cepstrum==null, possible reason: DrcCalculator.stopFlag=" + LoadLock.stopRequested, null);
                AudioUtil2.checkAssertion("47583 td24mpUnwrapped is NULL dbg=" + s,
                        cepstrum.truncatedIr != null);
            }
            AudioUtil2.checkAssertion("47584 " +
                            length + "!=" + cepstrum.truncatedIr.length,
                    length == cepstrum.truncatedIr.length);
            if ((_tdMode & TD_BIT_DRC) != 0) {
                tdOffL = cepstrum.truncatedIr;
            } else if ((_tdMode & TD_BIT_DRC_PH) != 0) {
                for (int i = 0; i < length; i++)
                    tdOffL[i] -= cepstrum.truncatedIr[i];
            }
        }
        int mode = _tdMode & ~TD_BIT_DRC_TOTAL;
        if (mode == TD_RAW) {
            wrapPhase(tdOffL, td24PerOct);

            double tdMeasurementLate[] = td24PerOct;
            if (tdMeasurementLate != null) {
                new SpectrumBuffer(1, ctx, sampleRate, 1,
                        "writeIfGloDebugVerbose").values = tdMeasurementLate;
            }
        } else if (mode == TD_LOG) {
            System.arraycopy(tdOffL, 0, td24PerOct, 0, tdOffL.length);
        } else if (mode == TD_W) {
            td24PerOct = AnalysisRunner.weightTd(tdOffL, startIndex);
        }
        // The mode is stored only after the curve is complete, so the cache check at the top
        // reflects finished work.
        tdMode = _tdMode;
    }

    /**
     * Mode 1 reads freq_response.txt into frPerOctDb and frFluctuations, and mode 2 reads
     * phase_response.txt into tdOffset. Lines may separate values with spaces, ';' or ','. A line
     * whose first value is not a number, such as a "//" header, is skipped. Fewer than 24 data
     * lines leave the arrays untouched, and read errors are logged.
     */
    public final void loadFrFile(Context ctx, int mode) {
        String file = (mode == 1) ? "freq_response.txt"
                : "phase_response.txt";
        if (FileUtils.getMeasurementFile(ctx, dirName, file).exists()) {
            try {
                String tokenize = FileUtils.readFile(ctx,
                        "measurements" + File.separator + dirName, file);
                StringTokenizer stok = new StringTokenizer(tokenize, "\r\n");
                Vector fr = new Vector();
                Vector fr2 = new Vector();
                int dbgNr = 0;
                boolean first = false;
                int skippedLinesCount = 0;
                while (stok.hasMoreTokens()) {
                    String l1 = stok.nextToken();
                    // comment lines do not count as frequency rows
                    int lineNr = dbgNr - (l1.startsWith("//") ? 1 : 0);
                    dbgNr = lineNr + 1;
                    l1 = l1.replace(';', ' ');
                    double f1;
                    double f2;
                    double f3 = Double.NaN;
                    try {
                        StringTokenizer stok2 = new StringTokenizer(l1);
                        String t = stok2.nextToken();
                        t = t.endsWith(",") ? t.substring(0, t.length() - 1) : t;
                        f1 = AudioUtil2.parseDoubleLenient(t, Double.NaN);
                        t = stok2.nextToken();
                        t = t.equals(",") ? stok2.nextToken() : t;
                        t = t.endsWith(",") ? t.substring(0, t.length() - 1) : t;
                        f2 = AudioUtil2.parseDoubleLenient(t, Double.NaN);
                        if (stok2.hasMoreTokens() && (mode == 1)) {
                            t = stok2.nextToken();
                            t = t.equals(",") ? stok2.nextToken() : t;
                            f3 = AudioUtil2.parseDoubleLenient(t, Double.NaN);
                        }
                        if (Double.isNaN(f1))
                            continue;
                        // The first data line of a frequency file fixes startIndex to the table
                        // entry nearest its frequency, checking the entry below as well.
                        if (!first && (mode == 1)) {
                            int bin = FrequencyTable.indexOf(f1);
                            startIndex = bin;
                            if (bin > 0) {
                                if (Math.abs(FrequencyTable.frequencies[bin - 1] - f1) < Math
                                        .abs(FrequencyTable.frequencies[startIndex] - f1))
                                    startIndex--;
                            }
                            first = true;
                        }
                        fr.add(f2);
                        if (!Double.isNaN(f3))
                            fr2.add(f3);
                    } catch (Exception ex) {
                        continue;
                    }

                    // Only the first three parsed lines are checked against the table, within 1/48
                    // of the expected frequency; mismatches are logged, not rejected.
                    if (skippedLinesCount++ >= 3)
                        continue;
                    try {
                        double[] frequency = FrequencyTable.frequencies;
                        if (Math.abs(frequency[startIndex + lineNr] - f1) > frequency[startIndex + lineNr] / 48.0) {
                            FileUtils.logError(ctx, "Measurement",
                                    "34073 " + skippedLinesCount + "/3 Read f=" + f1
                                            + " expect f[" + startIndex + "+" + lineNr + "]="
                                            + frequency[startIndex + lineNr], null);
                        }
                    } catch (Exception ex) {
                    }
                }
                if (fr.size() >= 24) {
                    if (mode == 1) {
                        frPerOctDb = new double[fr.size()];
                        frFluctuations = new double[fr.size()];
                        for (int i = 0; i < frPerOctDb.length; i++) {
                            frPerOctDb[i] = (Double) fr.get(i);
                            frFluctuations[i] = fr2.size() > i ? (Double) fr2
                                    .get(i) : 0;
                        }
                        return;
                    }
                    if (mode == 2) {
                        tdOffset = new double[fr.size()];
                        for (int i = 0; i < tdOffset.length; i++) {
                            tdOffset[i] = (Double) fr.get(i);
                        }
                    }
                }
            } catch (Exception ex) {
                FileUtils.logError(ctx, "Measurement",
                        "11056 ", ex);
            }
        }
    }

    /**
     * Copies the inverse sweep up to and including its start marker, then computes the curves from
     * micInput with status 1. Curves already present are logged as an inconsistency but do not
     * stop the run, because ensureFrTd would otherwise return at once. The method returns
     * posMaxIr, or -1 when an exception comes before it is read.
     */
    public final int computeImpulseResponse(Activity a0) {
        int posMaxIR = -1;
        try {
            if (frPerOctDb != null)
                FileUtils.logError(a0, "Measurement",
                        "34634 recordingSuccessfullyFinished2 ASSERTION faild: fr24PerOctYdB != null => Alte Cache Daten und neue Daten durcheinander", null);

            LogSweepGenerator logSweep = LogSweepGenerator.getInstance(sweepDurationSec,
                    freqLow, freqHigh, sampleRate, a0);
            int len = logSweep.startMarkerPos + 1;
            invSweep = new double[len];
            System.arraycopy(logSweep.inverseSweepBuffer, 0, invSweep, 0, len);
            FileUtils.logInfo(a0, "Measurement",
                    " recordingSuccessfullyFinished2 micInput="
                            + AudioUtil2.describeDoubleArray(micInput, sampleRate, false, 4));
            ensureFrTd(1, a0, "recordingSuccessfullyFinished2");
            posMaxIR = posMaxIr;
            FileUtils.logInfo(a0, "Measurement", " posMaxIR=" + posMaxIr);
            return posMaxIR;
        } catch (Exception ex) {
            FileUtils.logError(a0, "Measurement", "29884 ", ex);
            return posMaxIR;
        }
    }

    /**
     * Locates the sweep in a raw recording by following when it passes up to six octave-spaced
     * frequencies. It then normalizes the window from just before 15 Hz to just after 44 kHz into
     * micInput and returns its start, length, status and message. A null recording is replaced by
     * 9999 zero samples, which ends in MIC_ERROR.
     */
    public final MicCheckResult checkMicSignal(short mic[], Activity ctx, int __SP_PER_SWP) {
        final double _SWP_SEC = sweepDurationSec;
        final double f0 = SetupPreferenceActivity.getLogsweepStartHz(ctx);
        final double f1 = SetupPreferenceActivity.getLogsweepEndHz(ctx);
        // Number of whole octaves between the sweep settings, capped at 6 below: 20 to 20000 Hz
        // gives 9, then 6.
        int N_POINT = (int) (Math.log(f1 / f0) / Math.log(2.0));
        MicCheckResult erg = new MicCheckResult();
        StringBuilder dbg = erg.log;
        try {
            if (mic == null)
                mic = new short[9999];
            final int minGoertzelFreq = Math.max((int) f0, 400);
            N_POINT = Math.min(6, N_POINT);
            double f_min = sampleRate * 1.;
            int GOERTZEL_SAMPLE_CNT = 2;
            // Doubles the block length until the sample rate, halved each time, is no longer above
            // the lower limit. At 48000 Hz with a 400 Hz floor this stops at 256 samples, with
            // f_min 375.
            for (; f_min > minGoertzelFreq; f_min /= 2.)
                GOERTZEL_SAMPLE_CNT *= 2;

            LogSweepGenerator logSweep = LogSweepGenerator.getInstance(
                    sweepDurationSec, freqLow, freqHigh,
                    sampleRate, ctx);
            int anzSamplesSweep_ = SetupPreferenceActivity.getLogsweepDuration(ctx) * sampleRate;
            // Samples the sweep spends per octave: 10 s at 48000 Hz from 20 to 20000 Hz give about
            // 48160.
            int anzSamplesOctav_ = (int) (Math.log(2.0) * anzSamplesSweep_ / Math
                    .log(logSweep.endFreq / logSweep.startFreq));

            int nr[] = new int[N_POINT];
            int lowIdxCalc[] = new int[N_POINT];
            int highIdx[] = new int[N_POINT];
            int addr[] = new int[N_POINT];
            int addr2[] = new int[N_POINT];
            dbg.append("setCheckCutMic sr=" + sampleRate
                    + " f1=" + String.format(Locale.ENGLISH, "%.1f",
                    f_min) + " SP_PER_SWP=" + anzSamplesSweep_
                    + " SP_PER_OCT=" + anzSamplesOctav_ + " sampleCnt="
                    + GOERTZEL_SAMPLE_CNT + " _deltaSwp=" + __SP_PER_SWP
                    + " [Nr(0-based):MAX1_swp1,MAX2_swp1,MAX1_swp2-_deltaSweep,MAX2_swp2-_deltaSweep]");

            int maxAmp = 0;
            double summMicrophoneOverdrive = 0;
            int freqFactor = 1;
            // Point n analyses frequency 2^n * sampleRate / GOERTZEL_SAMPLE_CNT, that is, 187.5,
            // 375, 750 Hz and so on at 48000 Hz with 256-sample blocks.
            for (int n_iPoint = 0; n_iPoint < N_POINT; n_iPoint++) {
                double goertzel[] = new double[mic.length
                        / GOERTZEL_SAMPLE_CNT];
                double tmp2cos[] = new double[GOERTZEL_SAMPLE_CNT];
                double tmp2sin[] = new double[GOERTZEL_SAMPLE_CNT];

                for (int i = 0; i < GOERTZEL_SAMPLE_CNT; i++) {
                    double phase = i * freqFactor * Math.PI * 2. / GOERTZEL_SAMPLE_CNT;
                    tmp2cos[i] = Math.cos(phase);
                    tmp2sin[i] = Math.sin(phase);
                }

                // One Goertzel-style energy per block that does not overlap the others, so hh
                // index times block length gives a sample position.
                for (int puffer = 0; puffer < mic.length
                        - GOERTZEL_SAMPLE_CNT; puffer += GOERTZEL_SAMPLE_CNT) {
                    double cosinusP = 0;
                    double sinusP = 0;

                    for (int x = 0; x < GOERTZEL_SAMPLE_CNT; x++) {
                        short sample = mic[x + puffer];
                        cosinusP = tmp2cos[x] * sample + cosinusP;
                        sinusP = tmp2sin[x] * sample + sinusP;

                        if (Math.abs(sample) > maxAmp)
                            maxAmp = Math.abs(mic[x + puffer]);
                        // Clipped samples (magnitude above 32765) are counted only in the first
                        // pass, each worth 1000/sampleRate ms, so 960 clipped samples at 48000 Hz
                        // count as 20 ms.
                        summMicrophoneOverdrive += n_iPoint == 0 && Math.abs(mic[x + puffer]) > 32765 ? 1000. / sampleRate
                                : 0.0;
                    }
                    goertzel[puffer / GOERTZEL_SAMPLE_CNT] = cosinusP * cosinusP
                            + sinusP * sinusP;
                }

                findPeaksAndLags(n_iPoint, GOERTZEL_SAMPLE_CNT,
                        __SP_PER_SWP, goertzel,
                        anzSamplesOctav_, lowIdxCalc, highIdx, addr,
                        addr2);
                dbg.append("[" + n_iPoint + ":" + lowIdxCalc[n_iPoint] + ","
                        + addr[n_iPoint] + ","
                        + (highIdx[n_iPoint] - __SP_PER_SWP) + ","
                        + (addr2[n_iPoint] - __SP_PER_SWP) + "] ");
                nr[n_iPoint] = n_iPoint;
                freqFactor *= 2;
            }

            // The lags found by the first pass (addr) serve as the alternative set for the chain
            // search; at least two chain entries count as success.
            Vector relationPeaks = matchPeaks(lowIdxCalc, addr,
                    anzSamplesOctav_, dbg);
            boolean okMatching = relationPeaks.size() >= 2;

            // Fallback: 8-sample partial sums summed over a sliding window, so peak positions
            // resolve to 8 samples instead of whole blocks. This run needs more than two chain
            // entries.
            if (!okMatching) {
                // second run: sliding sums over blocks of 8 samples
                int dbg2nIpoinB2 = 1;
                for (int n_iPoint = 0; n_iPoint < N_POINT; n_iPoint++) {
                    double[] ref_cos = new double[GOERTZEL_SAMPLE_CNT], ref_sin = new double[GOERTZEL_SAMPLE_CNT];
                    for (int i = 0; i < GOERTZEL_SAMPLE_CNT; i++) {
                        double phase = i * dbg2nIpoinB2 * Math.PI * 2. / GOERTZEL_SAMPLE_CNT;
                        ref_cos[i] = Math.cos(phase);
                        ref_sin[i] = Math.sin(phase);
                    }
                    int gertzelLen = mic.length / 8 + 1;
                    double gertzel_sin[] = new double[gertzelLen];
                    double gertzel_cos[] = new double[mic.length / 8 + 1];
                    double cosinus_sum = 0;
                    double sinus_sum = 0;

                    for (int i = 0; i < mic.length; i++) {
                        double sample = mic[i];
                        cosinus_sum = ref_cos[i % GOERTZEL_SAMPLE_CNT] * sample + cosinus_sum;
                        sinus_sum = ref_sin[i % GOERTZEL_SAMPLE_CNT] * sample + sinus_sum;

                        if ((i % 8) == 0) {
                            gertzel_sin[i / 8] = sinus_sum;
                            gertzel_cos[i / 8] = cosinus_sum;

                            cosinus_sum = 0;
                            sinus_sum = 0;
                        }
                    }

                    // Each window sums the blocks - 1 partial sums before the current one; the
                    // second sweep starts at n octaves plus __SP_PER_SWP.
                    int blocks = GOERTZEL_SAMPLE_CNT / 8;
                    double max3 = 0, max2 = 0;
                    int max2_i = 0, max3_i = 0;
                    for (int gSin_sample_ai = blocks; gSin_sample_ai < gertzelLen; gSin_sample_ai++) {
                        double sinus_sumf = 0;
                        double cosinus_sumf = 0;

                        for (int s = gSin_sample_ai - blocks + 1; s < gSin_sample_ai; s++) {
                            sinus_sumf += gertzel_sin[s];
                            cosinus_sumf += gertzel_cos[s];
                        }

                        double vall = cosinus_sumf * cosinus_sumf + sinus_sumf * sinus_sumf;
                        if ((__SP_PER_SWP != 0) && (gSin_sample_ai * 8 >= n_iPoint * anzSamplesOctav_ + __SP_PER_SWP)) {
                            if (max3 < vall) {
                                max3_i = gSin_sample_ai;
                                max3 = vall;
                            }
                        } else if (max2 < vall) {
                            max2_i = gSin_sample_ai;
                            max2 = vall;
                        }
                    }

                    int low = max2_i * 8;
                    int addr_b = max3_i * 8;

                    if (SetupPreferenceActivity.isDebugBuild) {
                        ConvolutionJob.writeWav(sampleRate,
                                null, "new_match_sin_iPoint="
                                        + n_iPoint + ".wav", ctx, gertzel_sin, 3);
                        ConvolutionJob.writeWav(sampleRate,
                                null, "new_match_cos_iPoint="
                                        + n_iPoint + ".wav", ctx, gertzel_cos, 3);
                    }

                    int delta = addr_b - low;
                    if (__SP_PER_SWP != 0) {
                        int cm = (delta - __SP_PER_SWP) * 34300 / sampleRate;
                    }
                    lowIdxCalc[n_iPoint] = low;
                    highIdx[n_iPoint] = addr_b;

                    nr[n_iPoint] = n_iPoint;
                    dbg2nIpoinB2 *= 2;
                }
                relationPeaks = matchPeaks(lowIdxCalc, null,
                        anzSamplesOctav_, dbg);
                okMatching = relationPeaks.size() > 2;
            }
            // Safety margin in samples on both sides of the window, 1399 at 48000 Hz.
            final int BOB = sampleRate * 10 / 343;
            MicStatus warn = MicStatus.MIC_WARN;
            int maxInRange = 0;
            if (okMatching) {
                int size = relationPeaks.size();
                double corrObermeyer_freq[] = new double[size];
                double corrObermeyer_point[] = new double[size];

                for (int i = 0; i < relationPeaks.size(); i++) {
                    int peakNr = (Integer) relationPeaks.get(i);
                    corrObermeyer_freq[i] = nr[Math.abs(peakNr) - 1];
                    corrObermeyer_point[i] = peakNr > 0 ? lowIdxCalc[peakNr - 1]
                            : addr[-peakNr - 1];
                }

                // Straight line through the point numbers and their peak positions; each octave up
                // adds roughly one octave length in samples.
                LinearFit olsL = new LinearFit(corrObermeyer_freq,
                        corrObermeyer_point);
                double intercept = olsL.intercept;
                double slope = olsL.slope;

                Math.sqrt(olsL.residual);
                // Point position of 15 Hz on a log2 axis relative to f_min, negative because 15 Hz
                // lies below f_min.
                double no_f_0__obermeyer_x = Math.log10(15. / f_min)
                        / Math.log10(2.0);
                int nSampleAt15Hz_lr = (int) (slope * no_f_0__obermeyer_x + intercept);

                int no_f_0__log2 = (int) MathUtil.interpolate(
                        corrObermeyer_point[1], corrObermeyer_point[0],
                        no_f_0__obermeyer_x, corrObermeyer_point[0]);

                // The start is taken from the earlier of the regression and the line through the
                // first two points, minus the margin.
                int nSampleAt15Hz = Math.min(nSampleAt15Hz_lr, no_f_0__log2) - BOB;

                // A start later than one sweep length, in a recording long enough for two sweeps
                // plus 2 s, is treated as implausible and reset to 0.
                if (mic.length >= (_SWP_SEC * 2.0 + 2.0) * sampleRate && nSampleAt15Hz > _SWP_SEC * sampleRate) {
                    dbg.append(" ... Notlauf: nSampleAt15Hz="
                            + nSampleAt15Hz
                            + " ist unplausibel weil zu hoch: das ware NACH dem 1. Sweep(len="
                            + sampleRate * _SWP_SEC + ")). Setze es zu 0 ");
                    nSampleAt15Hz = 0;
                }

                nSampleAt15Hz = Math.max(0, nSampleAt15Hz);
                double f_0__obermeyer_x = Math.log10(44000. / f_min)
                        / Math.log10(2.0);

                int nSampleAt44000Hz_lr = (int) (slope * f_0__obermeyer_x + intercept);

                int last = size - 1;
                double starty = corrObermeyer_point[last];
                double stapst = starty - corrObermeyer_point[size - 2];
                // End extrapolated from the last two chain points over whole octaves; the later of
                // this and the regression is used, capped at the last sample.
                int f_0_log2 = (int) ((int) (f_0__obermeyer_x - corrObermeyer_freq[last]) * stapst + starty);

                int nSampleAt44000Hz = Math.min(mic.length - 1, Math.max(nSampleAt44000Hz_lr, f_0_log2));

                // Window length: the span from start to end plus twice the margin, but never past
                // the end of the recording.
                int len = Math.min(BOB * 2 + (nSampleAt44000Hz - nSampleAt15Hz + 1),
                        mic.length - nSampleAt15Hz);
                dbg.append(" ... VALID.  nSampleAt15Hz_lr(x="
                        + String.format(Locale.ENGLISH, "%.2f",
                        no_f_0__obermeyer_x) + ")="
                        + nSampleAt15Hz_lr + " nSampleAt15Hz_2="
                        + no_f_0__log2 + " nSampleAt15Hz=" + nSampleAt15Hz
                        + " ^=" + (nSampleAt15Hz / sampleRate)
                        + " sec.  nSampleAt44000Hz_lr(x="
                        + String.format(Locale.ENGLISH, "%.2f",
                        f_0__obermeyer_x) + ")="
                        + nSampleAt44000Hz_lr + " nSampleAt44000Hz_2="
                        + f_0_log2 + " nSampleAt44000Hz=" + nSampleAt44000Hz
                        + " ^=" + (nSampleAt44000Hz / sampleRate)
                        + " sec. len=" + len + " now arraycopy");
                normalizeMic(mic, nSampleAt15Hz, len);

                // Overdrive warning needs both a clipped sample and more than 20 ms of clipping in
                // total.
                if (maxAmp > 32765 && summMicrophoneOverdrive > 20.0) {
                    erg.status = warn;
                    String overdriveMs = String.format(Locale.ENGLISH, "%.0f", Math.max(1.0, summMicrophoneOverdrive));
                    erg.message = AudioUtil2.pickLocalized(
                            "The recording could be overdriven: " + overdriveMs
                                    + " ms. in saturation level found.",
                            "Signal m\u00f6glicherweise \u00fcbersteuert : " + overdriveMs
                                    + " ms. des Signals sind in S\u00e4ttigungslautst\u00e4rke.");
                }
                erg.start = nSampleAt15Hz;
                erg.length = len;
            } else if (maxAmp > 0) {
                // No chain found but sound present: start at the last sample before the first one
                // reaching maxAmp / 10000. Because this is integer division, any peak below 10000
                // gives a threshold of 0 and a start of 0.
                int l = 0;
                for (int i = 0; i < sampleRate; i++) {
                    if (Math.abs(mic[i]) >= maxAmp / 10000)
                        break;
                    l = i;
                }

                int nSampleAt15Hz = Math.max(0, l - BOB);
                // Covers one second plus one sweep length after the start, plus margins, capped at
                // the end of the recording.
                int len = Math.min(
                        BOB * 2
                                + (Math.min(mic.length - 1,
                                (int) (sampleRate * 1. + anzSamplesSweep_))
                                - nSampleAt15Hz + 1),
                        mic.length - nSampleAt15Hz);

                erg.start = nSampleAt15Hz;
                erg.length = len;
                normalizeMic(mic, nSampleAt15Hz, len);
                dbg.append(" Notbetrieb. Verwende erste len="
                        + len + " Samples. ");

                erg.status = warn;
                erg.message = AudioUtil2.pickLocalized(
                        "Warning: Signal quality bad, result uncertain. Remedy:\n- Increase volume\n- Cable instead of Bluetooth\n- Change microphone location (20 cm is sometimes enough)\n- Subwoofer/bass softer.\n- Set sound processor to neutral.\n\nIf you are familiar with the subject: Decide on usability by visual inspection of frequency response and channel equality.\n",
                        "Warnung: Signalqualit\u00e4t schlecht, Ergebnis unsicher. Abhilfe:\n- Lautst\u00e4rke erh\u00f6hen\n- Kabel statt Bluetooth\n- Mikrofonstandort \u00e4ndern (20 cm reichen manchmal)\n- Subwoofer/Bass leiser.\n- Soundprozessor auf neutral.\n\nWenn Sie mit der Materie vertraut sind: Per Sichtpr\u00fcfung von Frequenzgangs und Kanalgleichheit \u00fcber Verwendbarkeit entscheiden.\n");
            } else {
                // All samples are zero: start and length stay as MicCheckResult set them and
                // micInput is not touched.
                FileUtils.logError(ctx, "Measurement",
                        "user_error 93475 all values 0 in _mic[" + mic.length + "]", null);
                erg.status = MicStatus.MIC_ERROR;
                erg.message = AudioUtil2.pickLocalized(
                        " No signal found. Please check if microphone is off.",
                        " Kein Signal. Bitte pr\u00fcfen Sie, ob das Mikrofon abgeschaltet ist.");
            }
            // A window whose own peak is under 10 % of the whole recording's peak is downgraded to
            // a warning, since another channel carries the signal.
            if (EnumSet.of(warn, MicStatus.MIC_OK).contains(erg.status)) {
                for (int i = erg.start; i < erg.start + erg.length; i++) {
                    if (Math.abs(mic[i]) > maxInRange)
                        maxInRange = Math.abs(mic[i]);
                }
                if ((float) maxInRange / maxAmp < 0.1) {
                    erg.status = warn;
                    erg.message = AudioUtil2.pickLocalized(
                            "Warning: Signal of one channel low, result uncertain.\n\nIf you are familiar with the subject: Decide on usability by visual inspection of frequency response and channel equality.\n",
                            "Warnung: Signal eines Kanals schwach, Ergebnis unsicher.\n\nWenn Sie mit der Materie vertraut sind: Per Sichtpr\u00fcfung von Frequenzgangs und Kanalgleichheit \u00fcber Verwendbarkeit entscheiden.\n");
                }
            }
            // html1 keeps the diagnostic log for the saved XML.
            html1 = dbg.toString() + erg;
            FileUtils.logInfo(ctx, "Measurement",
                    dbg + " RESULT:" + erg.status + "."
                            + erg.start + ",len=" + erg.length);
            FileUtils.logSetting(ctx, true, "Measurement", 3, ("start=" + erg.start
                    + " MIC: fehlerCode=\"" + erg.status + "\" " + (micInput == null ? "micInput==null"
                    : ("micInput[len=" + micInput.length + "]"))));
            return erg;
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement",
                    "32570 setCheckCutMic dbg=" + dbg, ex);
        }
        return erg;
    }

    /**
     * Keeps only the newest distinct request in pendingTask; a request that isSameAs the current
     * one is dropped. Nothing is run here.
     */
    public final synchronized void queueAnalysis(Activity activity, int type, int p1, int p2, int p3,
                                                 double d1, double d2, int p4, int p5) {
        AnalysisRequest request = new AnalysisRequest(p1, p2, p3, d1, d2, p4, p5);
        QueuedAnalysis task = new QueuedAnalysis(activity, this, type, request);
        QueuedAnalysis current = this.pendingTask;
        if (current != null && current.isSameAs(task)) {
            return;
        }
        this.pendingTask = task;
    }

    /**
     * Each call starts its own thread named "WindowedIRMgr".
     */
    public final synchronized void startWindowedIrMgr(IndexedConsumer listener, Activity activity, String cause) {
        WindowedIrTask task = new WindowedIrTask(this, listener, activity, "startWindowedIRMgr by ".concat(cause));
        new Thread(task, "WindowedIRMgr").start();
    }

    /**
     * One-line diagnostic of directory, files, sweep, buffer sizes and room size; any exception
     * turns into " 89463 " plus its text.
     */
    public final String summary(Context ctx) {
        try {
            String rex = dirName + ": ";
            if (ctx != null) {
                Iterator flist = FileUtils.listSortedFiles(ctx, "measurements"
                        + File.separator + dirName, 2, 3).iterator();
                while (flist.hasNext()) {
                    rex = rex + (String) flist.next();
                }
            }
            String sweep = String.format(Locale.ENGLISH, " swp %.1f..%.0f Hz %.1f s",
                    freqLow, freqHigh, sweepDurationSec);
            String inv = " inv" + (invSweep == null ? "=null " : ("["
                    + invSweep.length + "] "));
            String mic = " micInput"
                    + (micInput != null ? ("[" + micInput.length
                    + "] " + AudioUtil2.describeDoubleArray(micInput, sampleRate, false, 4)) : "=null ");
            String room = " xyh[mm]=" + distanceInfo.maxX + " "
                    + distanceInfo.maxY + " "
                    + distanceInfo.maxHeight + " ";
            return rex + "\n sr=" + sampleRate + sweep + inv + mic + room;
        } catch (Exception ex) {
            return " 89463 " + ex.toString();
        }
    }

    /**
     * Saves the measurement in order: all.xml, then mic.wav unless already on disk, then the
     * impulse response, then the text and .frd files. A missing recording or failed XML or mic
     * write returns a localized message at once. A failed IR write is remembered while the rest
     * continues. The result is null on success; on an exception it is the message gathered so far,
     * which may be null.
     */
    public final String writeAll(Context ctx, String _inf_Arg) {
        FileUtils.logInfo(ctx, "Measurement",
                StringUtil.builderOf("writeAll ", _inf_Arg, " ").append(dirName).toString());

        String step = StringUtil.appendAndBuild(new StringBuilder("writ*All ").append(dirName), File.separator, "*... ");
        String err = null;
        try {
            if (!micOnHd && (micInput == null)) {
                FileUtils.logError(
                        ctx,
                        "Measurement",
                        "43745 ".concat(step),
                        new RuntimeException("!micInputOnHD && micInput == null"));
                return AudioUtil2.pickLocalized("Microphone recording missing", "Mikrofon-Aufnahme fehlt");
            }
            String xmlErr = writeXml(ctx);
            if (xmlErr != null)
                return xmlErr;

            step = step.concat("ok. Write MIC...");
            if (!micOnHd) {
                micOnHd = ConvolutionJob.writeWav(sampleRate, dirName, "mic.wav", ctx, micInput, 2);
                if (!micOnHd)
                    return AudioUtil2.pickLocalized("Microphone recording could not be saved", "Mikrofon-Aufnahme konnte nicht gespeichert werden.");
                step = step.concat("ok. MIC done...");
            } else
                step = step.concat("ok. MIC skipped: yet on HD...");

            step = step + "ok. Write IR ir_ReOnly2"
                    + ((irBuffer == null) ? "==" : "!=") + "null...";
            if (!ConvolutionJob.writeWav(sampleRate, dirName, "impulse_response.wav", ctx,
                    irBuffer.values, 1)) {
                err = AudioUtil2.pickLocalized("Impulse response could not be saved", "Impulse response konnte nicht gespeichert werden.");
            }
            step = step.concat("ok. prepareFr COMPLETED. ");

            writeFreqResponse(ctx, frPerOctDb, frFluctuations);
            step = step.concat("ok. writeFRFileIfNotExists2 COMPLETED. ");

            writePhaseResponse(ctx, tdOffset);
            step = step.concat("* ");

            writeFrdFiles(ctx, frPerOctDb, tdOffset);
            step = step.concat("ok. Write COMPLETED.");
            FileUtils.logInfo(ctx, "Measurement", step);
            return err;
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement", "33641 ".concat(step), ex);
            return err;
        }
    }

    /**
     * Writes two .frd files, one with phase as measured (0 m) and one with the phase of the
     * microphone distance added. Each 24th-octave point yields up to four rows at
     * FrequencyTable.ZAHL_2_HOCH_4_DURCH_12 multiples of its frequency below the next point. SPL
     * between points comes from a cubic Hermite spline, and phase is linear.
     */
    public final void writeFrdFiles(Context ctx, double[] fr24PerOctYdB1, double[] phi24PerOct1) {
        BubbleCoordinate speakerPosition = distanceInfo.getOrCreateSpeaker(channel, false);
        double distanceMicTmp;
        if (speakerPosition != null) {
            distanceMicTmp = speakerPosition.distanceTo(distanceInfo.currentMicrophone(ctx));
        } else {
            distanceMicTmp = Double.NaN;
        }
        String dInfoSpeedOfSound = "unknown";
        String dInfo;
        if (speakerPosition != null) {
            // Distances are in millimetres: 1715 mm prints as "1.72" m and 1715 / 343 as "5" ms.
            dInfo = String.format(Locale.ENGLISH, "%.2f", distanceMicTmp / 1000.);
        } else {
            dInfo = "unknown";
        }
        if (speakerPosition != null) {
            dInfoSpeedOfSound = String.format(Locale.ENGLISH, "%.0f", distanceMicTmp / 343.0);
        }

        String[] loudspeakerName = new String[2];
        loudspeakerName[0] = StringUtil.appendAndBuild(new StringBuilder().append(getSeriesName(false)).append("_"),
                channel.id, "_0.00m.frd");
        loudspeakerName[1] = TextUtil.appendAndBuild(new StringBuilder().append(getSeriesName(false)).append("_"),
                channel.id, "_", dInfo, "m.frd");
        String extraUnit[] = {
                "0.00 m (0 ms)",
                TextUtil.concat("distance between loudspeaker and microphone: ", dInfo, " m (", dInfoSpeedOfSound, " ms)")
        };

        // Existing files are deleted first, so each call writes both from scratch.
        FileUtils.deleteFile(ctx, dirName, loudspeakerName[0]);
        FileUtils.deleteFile(ctx, dirName, loudspeakerName[1]);
        SetupPreferenceActivity.getBuildConfig();
        boolean unlocked;
        if (!PluginDataManager.adsEnabled2020) {
            PluginDataManager state = ApplicationHifiApps.apsManager;
            PluginLicenseChecker licenseManager = state.prefsHolder;
            unlocked = licenseManager.isUnlocked(ctx, false, AppMode.sp_setup, new String[]{"sp_setup.bass"})
                    || state.prefsHolder.isUnlocked(ctx, false, AppMode.cv_player, "cvplayer.pro");
        } else {
            unlocked = true;
        }

        String sticker = ((AppMode) SetupPreferenceActivity.getBuildConfig().data == AppMode.cv_player) ? "Pro features, no Ads"
                : "Bass Range Setup";

        StringBuilder remarkBuilder = new StringBuilder("\r\n...");
        MathUtil.appendFormatted(Locale.ENGLISH, "%.1f", new Object[]{FrequencyTable.frequencies[startIndex + 72]}, remarkBuilder, "Hz ");
        String trialRemark = remarkBuilder.append(ctx == null ? "_ctx==null" : ctx
                .getString(StringResourceIds.needs_addon)).append(sticker)
                .append("\r\n\r\n")
                .append(SetupPreferenceActivity.isDebugBuild ? "btDebug => freigeschalet\r\n" : "").toString();

        for (int i = 0; i < 2; i++) {
            boolean fileExists = FileUtils.getMeasurementFile(ctx, dirName, loudspeakerName[i]).exists();
            StringBuffer ret = new StringBuffer(StringUtil.appendAndBuild(new StringBuilder("* col 1: f[Hz]\r\n* col 2: average SPL[dB] (One average measured value, followed by 3 cubic Hermite spline interpolated values)\r\n* col 3: Phase[deg], offset so that first peak of impulse response at "),
                    extraUnit[i], "\r\n  uncertain values (SPL < 1.0E-8 of maximum) are omitted.\r\n*\r\n"));
            int lWithPhase = Math.min(fr24PerOctYdB1.length - 1,
                    FrequencyTable.frequencies.length - 1 - startIndex);
            if (!unlocked)
                ret.append(trialRemark);
            // without add-on the lowest 72 points (three octaves) are left out
            int idx = (!unlocked && !SetupPreferenceActivity.isDebugBuild) ? 72 : 0;
            for (; idx < lWithPhase; idx++) {
                double[] frequency = FrequencyTable.frequencies;
                int fIdx = startIndex + idx;
                double f_k = frequency[fIdx];
                double f_k_plus1 = fIdx + 1 < frequency.length ? frequency[fIdx + 1] : f_k * 1.0293022;
                double f_k_plus2 = fIdx + 2 < frequency.length ? frequency[fIdx + 2] : f_k_plus1 * 1.0293022;
                double f_k_minus1 = f_k / 1.0293022;

                double fr_k = fr24PerOctYdB1[idx];
                double fr_k_plus1 = fr24PerOctYdB1[idx + 1];
                int idxPlus2 = idx + 2;
                if (idxPlus2 >= fr24PerOctYdB1.length)
                    idxPlus2 = idx + 1;
                double fr_k_plus2 = fr24PerOctYdB1[idxPlus2];
                double fr_k_minus1 = idx == 0 ? fr24PerOctYdB1[0]
                        : fr24PerOctYdB1[idx - 1];
                double phi_k = phi24PerOct1[idx];
                double phi_k_plus1 = phi24PerOct1[idx + 1];

                double e = f_k_plus1 - f_k;
                double slope = (fr_k_plus1 - fr_k) / e * .5;
                // Tangents are half the slope to each neighbour, and the first and last point use
                // only the right-hand slope.
                double m0 = (idx != 0 && idx != lWithPhase - 1 ? (fr_k - fr_k_minus1) / (f_k - f_k_minus1) : 0.0) * .5 + slope;
                double m1 = (fr_k_plus2 - fr_k_plus1) / (f_k_plus2 - f_k_plus1) * .5 + slope;
                double afr = fr_k;
                double aphi = phi_k;

                for (int iPointsPerOctave = 0; iPointsPerOctave < 4; iPointsPerOctave++) {
                    double f_interpol = FrequencyTable.ZAHL_2_HOCH_4_DURCH_12[iPointsPerOctave] * f_k;
                    double dPhi;
                    // Rows whose phase step is NaN are left out.
                    if (f_interpol < f_k_plus1 && !Double.isNaN(dPhi = phi_k_plus1 - phi_k)) {
                        if (iPointsPerOctave > 0) {
                            // cubic Hermite spline between f_k and f_k_plus1
                            double x = (f_interpol - f_k) / e;
                            aphi = x * dPhi + phi_k;
                            afr = m0 * x + ((3.0 * fr_k_plus1 + -3.0 * fr_k - 2.0 * m0 - m1) * x * x
                                    + (fr_k * 2.0 - fr_k_plus1 * 2.0 + m0 + m1) * x * x * x) + fr_k;
                        }
                        String formatting = f_interpol < 100.0 ? "%.2f" : "%.1f";
                        ret.append(String.format(Locale.ENGLISH, formatting, f_interpol).concat(" "));
                        ret.append(String.format(Locale.ENGLISH, "%.1f", afr).concat(" "));
                        if (i == 1) {
                            // Adds the phase for the distance: the wavelength in mm is 343 / f *
                            // 1000, so at 343 Hz, 500 mm adds PI.
                            aphi = 2 * Math.PI * distanceMicTmp / (343.0 / f_interpol * 1000.0) + aphi;
                        }
                        // Degrees, folded to about ±180: 200° becomes -160° and -200° becomes
                        // 160°.
                        double phi_deg = aphi * 180. / Math.PI % 360.;
                        double correction = 360.;
                        if (!(phi_deg < -180.)) {
                            correction = phi_deg > 180. ? -360. : 0.;
                        }
                        aphi = phi_deg + correction;
                        ret.append(String.format(Locale.ENGLISH, "%.1f", aphi).concat("\r\n"));
                    }
                }
            }
            FileUtils.writeMeasurementFile(ctx, dirName, loudspeakerName[i], ret.toString());
        }
    }

    /**
     * Writes one row per point except the last: frequency padded to 8 characters (two decimals
     * below 100 Hz), mean dB and the fluctuation value, such as "   50.00 -3.2 -5.1". loadFrFile
     * reads this format back, and the fluctuation array must be at least as long as the dB array.
     */
    public final void writeFreqResponse(Context ctx, double[] fr24PerOctYdB,
                                        double[] fr24PerOctYdBFluctuations) {
        boolean fileExists = FileUtils.getMeasurementFile(ctx, dirName,
                "freq_response.txt").exists();
        StringBuffer ret = new StringBuffer("// col 1: f[Hz]\r\n// col 2: average SPL[dB]\r\n// col 3: min, max (alternating) SPL[dB]\r\n");
        for (int i = 0; i < fr24PerOctYdB.length - 1; i++) {
            if (startIndex + i >= FrequencyTable.frequencies.length)
                break;
            double f = FrequencyTable.frequencies[startIndex + i];
            String f_format = f < 100 ? "%8.2f" : "%8.1f";
            ret.append(String.format(Locale.ENGLISH, f_format, f).concat(" "));
            ret.append(String.format(Locale.ENGLISH, "%.1f", fr24PerOctYdB[i]).concat(" "));
            ret.append(String.format(Locale.ENGLISH, "%.1f", fr24PerOctYdBFluctuations[i]).concat("\r\n"));
        }
        FileUtils.writeMeasurementFile(ctx, dirName,
                "freq_response.txt", ret.toString());
    }

    /**
     * Same row layout as freq_response.txt with the phase in radians to three decimals, and the
     * text "NaN" where the phase is undefined.
     */
    public final void writePhaseResponse(Context ctx, double[] phi24PerOctYdB) {
        boolean fileExists = FileUtils.getMeasurementFile(ctx, dirName,
                "phase_response.txt").exists();
        StringBuffer ret = new StringBuffer("// col 1: f[Hz]\r\n// col 2: average phase[rad] unwrapped: atan(FR) +/- n*2*PI\r\n");
        for (int i = 0; i < phi24PerOctYdB.length - 1; i++) {
            if (startIndex + i >= FrequencyTable.frequencies.length)
                break;
            double f = FrequencyTable.frequencies[startIndex + i];
            String f_format = f < 100 ? "%8.2f" : "%8.1f";
            ret.append(String.format(Locale.ENGLISH, f_format, f).concat(" "));
            if (Double.isNaN(phi24PerOctYdB[i])) {
                ret.append("NaN\r\n");
            } else {
                ret.append(String.format(Locale.ENGLISH, "%.3f", phi24PerOctYdB[i]).concat("\r\n"));
            }
        }
        FileUtils.writeMeasurementFile(ctx, dirName,
                "phase_response.txt", ret.toString());
    }

    /**
     * Writes all.xml as a flat list of named elements followed by the room block. Undefined peaks
     * are written as "UNDEFINED", which the loading constructor maps back to the marker. The
     * result is the writeXmlFile result, an error from creating the directory, or the exception's
     * message.
     */
    public final String writeXml(Context ctx) {
        String step = "write xml...";
        try {
            String err = FileUtils.ensureMeasurementDir(ctx, dirName, "Measurement.writeXml");
            if (err != null)
                return err;
            Vector m = new Vector();
            m.add(new XmlElement("memo", memo));

            String str_date_time = dateFormat.format(created);
            step = "write xml... KEY_DATETIME=" + str_date_time;
            m.add(new XmlElement("date_time", str_date_time));
            m.add(new XmlElement("sortkey_1", ""));
            m.add(new XmlElement("sortkey_2", ""));
            m.add(new XmlElement("sortkey_3", ""));
            m.add(new XmlElement("linecolor", lineColor));
            m.add(new XmlElement("linedash", "" + lineDash));
            step = step + " KEY_DESCRIPTION=" + description;
            m.add(new XmlElement("description", description));
            m.add(new XmlElement("deviceinfo", deviceInfo));
            m.add(new XmlElement("checkedM", checked ? "YES" : "NO"));

            m.add(new XmlElement("channel_id", channel.id));

            String str_logsweepdata = String.format(Locale.ENGLISH, "%.1f %.0f %.0f",
                    sweepDurationSec, freqLow, freqHigh);
            m.add(new XmlElement("logsweepdata", str_logsweepdata));
            m.add(new XmlElement("inverse_logsweep_filename",
                    inverseSweepFile));

            m.add(new XmlElement("samplerate", "" + sampleRate));
            m.add(new XmlElement("impulse_response_first_peak_found",
                    firstPeakFound == 1073741823 ? "UNDEFINED" : "" + firstPeakFound));
            m.add(new XmlElement("impulse_response_first_peak_user_defined",
                    firstPeakUser != 1073741823 ? "" + firstPeakUser : "UNDEFINED"));
            m.add(new XmlElement("html1", html1 == null ? "" : html1));
            m.add(new XmlElement("html2", "" + html2));
            distanceInfo.writeXml(m);
            return FileUtils.writeXmlFile(ctx, "measurements"
                    + FileUtils.separator + dirName, "all.xml",
                    "measurement", m);
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement",
                    "46057 ".concat(step), ex);
            return ex.getLocalizedMessage();
        }
    }

    /**
     * Deletes every entry in the directory, then the directory itself, logging each failure;
     * before Android 10 it asks the media scanner to rescan the path.
     */
    public final void deleteFiles(Activity m) {
        try {
            File f = FileUtils.getMeasurementFile(m, null, dirName);
            File[] fs = f.listFiles();
            for (int i = 0; i < fs.length; i++) {
                if (!fs[i].delete()) {
                    FileUtils.logError(m, "Measurement",
                            " 20023 error deleting " + fs[i], null);
                }
            }
            if (!f.delete()) {
                FileUtils.logError(m, "Measurement",
                        "21083 error deleting Folder " + f, null);
            }
            if (Build.VERSION.SDK_INT < 29) {
                MediaScannerConnection.scanFile(m, new String[]{f.toString()},
                        null, null);
            }
        } catch (Exception ex) {
            FileUtils.logError(m, "Measurement",
                    StringUtil.appendAndBuild(new StringBuilder("20083 dirName=\""), dirName, "\""), ex);
        }
    }

    /**
     * Makes sure frPerOctDb, frFluctuations, tdOffset and an impulse response at least
     * getIrDurationMs long are present; for example, 500 ms at 48000 Hz needs 24000 samples.
     * Status 1 means just after the sweep, 2 a reload from disk and 3 an on-demand get. For 2 and
     * 3 it first tries the saved files. Otherwise it computes everything from the recording, and
     * with status 2 or 3 it rewrites the files.
     */
    public final synchronized void ensureFrTd(int _STATUS_GET_XXX, Context ctx, String dbg) {
        int irPointsNeeded = sampleRate * SetupPreferenceActivity.getIrDurationMs(ctx) / 1000;
        if ((frPerOctDb != null)
                && (frFluctuations != null)
                && (tdOffset != null)
                && (irBuffer != null)
                && (irBuffer.values != null)
                && (irBuffer.values.length >= irPointsNeeded))
            return;
        StringBuilder dbgDetail2 = new StringBuilder("ensureFrTd__ir_ReOnly2(" + dbg + ") ");
        if (errorCount++ > 3) {
            if (errorCount < 5) {
                FileUtils.logError(ctx, "Measurement",
                        "46158 dbg=" + dbgDetail2, null);
            }
            return;
        }
        try {
            if (_STATUS_GET_XXX == 2
                    || _STATUS_GET_XXX == 3) {
                boolean irFileExists = FileUtils.measurementFileExists(ctx, dirName,
                        "impulse_response.wav");
                boolean frFileExists = FileUtils.measurementFileExists(ctx, dirName,
                        "freq_response.txt");
                boolean phaseFileExists = FileUtils.measurementFileExists(ctx,
                        dirName, "phase_response.txt");

                // All three files must exist; then both text files are loaded and the WAV is
                // scaled to a peak magnitude of 1.
                if (irFileExists && frFileExists
                        && phaseFileExists) {
                    loadFrFile(ctx, 1);
                    loadFrFile(ctx, 2);
                    XmlElement holder = new XmlElement("", "");
                    irBuffer = new SpectrumBuffer(0, ctx, sampleRate, 2,
                            getDirBaseName() + ".ensureFrTd__ir_ReOnly2.ir_ReOnly2");
                    irBuffer.values = ConvolutionJob.readWav(ctx, dirName, "impulse_response.wav",
                            null, holder);

                    boolean isIrAvail = (irBuffer.values != null)
                            && (irBuffer.values.length > 100);
                    AudioUtil2.checkAssertion("37869 ".concat(
                                    (irBuffer.values == null) ? "IR==NULL"
                                            : "ir[" + irBuffer.values.length + "]"),
                            isIrAvail);
                    boolean timeFar = irBuffer.values.length >= irPointsNeeded;
                    double scale = 1. / irBuffer.maxAbsValue();
                    for (int i = 0; i < irBuffer.values.length; i++) {
                        irBuffer.values[i] *= scale;
                    }
                    // A stored response without any negative sample is rejected and recomputed, as
                    // is one shorter than the needed length.
                    boolean anyValue = false;
                    for (int i = 0; ((irBuffer != null)
                            && (irBuffer.values != null) && i < irBuffer.values.length); i++) {
                        anyValue = irBuffer.values[i] < 0;
                        if (anyValue)
                            break;
                    }
                    if (timeFar && (frPerOctDb != null)
                            && (frFluctuations != null) && (tdOffset != null)
                            && (irBuffer != null)
                            && (irBuffer.values != null) && anyValue) {
                        return;
                    }
                }
                dbgDetail2.append("...Failed!"
                        + " F:" + (frPerOctDb != null) + " F2:"
                        + (frFluctuations != null) + " P:"
                        + (tdOffset != null) + " I:" + (irBuffer != null));
            }
            SpectrumBuffer _fr_ReImg = calculateFrReImg(ctx, dbg, _STATUS_GET_XXX,
                    dbgDetail2);
            if (_fr_ReImg == null)
                throw new RuntimeException("...Failed! fr_ReImg==null");
            dbgDetail2.append("...FR");
            // prepareFr must come before the phase step because it sets startIndex and the length
            // of frPerOctDb, which the phase mapping uses.
            prepareFr(ctx, _fr_ReImg);
            dbgDetail2.append("...TD");
            SpectrumBuffer pegelImg = new SpectrumBuffer(0,
                    ctx, sampleRate, 4,
                    null);
            SpectrumBuffer _phase = new SpectrumBuffer(0,
                    ctx, sampleRate, 5,
                    null);

            SpectrumBuffer.toAbsPhase(ctx, _fr_ReImg, pegelImg, _phase,
                    2, "prepareTdBase");

            unwrapPhase(ctx, _phase.values);
            // Bin width of the spectrum: 48000 Hz over 65536 values gives about 0.73 Hz.
            double df = ((double) sampleRate)
                    / _phase.values.length;
            tdOffset = AudioUtil.mapPow2ToF24(ctx, _phase.values, startIndex,
                    frPerOctDb.length + startIndex - 1, df,
                    6, "ensureFrTd__ir_ReOnly2");
            if (PluginDataManager.adsEnabled) {
                writePhaseResponse(ctx, tdOffset);
                writeFrdFiles(ctx, frPerOctDb, tdOffset);
            }
            // After recomputing from disk, the old files are deleted and everything is written
            // again by writeAll, which saves the full response before it is cut.
            if ((_STATUS_GET_XXX == 2)
                    || (_STATUS_GET_XXX == 3)) {
                FileUtils.deleteFile(ctx, "measurements"
                        + File.separator + dirName, "impulse_response.wav");
                FileUtils.deleteFile(ctx, "measurements"
                        + File.separator + dirName, "freq_response.txt");
                FileUtils.deleteFile(ctx, "measurements"
                        + File.separator + dirName, "phase_response.txt");

                writeAll(ctx, "ensureFrTd__ir_ReOnly2 "
                        + (_STATUS_GET_XXX == 1 ? "JUST_AFTER_LOGSWEEP"
                        : (_STATUS_GET_XXX == 2 ? "RELOAD_FROM_HD"
                        : ((_STATUS_GET_XXX == 3) ? "GET_XXX"
                        : null))));
                // Only after saving is the response shortened to the needed length, so the file
                // keeps all samples.
                SpectrumBuffer ir = irBuffer;
                if ((ir != null)
                        && (ir.values != null)) {
                    int irPoints = Math.min(irPointsNeeded, ir.values.length);
                    double[] newImp = new double[irPoints];
                    System.arraycopy(ir.values, 0, newImp, 0, irPoints);
                    ir.values = newImp;
                }
            }
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement",
                    "46358 dbg=" + dbgDetail2, ex);
        }
    }

    /**
     * Sets startIndex to the first table entry above freqLow, and the last index to the entry
     * before the first at or above freqHigh. It then maps the magnitude spectrum to dB per
     * 24th-octave point and builds the fluctuation curve. startIndex is only assigned when some
     * table frequency lies at or below freqLow. Results of 24 points or fewer fail an assertion.
     */
    public final synchronized void prepareFr(Context ctx, SpectrumBuffer _fr_ReImg) {
        try {
            int length = FrequencyTable.frequencies.length;
            int fIdxHigh = length - 1;
            for (int i = 0; i < length; i++) {
                double f = FrequencyTable.frequencies[i];
                if (f <= freqLow)
                    startIndex = i + 1;
                if (f >= freqHigh) {
                    fIdxHigh = i - 1;
                    break;
                }
            }

            SpectrumBuffer pegelImg = new SpectrumBuffer(0,
                    ctx, sampleRate, 4,
                    "OUT_Abs");
            SpectrumBuffer _phase = new SpectrumBuffer(0,
                    ctx, sampleRate, 5,
                    "OUT_PhaseDummy");

            SpectrumBuffer.toAbsPhase(ctx, _fr_ReImg, pegelImg, _phase, 1, "prepareFr");

            double df = ((double) sampleRate) / pegelImg.values.length;
            frPerOctDb = AudioUtil.mapPow2ToF24(ctx, pegelImg.values, startIndex,
                    fIdxHigh, df, 3, "prepareFr");
            frFluctuations = computeFrCurve(df,
                    startIndex, fIdxHigh,
                    pegelImg,
                    ctx);
            if (frPerOctDb != null && frPerOctDb.length > 24 && frFluctuations.length > 24)
                return;
            AudioUtil2.checkAssertion("38904 fr24PerOctYdB _fr_ReImg="
                            + _fr_ReImg.describe(),
                    frPerOctDb != null && frPerOctDb.length > 24);
            AudioUtil2.checkAssertion("38905 fr24PerOctYdBFluctuations _fr_ReImg="
                            + _fr_ReImg.describe(),
                    frFluctuations != null && frFluctuations.length > 24);
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement",
                    "30096 "
                            + (frPerOctDb == null ? " fr24PerOctYdB==null"
                            : " fr24PerOctYdB[" + frPerOctDb.length + "]")
                            + (frFluctuations == null ? " fr24PerOctYdBFluctuations==null"
                            : " fr24PerOctYdBFluctuations["
                            + frFluctuations.length + "]"),
                    ex);
        }
    }

    /**
     * Returns the complex spectrum of the impulse response, or null when the recording cannot be
     * had. With status 2 or 3, a missing recording is read from mic.wav, where a non-empty
     * holder.value reports an error. The inverse sweep comes from its saved file or, failing that,
     * is generated again. After ImpulseResponseCalc.calculate, irBuffer is scaled to a peak
     * magnitude of 1. Exceptions are logged with status and sizes, and null is returned.
     */
    public final synchronized SpectrumBuffer calculateFrReImg(
            Context ctx,
            String _inf_Arg, int _status, StringBuilder dbgDetail2) {
        try {
            boolean micMissing = micInput == null || micInput.length == 0;
            if ((_status == 3 || _status == 2) && micMissing) {
                XmlElement holder = new XmlElement("", "");
                micInput = ConvolutionJob.readWav(ctx, dirName,
                        "mic.wav", null, holder);
                if (micInput == null || micInput.length == 0 || (!holder.value.isEmpty())) {
                    String rex2 = "Error 46357 " + dirName
                            + ": Microphone data missing or corrupted. Please remove this measurement:"
                            + summary(ctx) + "\n_dbg=" + dbgDetail2;
                    FileUtils.logError(ctx, "Measurement",
                            rex2, null);
                    GuiUtil.showToastLong(ctx, AudioUtil2.pickLocalized("Measurement not readable: ", "Messung nicht lesbar: ") + (holder.value == null ? "" : holder.value));
                    return null;
                }
                dbgDetail2.append("ok. micInput="
                        + AudioUtil2.describeDoubleArray(micInput, sampleRate, false, 4)
                        + ". read Inverse Sweep...");
                micOnHd = true;
            } else {
                if (_status == 1 && micMissing) {
                    dbgDetail2.append("\nERROR: _status == STATUS.JUST_AFTER_LOGSWEEP && micInput == null\n");
                    return null;
                }
                dbgDetail2.append("no, was yet loaded. micInput.length="
                        + micInput.length + ". read Inverse Sweep...");
            }

            if (invSweep != null && invSweep.length != 0) {
                dbgDetail2.append("no, was yet loaded. invSweep.length="
                        + invSweep.length + ". READ DONE. ");
            } else {
                XmlElement wwwa = new XmlElement("", "");

                invSweep = ConvolutionJob.readWavFromDir(ctx, FileUtils.measurementsLogDir,
                        this.inverseSweepFile, null, wwwa);
                // When generating the sweep also yields null, the user is told and the failure
                // logged, and the calculation still goes on.
                if ((!wwwa.value.isEmpty() || invSweep == null || invSweep.length == 0)
                        && (invSweep = LogSweepGenerator.getInstance(sweepDurationSec, freqLow, freqHigh, sampleRate, ctx).inverseSweepBuffer) == null) {
                    GuiUtil.showToastLong(ctx,
                            AudioUtil2.pickLocalized("Logsweep not readable. ", "Logsweep nicht lesbar. ") + (wwwa.value == null ? "" : wwwa.value));
                    FileUtils.logError(
                            ctx,
                            "Measurement",
                            "Error 46887 " + dirName
                                    + ": Logsweep data missing or corrupted. "
                                    + summary(ctx), null);
                }
                String dbg = AudioUtil2.describeDoubleArray(invSweep,
                        sampleRate, false, 4);
                FileUtils.logInfo(ctx, "Measurement",
                        " loadFromFile_invSweep=" + dbg);
                dbgDetail2.append("ok. invSweep=" + dbg
                        + ". READ DONE. ");
            }
            dbgDetail2.append("Now calculate impulse response...");
            SpectrumBuffer fr_ReImg = ImpulseResponseCalc.calculate(this, sampleRate, ctx);
            SpectrumBuffer ir = irBuffer;
            double scale = 1. / ir.maxAbsValue();
            for (int i = 0; i < ir.values.length; i++) {
                ir.values[i] *= scale;
            }
            return fr_ReImg;
        } catch (Exception ex) {
            FileUtils.logError(ctx, "Measurement", "26158 ("
                            + _inf_Arg
                            + ") _status="
                            + (_status == 1 ? "JUST_AFTER_LOGSWEEP"
                            : (_status == 2 ? "RELOAD_FROM_HD"
                            : _status == 3 ? "GET_XXX" : "null"))
                            + (micInput == null ? " micInput==null"
                            : " micInput[" + micInput.length + "]")
                            + (invSweep == null ? " invSweep==null"
                            : " invSweep[" + invSweep.length + "]"),
                    ex);
            return null;
        }
    }

    /**
     * Index of the point nearest to f at the given smoothing, scanning all points; ties keep the
     * lower index, and anything 9999 Hz or more from every point gives 0.
     */
    public final int findFrIndex(Context ctx, double f, FRSMOO mode) {
        int len = getFrLength(ctx, mode);
        double minDP = 9999;
        int idxToChoose = 0;
        for (int i = 0; i < len; i++) {
            double d = Math.abs(getFrFreq(i, mode) - f);
            if (d < minDP) {
                idxToChoose = i;
                minDP = d;
            }
        }
        return idxToChoose;
    }

    /**
     * Compares the mean 1/24-octave level below p4 Hz with the mean at or above it, between the
     * points nearest freqLow and freqHigh (freqHigh's own point excluded). The count is 0 within
     * ±10 dB, 3 when the lower part is more than 10 dB weaker, and 2 or 1 when it is more than 10
     * dB stronger, depending on whether the average deviation score is below 15. weight keeps the
     * lower mean. An empty side averages to 0 through the division by Double.MAX_VALUE.
     */
    public final ValueSlot getSeriesStats(Activity context,
                                          int freqLow, int freqHigh,
                                          int p3, int p4,
                                          int p5,
                                          int p6) {
        if (seriesStats == null) {
            ValueSlot stats;
            FRSMOO mode = FRSMOO.OCT_24;
            double f1 = freqLow;
            try {
                int i1 = findFrIndex(context, f1, mode);
                int anz = findFrIndex(context, freqHigh, mode) - i1;
                int somethingBad = 0;
                int vorderigeAnz = 0;
                double vorderigeSum = 0;
                int zuweitAnz = 0;
                double zuweitSum = 0;
                for (int i = 0; i < anz; i++) {
                    int idx = i + i1;
                    double freq = getFrFreq(idx, mode);
                    double val = getFrValue(idx, mode);

                    if (freq < p4) {
                        vorderigeAnz++;
                        vorderigeSum += val;
                    } else {
                        zuweitAnz++;
                        zuweitSum += val;
                    }
                }
                double davor = vorderigeSum / (vorderigeAnz == 0 ? Double.MAX_VALUE : vorderigeAnz);
                double danach = zuweitSum / (zuweitAnz != 0 ? zuweitAnz : Double.MAX_VALUE);
                if (davor > danach + 10.0) {
                    somethingBad = -1;
                } else if (davor < danach - 10.0) {
                    somethingBad = 3;
                }

                MeasurementAnalysis citg = MeasurementSeries.averageDeviation(
                        context,
                        this, p3,
                        p4, p5,
                        p6
                );
                if (somethingBad == -1) {
                    somethingBad = citg.score < 15.0 ? 2 : 1;
                }
                ValueSlot result = new ValueSlot();
                result.count = somethingBad;
                result.weight = davor;
                result.source = citg;
                stats = result;
            } catch (Exception ex) {
                FileUtils.logError(context, "MeasurementSeries", "54625 ", ex);
                stats = null;
            }
            // A failure stores null, so the next call tries again.
            seriesStats = stats;
        }
        return seriesStats;
    }

    /**
     * Number of points at the smoothing: 240 points at 1/3 octave (factor 8) give 30.
     */
    public final int getFrLength(Context ctx, FRSMOO mode) {
        ensureFrTd(3, ctx, "getFR_Length");
        int factor = getFactor_AnzahlPunkteProOctaveTG(mode);
        return frPerOctDb.length / factor;
    }

    /**
     * Table frequency of smoothed point idx: at 1/3 octave, idx 2 is table entry startIndex + 16.
     */
    public final double getFrFreq(int idx, FRSMOO mode) {
        int factor = getFactor_AnzahlPunkteProOctaveTG(mode);
        return FrequencyTable.frequencies[idx * factor + startIndex];
    }

    /**
     * Value of point idx at a smoothing, by ordinal. 0 reads the fluctuation pairs, 1 and 5 read
     * the dB curve, and 6, 7 and 8 read centered moving averages over 5, 9 and 23 points. The
     * moving averages are divided by the number of points inside the curve near the edges, built
     * on first use and then passed to AudioUtil2.subtractPeak. The other ordinals average a block
     * of factor points centered on idx * factor.
     */
    public final synchronized double getFrValue(int idx, FRSMOO f24Int) {
        switch (f24Int.ordinal()) {
            case 0:
                return frFluctuations[idx];
            case 1:
            case 5:
                return frPerOctDb[idx];
            case 6:
                if (smoothedFr8 == null) {
                    smoothedFr3 = AudioUtil2.nullIfLowMemory("fr24PerOctMovingAvg3rdYdB.2", smoothedFr3);
                    smoothedFrOct = AudioUtil2.nullIfLowMemory("fr24PerOctMovingAvgOctYdB.2", smoothedFrOct);
                    int length = frPerOctDb.length;
                    smoothedFr8 = new double[length];
                    for (int i = 0; i < length; i++) {
                        double summe = 0;
                        int anzahl = 0;
                        for (int j = i - 2; j < i + 3; j++) {
                            if (j >= 0 && j < length) {
                                summe += frPerOctDb[j];
                                anzahl++;
                            }
                        }
                        smoothedFr8[i] = summe / anzahl;
                    }
                    AudioUtil2.subtractPeak(smoothedFr8);
                }
                return smoothedFr8[idx];
            case 7:
                if (smoothedFr3 == null) {
                    smoothedFr8 = AudioUtil2.nullIfLowMemory("fr24PerOctMovingAvg8thYdB.1", smoothedFr8);
                    smoothedFrOct = AudioUtil2.nullIfLowMemory("fr24PerOctMovingAvgOctYdB.1", smoothedFrOct);
                    int length = frPerOctDb.length;
                    smoothedFr3 = new double[length];
                    for (int i = 0; i < length; i++) {
                        double summe = 0;
                        int anzahl = 0;
                        for (int j = i - 4; j < i + 5; j++) {
                            if (j >= 0 && j < length) {
                                summe += frPerOctDb[j];
                                anzahl++;
                            }
                        }
                        smoothedFr3[i] = summe / anzahl;
                    }
                    AudioUtil2.subtractPeak(smoothedFr3);
                }
                return smoothedFr3[idx];
            case 8:
                if (smoothedFrOct == null) {
                    smoothedFr8 = AudioUtil2.nullIfLowMemory("fr24PerOctMovingAvg8thYdB.3", smoothedFr8);
                    smoothedFr3 = AudioUtil2.nullIfLowMemory("fr24PerOctMovingAvg3rdYdB.3", smoothedFr3);
                    int length = frPerOctDb.length;
                    smoothedFrOct = new double[length];
                    for (int i = 0; i < length; i++) {
                        double summe = 0;
                        int anzahl = 0;
                        for (int j = i - 11; j < i + 12; j++) {
                            if (j >= 0 && j < length) {
                                summe += frPerOctDb[j];
                                anzahl++;
                            }
                        }
                        smoothedFrOct[i] = summe / anzahl;
                    }
                    AudioUtil2.subtractPeak(smoothedFrOct);
                }
                return smoothedFrOct[idx];
            default: {
                int FACTOR = getFactor_AnzahlPunkteProOctaveTG(f24Int);
                int DELTA_MIN = 0;
                // Example at 1/8 octave: factor 3 and idx 5 average points 14 to 16, while idx 0
                // averages points 0 to 2 because the block may not start below 0.
                int q6 = idx * FACTOR;
                if (q6 - FACTOR / 2 >= 0)
                    DELTA_MIN = -FACTOR / 2;
                int DELTA_MAX = FACTOR + DELTA_MIN - 1;
                if (q6 + DELTA_MAX > frPerOctDb.length - 1)
                    DELTA_MAX = frPerOctDb.length - 1 - q6;

                double sum = 0;
                for (int k = DELTA_MIN; k <= DELTA_MAX; k++) {
                    sum += frPerOctDb[q6 + k];
                }
                return sum / (DELTA_MAX - DELTA_MIN + 1);
            }
        }
    }

    /**
     * Computes once, and caches, the floor reflection between the speaker of this channel and the
     * current microphone. A speaker or microphone at height 0 gives kind 1 or 2. Otherwise the
     * first cancellation frequency is 343 / (2 * path difference) between the direct and the
     * floor-mirrored path. The result stores the level difference from that frequency to one
     * octave above. When the curve does not cover both points, null is cached and the next call
     * tries again.
     */
    public final MeasurementSeries2 getFloorBounce(Activity ctx) {
        if (floorBounce == null) {
            BubbleCoordinate ctp = distanceInfo.getOrCreateSpeaker(channel, false);
            BubbleCoordinate stp = distanceInfo.currentMicrophone(ctx);
            MeasurementSeries2 result = null;
            if (stp == null) {
                FileUtils.logError(
                        ctx,
                        "MeasurementSeries",
                        "49684 _m=".concat(summary(ctx)),
                        null);
            } else if (ctp != null) {
                int dx = ctp.x - stp.x;
                int dy = ctp.y - stp.y;
                double xyDistance = Math.sqrt(dy * dy + dx * dx);

                if (ctp.z == 0) {
                    result = new MeasurementSeries2(ctx, this, 1);
                } else if (stp.z == 0) {
                    result = new MeasurementSeries2(ctx, this, 2);
                } else {
                    int dz = ctp.z - stp.z;
                    double xyDistanceSquare = xyDistance * xyDistance;
                    // Both at 1000 mm height, 2000 mm apart: the direct path is 2.0 m, the
                    // mirrored path 2.83 m, and the difference 0.83 m puts the first cancellation
                    // near 207 Hz.
                    double distance1 = Math.sqrt(dz * dz + xyDistanceSquare) / 1000.;
                    int dzMirrored = ctp.z + stp.z;
                    double distance2 = Math.sqrt(dzMirrored * dzMirrored + xyDistanceSquare) / 1000.;
                    double deltaL_Meter = distance2 - distance1;
                    if (!(deltaL_Meter < 0)) {
                        double fErsteAusloeschung_Hz = 343.0
                                / (2.0 * deltaL_Meter);
                        int idxFErsteAusloeschung =
                                FrequencyTable.indexOf(fErsteAusloeschung_Hz);
                        int idxDamit4linInterpol = idxFErsteAusloeschung + 24;
                        if (idxFErsteAusloeschung < 0) {
                            FileUtils.logError(ctx, "MeasurementSeries",
                                    "38554 idxFErsteAusloeschung="
                                            + idxFErsteAusloeschung
                                            + " fErsteAusloeschung_Hz="
                                            + fErsteAusloeschung_Hz
                                            + " deltaL_m="
                                            + deltaL_Meter
                                            + "="
                                            + distance2
                                            + "-"
                                            + distance1,
                                    null);
                        } else {
                            ensureFrTd(3, ctx, "innerGetFloorBounce");
                            if (idxFErsteAusloeschung - startIndex >= 0) {
                                FRSMOO mode = FRSMOO.OCT_24;
                                if (idxDamit4linInterpol - startIndex <= getFrLength(ctx, mode) - 1) {
                                    double yFErsteAusloeschung = getFrValue(idxFErsteAusloeschung
                                            - startIndex, mode);
                                    double y1 = getFrValue(idxDamit4linInterpol
                                            - startIndex, mode);
                                    result = new MeasurementSeries2(ctx, this,
                                            fErsteAusloeschung_Hz, distance1, distance2, y1
                                            - yFErsteAusloeschung);
                                    result.m = this;
                                    result.index = 4;
                                }
                            }
                        }
                    }
                }
            }
            floorBounce = result;
        }
        return floorBounce;
    }

    /**
     * Recomputes when any of the four range arguments differs from the cached analysis. The input
     * is the response in 16- or 32-sample peak-energy dB blocks (mode 32) plus
     * AnalysisRunner.computeCom on the full response.
     */
    public final synchronized PitchCandidates getIrAnalysis(
            Context ctx, int _T60StartParm, int _T60EndParm,
            ValueType2 _t60StartParmTyp, ValueType2 _t60EndParmTyp, String irAnalysisCause
    ) {
        PitchCandidates current = this.irAnalysis;
        if ((current == null)
                || (current.rangeStart != _T60StartParm)
                || (current.rangeEnd != _T60EndParm)
                || (current.startPoint != _t60StartParmTyp)
                || (current.endPoint != _t60EndParmTyp)) {
            ensureFrTd(3, ctx, "getIRAnalysis");
            String dbg = "getIRAnalysis(_T60StartParm=" + _T60StartParm + " _T60EndParm=" + _T60EndParm
                    + " _t60StartParmTyp=" + _t60StartParmTyp + " _t60EndParmTyp=" + _t60EndParmTyp
                    + ") by " + irAnalysisCause
                    + "\n seriesDir=" + getSeriesName(false) + " " + channel + " IR: ";
            this.irAnalysis = AnalysisRunner.analyzeIr(ctx, compressIr(Double.NaN, sampleRate, 32, irBuffer, ctx),
                    AnalysisRunner.computeCom(irBuffer, sampleRate, SetupPreferenceActivity.calibrationIndex, ctx),
                    _T60StartParm, _T60EndParm, _t60StartParmTyp, _t60EndParmTyp,
                    sampleRate, dbg);
        }
        return this.irAnalysis;
    }

    /**
     * Recomputes compressedIr when there is none, when its mode differs, or when the window
     * changed for one of the windowed modes. The method returns the number of compressed samples,
     * or -1 when there are none.
     */
    public final int prepareIr(Activity ctx, int compressMode, double winSec) {
        synchronized (this) {
            boolean newCutparm = winSec != windowSec
                    && (compressMode == 4 || compressMode == 2048 || compressMode == 64 || compressMode == 256);
            if ((compressedIr == null) || (compressedIr.irMajor != compressMode) || newCutparm) {
                ensureFrTd(3, ctx, "prepareIr");
                windowSec = winSec;
                compressedIr = compressIr(winSec, sampleRate, compressMode, irBuffer, ctx);
            }
        }
        SampleBlock block = compressedIr;
        if (block != null && block.samples != null) {
            return block.samples.length;
        }
        return -1;
    }

    /**
     * Time in ms of compressed sample posIR, moved by the user's first-peak shift and 10 ms
     * earlier: with 16 samples per value at 48000 Hz, position 300 gives 90 ms.
     */
    public final double getIrTime(int posIR) {
        double sr = sampleRate;
        double timeInMilliSeconds = (posIR + 0.0) * (compressedIr.irMinor * 1000.0) / sr;
        int shift = (firstPeakUser != 1073741823)
                && (firstPeakFound != 1073741823) ? (firstPeakFound - firstPeakUser) : 0;
        return shift * 1000. / sr + timeInMilliSeconds - 10;
    }

    /**
     * Mode 2 reads the full-rate response; any other value reads compressedIr whatever its mode.
     * -7777 and -8888 signal an index out of range or missing data.
     */
    public final synchronized double getIrValue(int idx, int amplitudeMode) {
        if (amplitudeMode == 2) {
            SpectrumBuffer ir = irBuffer;
            if ((ir != null) && (ir.values.length > idx)) {
                return ir.values[idx];
            }
            return -7777.;
        }
        SampleBlock block = compressedIr;
        if (block != null) {
            double[] samples = block.samples;
            boolean hasSamples = samples != null;
            if (hasSamples && samples.length > idx) {
                return samples[idx];
            }
        }
        return -8888.;
    }

    /**
     * Computes once, and caches, the ratio of the mean compressed level between the later limits
     * to the mean in the direct-sound range, using mode 16 with a 1.0 window. Later calls return
     * the cached value whatever arguments they pass. A range without samples gives NaN or
     * infinity, which is cached too.
     */
    public final LevResult getLEV(Activity ctx, int _directSoundStartMs,
                                  int _inDirectSoundStartMs, int _inDirectSoundEndMs) {
        if (levResult == null) {
            LevResult result;
            try {
                int anz = prepareIr(ctx, 16, 1.0);
                double averageDirektschall = 0;
                int anzDirektschall = 0;
                int anzNachDirekschall = 0;
                double averageNachDirekschall = 0;
                for (int i = 0; i < anz; i++) {
                    double time = getIrTime(i);
                    double val = getIrValue(i, 16);
                    if ((time > _directSoundStartMs)
                            && (time < _inDirectSoundStartMs)) {
                        anzDirektschall++;
                        averageDirektschall += val;
                    } else if ((time > _inDirectSoundStartMs)
                            && (time < _inDirectSoundEndMs)) {
                        anzNachDirekschall++;
                        averageNachDirekschall += val;
                    } else if (time > _inDirectSoundEndMs)
                        break;
                }
                double lev = averageNachDirekschall / anzNachDirekschall
                        / (averageDirektschall / anzDirektschall);
                result = new LevResult();
                result.value = lev;
            } catch (Exception ex) {
                FileUtils.logError(ctx, "MeasurementSeries",
                        "59305 innerGetLEV _m=" + this + "_directSoundStartMs="
                                + _directSoundStartMs + " _inDirectSoundStartMs="
                                + _inDirectSoundStartMs + " _inDirectSoundEndMs="
                                + _inDirectSoundEndMs,
                        ex);
                result = null;
            }
            levResult = result;
        }
        return levResult;
    }

    /** Name of the microphone position (report tables), else the directory's base name. */
    public final String positionName() { BubbleCoordinate mic = distanceInfo.currentMicrophone(null); String name = mic != null ? mic.positionName : null; return name != null ? name : getDirBaseName(); }

    /**
     * Last component of dirName: "LIST_Kitchen/FL_3" gives "FL_3".
     */
    public final String getDirBaseName() {
        String separator = File.separator;
        int indexOf = dirName.indexOf(separator);
        return indexOf >= 0 ? dirName.substring(dirName.lastIndexOf(separator) + 1) : dirName;
    }

    /**
     * The position number GuidedMeasurementActivity appends to the directory name ("FL_3" gives
     * 3); 0 when the base name ends in no digit.
     */
    public final int getIndex() {
        String base = getDirBaseName();
        int i = base.length();
        while (i > 0 && Character.isDigit(base.charAt(i - 1))) {
            i--;
        }
        // At most the last 9 digits are parsed, so the number always fits in an int.
        return i == base.length() ? 0 : Integer.parseInt(base.substring(Math.max(i, base.length() - 9)));
    }

    /**
     * Number of phase points after prepareTd has run for the mode and shift.
     */
    public final int getTdLength(Context ctx, int modus0_1_2, double timeShiftInMs) {
        prepareTd(ctx, modus0_1_2, timeShiftInMs);
        return tdOffset.length;
    }

    /**
     * Table frequency of point idx of the unsmoothed curves.
     */
    public final double getFreqAt(int idx) {
        return FrequencyTable.frequencies[startIndex + idx];
    }

    /**
     * New measurement before recording; it starts checked, and its inverse sweep file name is
     * derived from the sweep parameters.
     */
    public Measurement(String dirName, Channel ch, String lineColor,
                        double sweepDurationSec, double freqLow, double freqHigh, int sampleRate) {
        this.dirName = dirName;
        this.inverseSweepFile = LogSweepGenerator.fileName(true, sweepDurationSec, freqLow, freqHigh, sampleRate);
        this.channel = ch;
        this.lineColor = lineColor;
        this.sweepDurationSec = sweepDurationSec;
        this.freqLow = freqLow;
        this.freqHigh = freqHigh;
        this.sampleRate = sampleRate;
        checked = true;
    }

    /**
     * Measurement with only a directory; every other field keeps its default.
     */
    public Measurement(String dirName) {
        this.dirName = dirName;
    }
}
