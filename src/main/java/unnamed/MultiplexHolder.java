/*
 * One class implements many unrelated callback interfaces, and each instance serves only a few of
 * them. The int kind, fixed at construction, picks the behaviour, and the untyped target holds the
 * object each method casts to its own expected type. Calling a method whose cast does not fit the
 * target throws ClassCastException. The room-acoustics methods read level and goal ranges from the
 * application's cached settings and build on one another: classifyReverberation uses
 * computeAverageT60, and buildReverbText combines both with computeEbuReflectionGrade. Playback
 * callbacks on a MusicServiceBase target post work to the Handler in its valueHolder.primary, or
 * drop the event when that Handler is null.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.BillingActivity2023;
import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.MainActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SettingKeys;
import unnamed.Measurement.FRSMOO;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.Reference;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Because every interface method casts target to its own type, a caller has to pair the
 * constructor or kind it uses with the methods it later calls.
 */
public final class MultiplexHolder implements ReferenceCallback, ServiceCallback, ViewCallback, StateListener, BillingCallback, FrameListener, PositionListener, SinkListener, TaskCallback, ErrorListener, PreferenceStore, ViewCheck, AudioSink {

    public static volatile MultiplexHolder instance;
    /**
     * Used by kind 1 as the second factory in its chain when the reflective factory lookup fails.
     */
    public static final DefaultInfoFactory defaultFactory = new DefaultInfoFactory(1);
    public static final DefaultRegistry defaultRegistry = new DefaultRegistry();
    /**
     * Set once per instance, then read by the constructor switch, onProgressChanged (8),
     * createSink (22), toString (7) and writeBuffers (23) to pick a branch.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind: for example a File for 6, a ContentInfo for 7, an
     * ArrayDeque for 25 or a MusicServiceBase for the playback callbacks.
     */
    public Object target;

    /**
     * Builds target from kind alone. Kind 1 gets a factory chain, 25 an empty ArrayDeque, 29 an
     * AtomicBoolean set to false, and 5 leaves target null. Every other kind falls through to an
     * empty HashSet.
     */
    public MultiplexHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                MessageInfoFactory delegateFactory;
                // Any failure in the reflective lookup, such as a missing class or method or a
                // failed invoke, is caught here and falls back to defaultFactory.
                try {
                    delegateFactory = (MessageInfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    delegateFactory = defaultFactory;
                }

                // Order matters in the chain: DefaultInfoFactory.instance comes first and the
                // reflective or default delegate second.
                MessageInfoFactory[] factories = new MessageInfoFactory[]{DefaultInfoFactory.instance, delegateFactory};
                FactoryChain chain = new FactoryChain();
                chain.factories = factories;
                Charset utf8 = ByteUtil.UTF8;
                target = chain;
                return;
            }
            // Returns before the HashSet default, so target stays null for kind 5.
            case 5: {
                return;
            }
            case 25: {
                this.target = new ArrayDeque();
                return;
            }
            case 29: {
                this.target = new AtomicBoolean(false);
                return;
            }
        }

        this.target = new HashSet();
    }

    /**
     * Both flags must read true for the load to go through LoadAdTask on the background executor.
     * Otherwise an AdLoader built with mode 0 and the request's ad unit id loads at once on the
     * calling thread.
     */
    public static void loadAd(Context ctx, AdRequest adReq, AdCallback callback) {
        FlagKeys.initialize(ctx);
        if ((Boolean) AdFlags.backgroundLoading.getValue()) {
            FlagKey key = FlagKeys.CONSENT_CHECK;
            if ((Boolean) SettingsHolder.instance.flags.read(key)) {
                ExecutorHolder.backgroundExecutor.execute(new LoadAdTask(ctx, adReq, callback));
                return;
            }
        }
        (new AdLoader(ctx, 0, adReq.adUnitId)).load(callback);
    }

    /**
     * Prints one line to standard error: the entry's time in ISO-like form, the call site, then
     * msg. It prints only when the entry has a call site.
     */
    public static void logError(String msg, LogEntry entry) {
        StringBuilder builder = new StringBuilder();
        // Converts nanoseconds to milliseconds for Date. For example, 1,500,000,000 ns becomes
        // 1,500 ms.
        Date date = new Date(entry.timestampNanos / 1000000L);
        builder.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
        builder.append(": logging error [");
        LogCallSite callSite = entry.callSite;
        if (callSite != null) {
            UriUtils.appendCallSite(1, callSite, builder);
            builder.append("]: ").append(msg);
            System.err.println(builder);
            System.err.flush();
            return;
        }
        // Reached only when callSite is null, and in that case nothing is written to standard
        // error.
        StateErrors.illegalState("cannot request log site information prior to postProcess()");
    }

    /**
     * Reads frequency and thickness pairs from settings, or falls back to a built-in table. Each
     * frequency is tried as a split point over the octave-smoothed responses of all measurements.
     * The split with the largest mean dB difference between above and below is described, and
     * absorber advice follows from the series classifier's reverberation class. Any exception logs
     * an error and returns an empty string, and partial text is lost.
     */
    public String buildRecommendationHtml(Measurements2 ctx, MeasurementSeriesReport series) {
        final Vector<Measurement> measurements = series.measurements;
        final FRSMOO smooth = FRSMOO.OCT_1;
        final ResponseActivity activity = (ResponseActivity) this.target;
        StringBuilder html = new StringBuilder();

        try {
            Vector<Integer> xDisplay = new Vector<>();
            Vector<Integer> gradeValsDbList = new Vector<>();
            // This note is added to the output only when the default table below is used.
            String text = AudioUtil2.pickLocalized("Note: in the SETTINGS tab, section \"Porous Absorber\", specifications can be stored according to the manufacturer's specifications. ",
                    "Hinweis: im Tab SETTINGS, Abschnitt  section \"Porous Absorber\" k\u00f6nnen Vorgaben nach Herstellerangaben hinterlegt werden. ");
            String warningText;
            try {
                PluginDataManager dataManager;
                // Pairs are read in step, so extra tokens in the longer list are ignored.
                StringTokenizer stFreq = new StringTokenizer(
                        (String) (dataManager = ApplicationHifiApps.apsManager).cachedValues.get(SettingKeys.KEY_ABSORBER_FREQS),
                        ","
                );
                // The allplugins markers are removed from the thickness string before it is split
                // on commas.
                StringTokenizer stDb = new StringTokenizer(((String) dataManager.cachedValues.get(SettingKeys.KEY_ABSORBER_THICKNESS)).replace(",allplugins", "").replace("allplugins", ""), ",");
                while (stFreq.hasMoreTokens() && stDb.hasMoreTokens()) {
                    xDisplay.add(Integer.parseInt(stFreq.nextToken().trim()));
                    gradeValsDbList.add(Integer.parseInt(stDb.nextToken().trim()));
                }
                warningText = "";
            } catch (Exception e) {
                String error = e.getLocalizedMessage();
                warningText = AudioUtil2.pickLocalized(" The currently set values could not be read: " + error, " Die momentan hinterlegten Werte konnten nicht gelesen werden: " + error);
            }

            try {
                // fall back to default frequency / thickness pairs
                if (xDisplay.size() < 2 || gradeValsDbList.size() < 2) {
                    // With fewer than two pairs, any partial lists are discarded entirely so that
                    // the default table is not mixed with parsed values.
                    xDisplay.clear();
                    gradeValsDbList.clear();
                    int[] freqs = new int[]{140, 200, 500, 1200, 2500, 7000, 20000};
                    int[] gradeValsDb = new int[]{15, 10, 5, 3, 2, 1, 1};

                    for (int i = 0; i < 7; ++i) {
                        xDisplay.add(freqs[i]);
                        gradeValsDbList.add(gradeValsDb[i]);
                    }

                    // The note and any read-error warning are shown only in this fallback case.
                    html.append("<br/><br/>" + text + warningText + "<br/><br/>");
                }
            } catch (Exception e) {
                FileUtils.logError(activity, "ResponseActivityHtml", "34536 ", e);
            }

            // If no split point ever has data on both sides, these stay at zero and the text
            // reports a balanced response with 0 cm thickness.
            int steepestClassifiedFreq = 0;
            int recommendedThickness = 0;
            double maxAbsDifferenceDb = 0.0;

            for (int i = 0; i < xDisplay.size(); ++i) {
                final Integer freqHz = xDisplay.get(i);
                Iterator iter = measurements.iterator();
                int countAbove = 0;
                int countBelow = 0;
                double sumAboveDb = 0.0;
                double sumBelowDb = 0.0;

                while (iter.hasNext()) {
                    final Measurement m = (Measurement) iter.next();
                    final int length = m.getFrLength(activity, smooth);

                    for (int j = 0; j < length; ++j) {
                        double hz = m.getFrFreq(j, smooth);
                        double db = m.getFrValue(j, smooth);
                        // Only points from 80 to 5000 Hz inclusive count toward either side.
                        if (!(hz < 80.0D) && !(hz > 5000.0D)) {
                            // A point lying exactly on the split frequency counts as above.
                            if (hz < freqHz.intValue()) {
                                ++countBelow;
                                sumBelowDb += db;
                            } else {
                                ++countAbove;
                                sumAboveDb += db;
                            }
                        }
                    }
                }

                // A split is skipped unless both sides have at least one point, which keeps both
                // means defined.
                if (countAbove > 0 && countBelow > 0) {
                    // A positive value means the band above the split is louder. For example, a
                    // mean of -5 dB above and -20 dB below gives +15, which is reported as
                    // stronger above.
                    double diffDb = sumAboveDb / countAbove - sumBelowDb / countBelow;
                    // A strict comparison means that on equal magnitudes the earlier frequency in
                    // the list is kept.
                    if (Math.abs(diffDb) > Math.abs(maxAbsDifferenceDb)) {
                        steepestClassifiedFreq = freqHz;
                        recommendedThickness = gradeValsDbList.get(i);
                        maxAbsDifferenceDb = diffDb;
                    }
                }
            }

            // The magnitude is rounded to whole dB. For example, -12.6 becomes "13 dB".
            final String diffStr = String.format(Locale.ENGLISH, "%.0f dB", Math.abs(maxAbsDifferenceDb));
            final char classId = series.classifier.classifyReverberation(measurements);
            // Scans the measurements in ctx.settings, not the series. Any one without a reference
            // position adds an asterisk to the advice and sets ctx.hasWarnings, which this code
            // never clears.
            Iterator liter = ((SettingKeys) ctx.settings).measurements.iterator();
            boolean missingSpk = false;
            while (liter.hasNext()) {
                missingSpk |= ((Measurement) liter.next()).distanceInfo.referencePosition == null;
            }
            ctx.hasWarnings |= missingSpk;
            String asterisk;
            if (missingSpk) {
                asterisk = "* ";
            } else {
                asterisk = "";
            }
            // Differences within ±10 dB, inclusive, count as balanced. Beyond that, the sign picks
            // the below or above wording.
            if (maxAbsDifferenceDb < -10.0D) {
                html.append(AudioUtil2.pickLocalized(" The average frequency response below " + steepestClassifiedFreq + " Hz appears " + diffStr + " stronger.", " Die Frequenzg&auml;nge sind im Durchschnitt unterhalb von " + steepestClassifiedFreq + " Hz um " + diffStr + " angehoben."));
            } else if (maxAbsDifferenceDb > 10.0D) {
                html.append(AudioUtil2.pickLocalized(" The average frequency response above " + steepestClassifiedFreq + " Hz appears " + diffStr + " stronger.", " Die Frequenzg&auml;nge sind im Durchschnitt oberhalb von " + steepestClassifiedFreq + " Hz um " + diffStr + " angehoben."));
            } else {
                html.append(AudioUtil2.pickLocalized("The frequency responses are well balanced.", " Die Frequenzg&auml;nge sind ausgewogen."));
            }

            String recommendAbsorption = AudioUtil2.pickLocalized(" So porous absorber with " + recommendedThickness + " cm thickness** or carpet could improve the listening event" + asterisk + ".", " Deshalb sind Absorber mit einer Dicke von " + recommendedThickness + " cm** empfehlenswert" + asterisk + ".");
            String removeBass = AudioUtil2.pickLocalized(" Therefore, absorbers that also cover the bass range are recommended. (see table with room modes for concrete values.)" + asterisk, " Deshalb sind Absorber, die auch den Bass-Bereich abdecken empfehlenswert (siehe Tabelle mit Raummoden f&uuml;r konkrete Werte.)" + asterisk);
            String noAbsorber = AudioUtil2.pickLocalized(" This also speaks in favour of not using absorbers at all or only to eliminate individual local reflections" + asterisk + ".", " Das spricht auch daf\u00fcr, Absorber gar nicht oder nur zur Bek\u00e4mpfung einzelner lokaler Reflexionen einzusetzen" + asterisk + ".");
            String reduceAbsorption = AudioUtil2.pickLocalized(" So porous absorber with " + recommendedThickness + " cm thickness**  would result in a warmer, but also (even) drier sound" + asterisk + ".", " Absorber mit einer Dicke von " + recommendedThickness + " cm** w\u00fcrden zu einem w\u00e4rmeren, aber auch (noch) trockeneren Klang f\u00fchren" + asterisk + ".");
            // B and D add nothing for a bass-heavy tilt. For a treble-heavy tilt they give the
            // warmer-but-drier thickness with a footnote, and otherwise advise no absorbers. O and
            // R advise bass absorbers for a bass-heavy tilt and recommend the thickness with a
            // footnote for a treble-heavy tilt. When balanced, O advises no absorbers and R bass
            // absorbers. V always gives the no-recommendation sentence. Any other character adds
            // nothing.
            switch (classId) {
                case 'B':
                    html.append(AudioUtil2.pickLocalized("", ""));
                    if (maxAbsDifferenceDb < -10.0D) {
                        break;
                    } else if (maxAbsDifferenceDb > 10.0D) {
                        html.append(reduceAbsorption);
                        html.append(AudioUtil2.pickLocalized("<br/><br/>** This recommended  value should only be used if no manufacturer-specific frequency specifications (according ISO 354:2003 or ASTM C423) are available.<br/>", "<br/><br/>** Falls Herstellerangaben gem. ISO 354:2003 oder ASTM C423 vorliegen, sollten diese verwendet werden."));
                    } else {
                        html.append(noAbsorber);
                    }
                    break;
                case 'D':
                    if (maxAbsDifferenceDb < -10.0D) {
                        break;
                    } else if (maxAbsDifferenceDb > 10.0D) {
                        html.append(reduceAbsorption);
                        html.append(AudioUtil2.pickLocalized("<br/><br/>** This recommended  value should only be used if no manufacturer-specific frequency specifications (according ISO 354:2003 or ASTM C423) are available.<br/>", "<br/><br/>** Falls Herstellerangaben gem. ISO 354:2003 oder ASTM C423 vorliegen, sollten diese verwendet werden."));
                        break;
                    } else {
                        html.append(noAbsorber);
                        break;
                    }
                case 'O':
                    html.append(AudioUtil2.pickLocalized("", ""));
                    if (maxAbsDifferenceDb < -10.0D) {
                        html.append(removeBass);
                    } else if (maxAbsDifferenceDb > 10.0D) {
                        html.append(recommendAbsorption);
                        html.append(AudioUtil2.pickLocalized("<br/><br/>** This recommended  value should only be used if no manufacturer-specific frequency specifications (according ISO 354:2003 or ASTM C423) are available.<br/>", "<br/><br/>** Falls Herstellerangaben gem. ISO 354:2003 oder ASTM C423 vorliegen, sollten diese verwendet werden."));
                    } else {
                        html.append(noAbsorber);
                    }
                    break;
                case 'R':
                    if (maxAbsDifferenceDb < -10.0D) {
                        html.append(removeBass);
                    } else if (maxAbsDifferenceDb > 10.0D) {
                        html.append(recommendAbsorption);
                        html.append(AudioUtil2.pickLocalized("<br/><br/>** This recommended  value should only be used if no manufacturer-specific frequency specifications (according ISO 354:2003 or ASTM C423) are available.<br/>", "<br/><br/>** Falls Herstellerangaben gem. ISO 354:2003 oder ASTM C423 vorliegen, sollten diese verwendet werden."));
                    } else {
                        html.append(removeBass);
                    }
                    break;
                case 'V':
                    html.append(AudioUtil2.pickLocalized(" Therefore, no profound recommendation can be made for or against absorbers.", " Deshalb kann keine fundierte Empfehlung f&uuml;r oder gegen Absorber gegeben werden."));
            }
            return html.toString();
        } catch (Exception e) {
            FileUtils.logError(activity, "ResponseActivityHtml", "38954 ", e);
            return "";
        }
    }

    /**
     * Collects each measurement's non-NaN rangeEnd from the IR analysis and returns their plain
     * mean as the score. With no valid values the score is NaN. No short or ratio text is set,
     * only the direct-sound note.
     */
    public RatingResult computeDirectSoundGradeAvg(Vector<Measurement> measures) {
        Vector<Double> gradesT60 = new Vector<>();

        for (Measurement m : measures) {
            PluginDataManager apsManager = ApplicationHifiApps.apsManager;
            // The level-range setting is parsed for the number before and after the dots, with -5
            // and -30 as fallbacks. Their absolute values go to the analysis.
            int lowThreshDb = AudioUtil2.parseIntBeforeDots(-5, (String) apsManager.cachedValues.get(SettingKeys.KEY_IR_LEVEL_RANGE));
            int highThreshDb = AudioUtil2.parseIntAfterDots(-30, (String) apsManager.cachedValues.get(SettingKeys.KEY_IR_LEVEL_RANGE));
            PitchCandidates irA = m.getIrAnalysis((ResponseActivity) this.target, Math.abs(lowThreshDb), Math.abs(highThreshDb), ValueType2.DB_VALUE, ValueType2.DB_VALUE, "getAvgGradeStdDevDirectSound");
            if (!Double.isNaN(irA.rangeEnd)) {
                gradesT60.add(irA.rangeEnd);
            }
        }

        double avgGradeS;
        if (gradesT60.isEmpty()) {
            avgGradeS = Double.NaN;
        } else {
            double sumGradeS = 0.0D;

            for (double t60 : gradesT60) {
                sumGradeS += t60;
            }

            avgGradeS = sumGradeS / (double) gradesT60.size();
            if (gradesT60.size() >= 2) {
                double gradeS2Sum = 0.0D;

                for (double t60 : gradesT60) {
                    gradeS2Sum += (t60 - avgGradeS) * (t60 - avgGradeS);
                }

                double stdDev = Math.sqrt(gradeS2Sum / (double) gradesT60.size());
                double sqrtCount = Math.sqrt((double) gradesT60.size());
            }
        }

        // The result carries only the mean and does not include any spread.
        return new RatingResult(avgGradeS, (String) null, (String) null, SettingKeys.DIRECT_SOUND_NOTE);
    }

    /**
     * A measurement counts as valid when irA.step is not NaN, and as ok when step ≤ 50. The grade
     * is the mean step / 100. Example: steps 30 and 70 give a mean of 50, a grade of 0.5 and the
     * summary "1/2 ok. &empty; …".
     */
    public RatingResult computeEbuReflectionGrade(Vector<Measurement> measures) {
        PluginDataManager apsManager = ApplicationHifiApps.apsManager;
        int lowThreshDb = AudioUtil2.parseIntBeforeDots(-5, (String) apsManager.cachedValues.get(SettingKeys.KEY_IR_LEVEL_RANGE));
        int highThreshDb = AudioUtil2.parseIntAfterDots(-30, (String) apsManager.cachedValues.get(SettingKeys.KEY_IR_LEVEL_RANGE));
        int cntMeasuresValidRefl = 0;
        int cntGradeOk = 0;
        double sumOfGrades = 0.0D;

        for (Measurement m : measures) {
            PitchCandidates irA = m.getIrAnalysis((ResponseActivity) this.target, Math.abs(lowThreshDb), Math.abs(highThreshDb), ValueType2.DB_VALUE, ValueType2.DB_VALUE, "getEBU3276_reflectionPeakGrade");
            // A NaN step leaves the measurement out of both the valid count and the sum.
            if (!Double.isNaN(irA.step)) {
                ++cntMeasuresValidRefl;
                if (irA.step <= 50.0D) {
                    ++cntGradeOk;
                }

                sumOfGrades += irA.step;
            }
        }

        // With no valid measurement, the result is "unknown" with a NaN score, which callers such
        // as buildReverbText treat as reflections not ok.
        if (cntMeasuresValidRefl == 0) {
            return new RatingResult("unknown", Double.NaN);
        } else {
            double eq_t60_grade = sumOfGrades / (double) cntMeasuresValidRefl / 100.0D;
            String eqShortTxt = SettingKeys.REFLECTION_SHORT_TEXT;
            String ratio = SettingKeys.REFLECTION_RATIO_TEXT;
            RatingResult rr = new RatingResult(eq_t60_grade, eqShortTxt, ratio, null);
            // The &empty; prefix marks the value as an average and is left out for a single
            // measurement.
            String diffToAllEntries = cntMeasuresValidRefl == 1 ? "" : "&empty; ";
            StringBuilder summaryBuilder;
            // Three summary forms: everything ok ("ok." or "all ok."), nothing ok ("not"/"none",
            // or the German "nicht"/"keine"), or a mixed count such as "1/2 ok.". A single
            // measurement drops the count.
            if (cntMeasuresValidRefl == cntGradeOk) {
                summaryBuilder = new StringBuilder();
                String msg = cntMeasuresValidRefl == 1 ? "" : "all ";
                // Prefixes the summary the RatingResult already holds.
                rr.summary = summaryBuilder.append(msg).append("ok. ").append(diffToAllEntries).append(rr.summary).toString();
                return rr;
            } else if (cntGradeOk == 0) {
                summaryBuilder = new StringBuilder();
                String msg = cntMeasuresValidRefl == 1 ? "not " : "none ";
                String msg2 = AudioUtil2.pickLocalized(msg, cntMeasuresValidRefl == 1 ? "nicht " : "keine ");
                rr.summary = summaryBuilder.append(msg2).append("ok. ").append(diffToAllEntries).append(rr.summary).toString();
                return rr;
            } else {
                summaryBuilder = new StringBuilder();
                String msg = cntMeasuresValidRefl == 1 ? "" : cntGradeOk + "/" + cntMeasuresValidRefl;
                rr.summary = summaryBuilder.append(msg).append(" ok. ").append(diffToAllEntries).append(rr.summary).toString();
                return rr;
            }
        }
    }

    /**
     * Averages the rangeStart value of each measurement's IR analysis, counting only values
     * strictly between 100 and 5000 ms. NaN fails both comparisons and is also skipped. For
     * example, 400, 600 and 6000 give 500. With nothing valid, the result is NaN.
     */
    public double computeAverageT60(Vector<Measurement> measures) {
        PluginDataManager apsManager = ApplicationHifiApps.apsManager;
        int lowThreshDb = AudioUtil2.parseIntBeforeDots(-5, (String) apsManager.cachedValues.get(SettingKeys.KEY_IR_LEVEL_RANGE));
        int highThreshDb = AudioUtil2.parseIntAfterDots(-30, (String) apsManager.cachedValues.get(SettingKeys.KEY_IR_LEVEL_RANGE));
        int cntMeasuresValidT60 = 0;
        double sumOfT60 = 0.0D;

        for (Measurement m : measures) {
            ValueType2 valueType = ValueType2.DB_VALUE;
            PitchCandidates irA = m.getIrAnalysis((ResponseActivity) this.target, Math.abs(lowThreshDb), Math.abs(highThreshDb), valueType, valueType, "getT60avg");
            double t60ms = irA.rangeStart;
            if (t60ms > 100.0D && t60ms < 5000.0D) {
                ++cntMeasuresValidT60;
                sumOfT60 += t60ms;
            }
        }

        if (cntMeasuresValidT60 == 0) {
            return Double.NaN;
        } else {
            double avgT60 = sumOfT60 / (double) cntMeasuresValidT60;
            return avgT60;
        }
    }

    /**
     * With the default goal range of 300 to 800 ms: 250 gives D, 500 gives B, 1200 gives O, and
     * 2000 gives R. The limits are at most the lower goal, at most the upper goal, at most twice
     * the upper goal, and below 5000. Because computeAverageT60 only averages values under 5000, a
     * V here comes only from a NaN average.
     */
    public char classifyReverberation(Vector<Measurement> measures) {
        double t60Avg = this.computeAverageT60(measures);
        PluginDataManager apsManager = ApplicationHifiApps.apsManager;
        double t60GoalGt100ms = (double) AudioUtil2.parseIntBeforeDots(300, (String) apsManager.cachedValues.get(SettingKeys.KEY_T60_GOAL_RANGE));
        double t60GoalLw100ms = (double) AudioUtil2.parseIntAfterDots(800, (String) apsManager.cachedValues.get(SettingKeys.KEY_T60_GOAL_RANGE));
        return !Double.isNaN(t60Avg) ? (t60Avg <= t60GoalGt100ms ? 'D' : (t60Avg <= t60GoalLw100ms ? 'B' : (t60Avg <= t60GoalLw100ms * 2.0D ? 'O' : (t60Avg < 5000.0D ? 'R' : 'V')))) : 'V';
    }

    /**
     * Turns the reverberation class into a label and a score: B 0.0, D and O 0.2, R 0.7, and V
     * NaN. Any other character yields an error label with a NaN score.
     */
    public RatingResult getReverbRating(Vector<Measurement> measures) {
        RatingResult rr;
        char classId = this.classifyReverberation(measures);
        switch (classId) {
            case 'B':
                rr = new RatingResult(AudioUtil2.pickLocalized("best", "optimal"), 0.0D);
                return rr;
            case 'D':
                rr = new RatingResult(AudioUtil2.pickLocalized("sound may be dry", "evtl. trockener Klang"), 0.2D);
                return rr;
            case 'O':
                rr = new RatingResult("ok", 0.2D);
                return rr;
            case 'R':
                rr = new RatingResult(AudioUtil2.pickLocalized("sound may be reverberant", "evtl. halliger Klang"), 0.7D);
                return rr;
            case 'V':
                rr = new RatingResult("-", Double.NaN);
                return rr;
            default:
                rr = new RatingResult("Error 86333: " + classId, Double.NaN);
                return rr;
        }
    }

    /**
     * Builds the reverberation paragraph from the average T60, its class, the goal interval, and
     * whether the mean reflection grade is at most 0.5. The output always ends with a newline.
     */
    public String buildReverbText(Vector<Measurement> measures) {
        double t60Avg = this.computeAverageT60(measures);
        StringBuilder html = new StringBuilder();
        ResponseActivity activity = (ResponseActivity) this.target;
        String eqClapShortTxt = activity.getString(StringResourceIds.clap_your_hands);
        PluginDataManager apsManager = ApplicationHifiApps.apsManager;
        double lowThreshMs = AudioUtil2.parseIntBeforeDots(300, (String) apsManager.cachedValues.get(SettingKeys.KEY_T60_GOAL_RANGE));
        double highThreshMs = AudioUtil2.parseIntAfterDots(800, (String) apsManager.cachedValues.get(SettingKeys.KEY_T60_GOAL_RANGE));
        // The millisecond goals are shown in seconds with one decimal. For example, 300 and 800
        // become "0.3 ... 0.8 s".
        String intervalText = new StringBuilder()
                .append(String.format(Locale.ENGLISH, "%.1f", lowThreshMs / 1000.0D))
                .append(" ... ")
                .append(String.format(Locale.ENGLISH, "%.1f", highThreshMs / 1000.0D))
                .append(" s")
                .toString();
        String warnText = activity.getString(StringResourceIds.measured_t60_implausible) + " " + eqClapShortTxt + " " + activity.getString(StringResourceIds.if_time_audible_reverberation) + " (" + intervalText + ") " + activity.getString(StringResourceIds.amount_of_already_existing);
        StringBuilder measuredText = StringBuilders.startWith(activity.getString(StringResourceIds.measured_reverberation_is));
        // Averages under one second are shown in whole ms, and longer ones in seconds. For
        // example, 640 gives " 640 ms. " and 1450 gives " 1.5 sec. ". A NaN average is formatted
        // in seconds.
        String s_t6 = measuredText.append(t60Avg < 1000.0D ? String.format(Locale.ENGLISH, " %.0f", t60Avg).concat(" ms. ") : String.format(Locale.ENGLISH, " %.1f", t60Avg / 1000.0D).concat(" sec. ")).toString();
        String sbTxt = StringBuilders.join("Check: ", eqClapShortTxt, " ").append(activity.getString(StringResourceIds.should_be_comparable_measured)).toString();
        char cFr = this.classifyReverberation(measures);
        RatingResult eq_rr_disp = this.computeEbuReflectionGrade(measures);
        // A NaN score fails this test, so an unknown reflection grade counts as not ok.
        boolean reflectionsOk = eq_rr_disp.score <= 0.5D;
        // The text is built only when prefsHolder reports the feature unlocked for both keys.
        if (!apsManager.prefsHolder.isUnlocked(activity, false, (AppMode) null, "sp_setup.eq_lev_prec", "ra_meter.eq_t60")) {
            activity.getString(StringResourceIds.need_addon_t60);
        } else if (cFr == 'V') {
            html.append(warnText);
        } else if (cFr == 'D') {
            html.append(StringBuilders.startWith(s_t6).append(activity.getString(StringResourceIds.even_lower_than_preferred)).append(" ").append(intervalText).append(". ").toString());
            html.append(activity.getString(StringResourceIds.from_this_perspective_no_treatment) + " ");
            html.append(reflectionsOk ? "" : activity.getString(StringResourceIds.however_individual_resonances) + " " + sbTxt);
        } else if (cFr == 'B') {
            html.append(StringBuilders.startWith(s_t6).append(activity.getString(StringResourceIds.fits_preferred_interval)).append(" ").append(intervalText).append(". ").toString());
            html.append(activity.getString(StringResourceIds.from_this_perspective_no_treatment) + " ");
            html.append(reflectionsOk ? "" : activity.getString(StringResourceIds.however_individual_resonances) + " " + sbTxt);
        } else if (cFr == 'O') {
            html.append(StringBuilders.startWith(s_t6).append(activity.getString(StringResourceIds.within_accuracy_ok)).append(" ").append(intervalText).append(". ").toString());
            html.append(activity.getString(StringResourceIds.from_this_perspective_no_treatment) + " ");
            html.append(reflectionsOk ? "" : activity.getString(StringResourceIds.however_individual_resonances) + " " + sbTxt);
        } else if (cFr == 'R') {
            html.append(StringBuilders.startWith(s_t6).append(activity.getString(StringResourceIds.which_is_longer_preferred)).append(" ").append(intervalText).append(". ").toString());
            // The factor by which the average exceeds the upper goal. For example, 1600 ms against
            // 800 ms gives "2.0".
            String diff = String.format(Locale.ENGLISH, "%.1f", t60Avg / highThreshMs);
            TextAppender.appendJoined(new StringBuilder().append(activity.getString(StringResourceIds.existing_absorption_should_be_increased)).append(" ").append(diff), ". ", sbTxt, html);
            // The R branch reverses the other classes: ok reflections add the resonance remark,
            // and otherwise the clap check text is added.
            html.append(reflectionsOk ? activity.getString(StringResourceIds.in_this_context_individual_resonances) : " ".concat(sbTxt));
        } else {
            html.append(warnText);
        }

        return html.append("\n").toString();
    }

    /**
     * A holder with a known earlier position that moved is animated as a move. Otherwise it is
     * reset, made fully transparent and queued as a pending addition. In both cases
     * runPendingAnimations is posted to the RecyclerView to run later.
     */
    public void animateAppearance(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // Keeps the holder from being recycled while its animation is pending.
        holder.setIsRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.getItemAnimator();
        boolean pending;
        // A null preInfo means the item has no earlier layout, so it fades in rather than moves.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            pending = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        } else {
            animator.resetAnimation(holder);
            holder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(holder);
            pending = true;
        }

        if (pending) {
            recyclerView.post(animator::runPendingAnimations);
        }
    }

    /**
     * Animates an item from its old position to its new one. It falls back to the view's current
     * left and top when postInfo is null. Items no longer bound, or ones that did not move, are
     * queued as pending removals.
     */
    public void animatePersistence(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        holder.setIsRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.getItemAnimator();
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        View itemView = holder.itemView;
        int toX = postInfo == null ? itemView.getLeft() : postInfo.left;
        int toY = postInfo == null ? itemView.getTop() : postInfo.top;
        boolean pending;
        if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && (fromX != toX || fromY != toY)) {
            // Lays the view out at its destination first, so the move animation starts from the
            // old offset and ends at the real layout position.
            itemView.layout(toX, toY, itemView.getWidth() + toX, itemView.getHeight() + toY);
            pending = animator.animateMove(holder, fromX, fromY, toX, toY);
        } else {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
            pending = true;
        }

        if (pending) {
            recyclerView.post(animator::runPendingAnimations);
        }
    }

    /**
     * Reads the settings cache file held in target, set by the SettingsSource constructor, and
     * parses it as a JSON object. It returns null when the file is missing or when reading or
     * parsing throws.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", (Throwable) null);
        }

        FileInputStream fis = null;

        JSONObject settingsJson;
        try {
            if (!((File) this.target).exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", (Throwable) null);
                }

                return null;
            }

            fis = new FileInputStream((File) this.target);
            settingsJson = new JSONObject(SplineInterpolator.readAll(fis));
        } catch (Exception err) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", err);
            return null;
        } finally {
            // Runs on every path, including the early null return, so closeSilently must accept a
            // null stream.
            SplineInterpolator.closeSilently(fis, "Error while closing settings cache file.");
        }

        return settingsJson;
    }


    /**
     * Returns the head of the ArrayDeque target without removing it. On an empty deque, the
     * supplier's exception is thrown.
     */
    public TimeRange peekRange() {
        return (TimeRange) Optional.ofNullable((TimeRange) ((ArrayDeque) this.target).peek()).orElseThrow(ProviderSupplier.instance);
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * Does nothing when the service has no release handle.
     */
    @Override
    public void release2() {
        ServiceHandle handle = ((MusicServiceBase) this.target).releaseHandle;
        if (handle != null) {
            handle.release();
        }
    }

    /**
     * Appends a timestamped line to the shared purchase log. It then notifies the billing activity
     * on its UI thread, but only if the reference is set and the activity has not been cleared.
     */
    @Override
    public void onBillingServiceDisconnected() {
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new Date()) + " onBillingServiceDisconnected\n");
        Reference activityRef = ((PurchaseManager) this.target).activityRef;
        BillingActivity2023 act;
        if (activityRef == null) {
            act = null;
        } else {
            act = (BillingActivity2023) activityRef.get();
        }
        if (act != null) {
            act.runOnUiThread(new DisconnectTask(act, 0));
        }
    }

    /**
     * Kind 8 applies a delay value to the active DRC folder and the dialog's settings. Other kinds
     * update the overlay fragment's balance, then, for a user change, recompute the correction and
     * redraw the plot for the moved seek bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, double value, boolean fromUser) {
        switch (this.kind) {
            case 8:
                // Only values from -30 to 30 inclusive are applied. NaN or out-of-range values
                // just show a toast.
                if (!Double.isNaN(value) && value >= -30.0D && value <= 30.0D) {
                    BurstDialogFragment f = (BurstDialogFragment) this.target;
                    // Writes into the shared folder array at the currently active index, so the
                    // change affects whichever DRC folder is selected globally.
                    PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex].drcCalc.delayRlMs = value;
                    DelayHolder delayHolder = f.delayHolder;
                    if (delayHolder != null) {
                        FrequencyGeneratorSettings input = delayHolder.settings;
                        delayHolder.sourceSettings.delayRl = value;
                        input.delayRl = value;
                    }
                } else {
                    BurstDialogFragment f = (BurstDialogFragment) this.target;
                    GuiUtil.showToastLong(f.activity, "delay " + value + "not possible");
                }
                break;
            default:
                final int seekBarId = seekBar.getId();
                FrOverlayFragment fragment = (FrOverlayFragment) this.target;
                FrequencyGeneratorSettings input = fragment.rightSettings;
                // The balance angle splits the amplitude: the cosine goes to the left settings and
                // the sine to the right. This runs even when the change did not come from the
                // user.
                if (seekBarId == fragment.balanceSeek.seekBar.getId()) {
                    Phasor newBalanceValues = Phasor.fromAngle(fragment.balanceSeek.value);
                    FrequencyGeneratorSettings settingsSecond = fragment.leftSettings;
                    settingsSecond.amplitude = newBalanceValues.cosine;
                    input.amplitude = newBalanceValues.sine;
                    settingsSecond.setBalanceValues(Phasor.fromAngle(1.0D));
                    input.setBalanceValues(Phasor.fromAngle(2.0D));
                }

                // Only user changes on an unlocked fragment start a recompute. drcPending blocks a
                // second run and is cleared in finally even after an exception.
                if (fromUser && !fragment.isRefreshing) {
                    if (fragment.drcPending) {
                        GuiUtil.showToastLong(fragment.activity, AudioUtil2.pickLocalized("Sorry, app is busy. Plot cannot be refreshed.", "Sorry, App ausgelastet. Plot kann nicht aktualisiert werden."));
                        break;
                    }

                    try {
                        final String LOG_TAG = "RAF";
                        String curSettingKey = null;
                        // Maps the moved seek bar to its setting key. A seek bar that matches none
                        // leaves the key null, which logIfFalse reports, and "null" then appears
                        // in the run and refresh tags.
                        if (seekBarId == fragment.minFreqSeek.seekBar.getId()) {
                            curSettingKey = "FRCorrectionFMinHz";
                        } else if (seekBarId == fragment.maxFreqSeek.seekBar.getId()) {
                            curSettingKey = "FrOverlayCorrectionFMaxHz";
                        } else if (seekBarId == fragment.bassLevelSeek.seekBar.getId()) {
                            curSettingKey = "FROuterLevelBass";
                        } else if (seekBarId == fragment.trebleLevelSeek.seekBar.getId()) {
                            curSettingKey = "FROuterLevelTreble";
                        } else if (seekBarId == fragment.monoBassSeek.seekBar.getId()) {
                            curSettingKey = "FRCorrectionMonoBassHz";
                        } else if (seekBarId == fragment.monoTrebleSeek.seekBar.getId()) {
                            curSettingKey = "FRCorrectionMonoTrebleHz";
                        } else if (seekBarId == fragment.allowedPeakSeek.seekBar.getId()) {
                            curSettingKey = "FRCorrectionAllowedPeak";
                        } else if (seekBarId == fragment.strengthSeek.seekBar.getId()) {
                            curSettingKey = "FRCorrectionCorStrength";
                        } else if (seekBarId == fragment.balanceSeek.seekBar.getId()) {
                            curSettingKey = "FRCorrectionBalance";
                        }

                        AudioUtil2.logIfFalse(curSettingKey != null, "67547 ", fragment.activity, LOG_TAG);
                        // Set before the compute so that a second progress event arriving during
                        // the run is refused with the busy toast.
                        fragment.drcPending = true;
                        OneDrcFolder drc = FrOverlayFragment.gui2Drc(fragment);
                        drc.phasor = Phasor.fromAngle(fragment.balanceSeek.value);
                        drc.drcCalc.run(fragment.activity, null, TestStep.SETP1_FR_PH, null, "SBNotifier." + curSettingKey);
                        fragment.refreshFrPlot("NDRC." + curSettingKey, false);
                    } catch (Exception e) {
                        FileUtils.logError(fragment.activity, "RAF", "46540 ", e);
                    } finally {
                        fragment.drcPending = false;
                    }
                }
        }
    }

    /**
     * Opens the guided measurement screen from the MainActivity target. The parameter table is not
     * used.
     */
    @Override
    public void update(Hashtable frParameters) {
        Context ctx = (MainActivity) this.target;
        Intent intent = new Intent(ctx, GuidedMeasurementActivity.class);
        intent.addFlags(1082130432);
        ctx.startActivity(intent);
    }

    /**
     * Completes the result with a failure when the failure-report flag is on. Otherwise it
     * completes it normally.
     */
    @Override
    public void onReferenceRejected() {
        AdsLogger.info("Rejecting reference for JS Engine.");
        FlagKey key = FlagKeys.REPORT_JS_FAILURE;
        boolean reportFailure = (Boolean) SettingsHolder.instance.flags.read(key);
        CompletableResult result = (CompletableResult) this.target;
        if (reportFailure) {
            result.reportFailure("SdkJavascriptFactory.createNewReference.FailureCallback", new IllegalStateException("Unable to create JS engine reference."));
            return;
        }
        result.complete();
    }

    @Override
    public void onSessionIdChanged(int sessionId) {
        final MusicServiceBase svc = (MusicServiceBase) this.target;
        // On SDK 35 and later, the loudness controller is reset for the new session before the
        // change is passed to the handler.
        if (Build.VERSION.SDK_INT >= 35) {
            MultiHolder holder = svc.loudnessHolder;
            if (holder != null) {
                holder.resetLoudnessController(sessionId);
            }
        }

        final ValueHolder valueHolder = svc.valueHolder;
        Handler handler = (Handler) valueHolder.primary;
        if (handler != null) {
            handler.post(new DispatchRunnable2(valueHolder, sessionId, 0));
        }
    }

    /**
     * Kind 22 wraps the source's delegate. Every other kind builds a TaskQueue over another
     * MultiplexHolder target and the shared event queue, which must not be null.
     */
    @Override
    public Object createSink() {
        switch (this.kind) {
            case 22: {
                EventSource source = (EventSource) this.target;
                return new EventSourceWrapper((EventSource) source.delegate);
            }
            default: {
                EventQueue queue = QueueHolder.EVENT_QUEUE;
                AudioUtil.ensureNotNull(queue);
                return new TaskQueue((MultiplexHolder) this.target, queue);
            }
        }
    }

    /**
     * Posts the new skip-silence state to the value holder's Handler, and drops it when there is
     * no Handler.
     */
    @Override
    public void onSkipSilenceChanged(boolean skipSilenceEnabled) {
        final ValueHolder holder = ((MusicServiceBase) this.target).valueHolder;
        Handler handler = (Handler) holder.primary;
        if (handler != null) {
            handler.post(new SkipSilenceRunnable(holder, skipSilenceEnabled));
        }
    }

    /**
     * Logs the error first, so it is recorded even when no Handler is there to pass it on.
     */
    @Override
    public void onAudioSinkError(Exception e) {
        Logger4Holder.logErrorWithThrowable("MediaCodecAudioRenderer", "Audio sink error", e);
        final ValueHolder holder = ((MusicServiceBase) this.target).valueHolder;
        Handler handler = (Handler) holder.primary;
        if (handler != null) {
            handler.post(new SinkErrorRunnable(holder, e, 1));
        }
    }

    /**
     * An error told through ErrorListener goes the way of an audio sink error.
     */
    @Override
    public void onError(Throwable e) {
        onAudioSinkError(e instanceof Exception ? (Exception) e : new RuntimeException(e));
    }

    @Override
    public void setParams(Bundle parameters) {
        ((MediaCodec) this.target).setParameters(parameters);
    }

    @Override
    public void flush() {
    }

    /**
     * Always queues from offset 0 and passes only the key id bytes from the encryption parameters.
     */
    @Override
    public void writeBuffer(int index, EncryptionParams encryptionParams, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, encryptionParams.keyIdBytes, presentationTimeUs, flags);
    }

    /**
     * Always queues from offset 0 with the given size.
     */
    @Override
    public void writeMarker(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Passes the changed format on with tag 0. onPlayoutFormat uses the same runnable with tag 1.
     */
    @Override
    public void onOutputFormatChanged(FormatInfo fmt) {
        final ValueHolder holder = ((MusicServiceBase) this.target).valueHolder;
        Handler handler = (Handler) holder.primary;
        if (handler != null) {
            handler.post(new FormatRunnable(holder, fmt, 0));
        }
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public void onPlayoutFormat(FormatInfo fmt) {
        final ValueHolder holder = ((MusicServiceBase) this.target).valueHolder;
        Handler handler = (Handler) holder.primary;
        if (handler != null) {
            handler.post(new FormatRunnable(holder, fmt, 1));
        }
    }

    /**
     * positionReached is set before the Handler check, so it is recorded even when the update
     * itself is dropped.
     */
    @Override
    public void onPositionUpdate(long position) {
        MusicServiceBase svc = (MusicServiceBase) this.target;
        svc.positionReached = true;
        ValueHolder holder = svc.valueHolder;
        Handler handler = (Handler) holder.primary;
        if (handler != null) {
            handler.post(new TaskRunnable2(holder, position, 0));
        }
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Advances the target pager one page past v's current item, only when user input is enabled. It
     * always returns true.
     */
    @Override
    public boolean accept(View v) {
        ViewPager2 pager = (ViewPager2) v;
        ViewPager2 dispatcher = (ViewPager2) this.target;
        int next = pager.getCurrentItem() + 1;
        ViewPager2 vp = dispatcher;
        if (vp.isUserInputEnabled()) {
            vp.setCurrentItem(next, true);
        }

        return true;
    }

    /**
     * Only sets the flag; nothing is posted.
     */
    @Override
    public void onUnderrun() {
        ((MusicServiceBase) this.target).underrun = true;
    }

    /**
     * The result is ignored. Success triggers draining the pending updates of the UpdateClient
     * held in the ResultHolder.
     */
    @Override
    public void onSuccess(Object result) {
        Void unused = (Void) result;
        ((UpdateClient) ((ResultHolder) this.target).value).updates.drainUpdates();
    }

    /**
     * Marks the handle's activity as recording, but only when a release handle exists.
     */
    @Override
    public void onStopped() {
        ServiceHandle handle = ((MusicServiceBase) this.target).releaseHandle;
        if (handle != null) {
            handle.activity.isRecording = true;
        }
    }

    /**
     * A RemoteException from delivery is logged and swallowed, so the caller never sees a failure.
     */
    @Override
    public void sendUpdate(NetworkRequest request) {
        try {
            ((UpdateSink) this.target).deliver(request.toUpdate());
        } catch (RemoteException e) {
            AdsLogger.error("", e);
        }
    }

    /**
     * Logs the result. Only response code 0 triggers queryPurchases, but the activity, when still
     * reachable, is told of every result on its UI thread.
     */
    @Override
    public void onBillingSetupFinished(ResponseStatus billingResult) {
        PurchaseManager manager = (PurchaseManager) this.target;
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new Date()) + " onBillingSetupFinished " + PurchaseManager.responseCodeName(billingResult.responseCode) + " " + billingResult.debugMessage + "\n");
        if (billingResult.responseCode == 0) {
            manager.queryPurchases();
        }

        Reference activityRef = manager.activityRef;
        BillingActivity2023 act;
        if (activityRef == null) {
            act = null;
        } else {
            act = (BillingActivity2023) activityRef.get();
        }
        if (act != null) {
            act.runOnUiThread(new BillingResultTask(act, billingResult, 0));
        }
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    /**
     * Passes the session id and both timestamps on with tag 0.
     */
    @Override
    public void onAudioTrackPosition(int sessionId, long playoutUs, long systemUs) {
        final ValueHolder holder = ((MusicServiceBase) this.target).valueHolder;
        Handler handler = (Handler) holder.primary;
        if (handler != null) {
            handler.post(new AudioTrackPositionRunnable(holder, sessionId, playoutUs, systemUs, 0));
        }
    }

    /**
     * Kind 7 wraps the ContentInfo's own string form. Other kinds use the default object string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public Object resolve(ResolveRequest request) {
        return ((ResolverHolder) this.target).lookup(request);
    }

    /**
     * Kind 23 parses SEI messages into the SeiSource's outputs. Every other kind uses the
     * SeiHolder's messages, cast to an output array.
     */
    @Override
    public void writeBuffers(long entry, ParsableBytes src) {
        switch (this.kind) {
            case 23:
                SeiSource source = (SeiSource) this.target;
                SharedUtils.parseSeiMessages(entry, src, source.messages);
                break;
            default:
                SeiHolder holder = (SeiHolder) this.target;
                SharedUtils.parseSeiMessages(entry, src, (SeiTrackOutput[]) holder.messages);
        }
    }

    /**
     * Reads the listener under the renderer's lock. It then only requires, outside the lock, that
     * the listener's callback is not null, and throws NullPointerException when it is.
     */
    @Override
    public void onRendererCapabilitiesChanged() {
        RendererBase renderer = (MusicServiceBase) this.target;
        CapabilitiesListener listener;
        synchronized (renderer.lock) {
            listener = renderer.capabilitiesListener;
        }
        if (listener != null) {
            Objects.requireNonNull(listener.callback);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void onAudioSinkEnded() {
        ((MusicServiceBase) this.target).sinkEnded = true;
    }

    @Override
    public ContentInfo getContentInfo() {
        return ((ContentInfo) this.target);
    }

    /**
     * Kind 21. The source is only null-checked and not stored, and the result holder becomes the
     * target used by onSuccess.
     */
    public MultiplexHolder(ResultSource source, ResultHolder resultHolder) {
        this.kind = 21;
        this.target = resultHolder;
        Objects.requireNonNull(source);
    }

    /**
     * Kind 27. The source holder is only null-checked, and the result becomes the target used by
     * onReferenceRejected.
     */
    public MultiplexHolder(SourceHolder sourceHolder, CompletableResult resultHolder) {
        this.kind = 27;
        this.target = resultHolder;
        Objects.requireNonNull(sourceHolder);
    }

    /**
     * Kind 28. The update source is not kept; only the sink, used by sendUpdate, becomes the
     * target.
     */
    public MultiplexHolder(UpdateSource updateSource, UpdateSink updateSink) {
        this.kind = 28;
        this.target = updateSink;
    }

    /**
     * Stores the given kind and target as-is, with no checks and none of the first constructor's
     * defaults.
     */
    public MultiplexHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6. The target is the settings cache file inside the source's directory, read by
     * readCachedSettings.
     */
    public MultiplexHolder(SettingsSource dir) {
        this.kind = 6;
        this.target = new File((File) dir.directory, "com.crashlytics.settings.json");
    }

    public MultiplexHolder(EditText editText) {
        this.kind = 9;
        this.target = editText;
    }

    /**
     * Kind 7. The content info must not be null, since the ContentInfo getters and toString use it
     * directly.
     */
    public MultiplexHolder(ContentInfo contentInfo) {
        this.kind = 7;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    /**
     * The unchecked cast to the type parameter T lets any Throwable, including a checked one, be
     * thrown without being declared. This works because T can be inferred as an unchecked
     * exception at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
