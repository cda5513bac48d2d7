/*
 * Builds the analysis report for one group of measurements. buildReport reads range settings and
 * gathers per-measurement statistics, level results and floor-bounce results. It checks the bass
 * level and, if that passes, computes room modes, bass ripple, a listening-place score and,
 * optionally, a position-equality score into a MeasurementSeriesResult. It then wraps the result
 * and the collected lists in several SummaryTask and holder objects kept in fields. buildPairs
 * compares front-left and front-right measurements of the same layout into pairComparisons.
 * buildReport copies pairComparisons into resultHolder as it stands at that moment, so buildPairs
 * has to run first for the pairs to be included.
 */
package unnamed;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SettingKeys;
import unnamed.Measurement.FRSMOO;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

public final class MeasurementSeriesReport
{
    /**
     * The Measurement objects in the order they were given. Index 0 is the reference for start
     * frequency and point counts in the ripple calculation.
     */
    public final Vector measurements;
    public final String rawName;
    public final transient ResponseActivity activity;

    public LinkedHashMap measurementsByKey;
    /**
     * Set at the end of buildReport to a holder bundling this report, pairComparisons, extras and
     * ruleResults.
     */
    public SummaryTask resultHolder;
    public SummaryTask analyzer;
    public SettingsHolder2 extras;
    /**
     * Filled only by buildPairs. It stays null until that runs.
     */
    public TypedHolder pairComparisons;
    public SummaryTask summaryTask;

    public String joinMeasurementNames()
    {
        StringBuilder sb = new StringBuilder();
        for (Measurement measurement : (Iterable<Measurement>) measurements) {
            // The separator is added only once something is already written, so three names give
            // "a b c" with no leading space.
            sb.append(sb.length() > 0 ? " " : "");
            sb.append(measurement.getDirBaseName());
        }
        return sb.toString();
    }

    public String displayName()
    {
        // "LIST_Living" becomes "Living" (five prefix characters dropped). Names without the
        // prefix are returned unchanged.
        if (rawName.startsWith("LIST_")) {
            return rawName.substring(5);
        } else {
            return rawName;
        }
    }

    public String label;
    public final MeasurementSeries settings;
    public MultiplexHolder ruleResults;
    /** The rule results under the name the recommendation texts use (MultiplexHolder.buildRecommendationHtml). */
    public MultiplexHolder classifier;
    /** The report tables' names: holder (primary = the BassAnalysis, set by buildReport), series, and
     * entries, the series reports of a report over several series (shown as rows, plus "All"). */
    public SummaryTask holder;
    public MeasurementSeries series;
    public LinkedHashMap entries;

    public String label() {
        return label;
    }

    /**
     * settings and series are set to the same MeasurementSeries instance.
     */
    public MeasurementSeriesReport(Vector measurementVector, String rawName, String labe,
                                   MeasurementSeries meas, ResponseActivity activity)
    {
        this.measurements = measurementVector;
        this.rawName = rawName;
        this.activity = activity;
        label = labe;
        settings = meas;
        series = meas;
    }



    public void buildReport(SettingKeys settingKeys, boolean calcModesAndQuality)
    {
        // Each range setting yields a lower and an upper bound, each call taking the first
        // argument as its default, for example 220 and 3000 for FREQ_RANGE. The upper depth bound
        // below is read but not kept.
        int lowerFreqHz = AudioUtil2.parseIntBeforeDots(220, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.FREQ_RANGE));
        int upperFreqHz = AudioUtil2.parseIntAfterDots(3000, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.FREQ_RANGE));
        int lowLataCM = AudioUtil2.parseIntBeforeDots(40, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.DISTANCE_RANGE));
        int hiLataCM = AudioUtil2.parseIntAfterDots(120, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.DISTANCE_RANGE));
        int minLevelDB = AudioUtil2.parseIntBeforeDots(5, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.DEPTH_RANGE));
        AudioUtil2.parseIntAfterDots(80, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.DEPTH_RANGE));
        String pointCountSetting = (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.POINT_COUNT);
        // Stays 1500 when the setting is missing or not an integer, because Integer.parseInt
        // throws on null or non-numeric text and the exception is swallowed.
        int pointCount = 1500;
        try {
            pointCount = Integer.parseInt(pointCountSetting);
        } catch (Exception exception) {
        }
        int loF1 = AudioUtil2.parseIntBeforeDots(30, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.BASS_RANGE));
        int hiF1 = AudioUtil2.parseIntAfterDots(180, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.BASS_RANGE));

        Vector rangeLists = new Vector();
        Vector lev = new Vector();
        Vector floorReflectionList = new Vector();

        // An exception in one measurement is logged and skips only that measurement's remaining
        // results. Null results are also skipped, so the three lists can hold fewer entries than
        // there are measurements.
        for(int idx = 0; idx < measurements.size(); ++idx) {
            Measurement measurement = (Measurement)measurements.get(idx);

            try {
                ValueSlot ranges = measurement.getSeriesStats(activity,
                        lowerFreqHz, upperFreqHz, loF1, hiF1, lowLataCM, hiLataCM);
                if (ranges != null) {
                    rangeLists.add(ranges);
                }

                LevResult ltas = measurement.getLEV(activity, minLevelDB, pointCount, pointCount);
                if (ltas != null) {
                    lev.add(ltas);
                }

                MeasurementSeries2 floorBounceResult = measurement.getFloorBounce(this.activity);
                if (floorBounceResult != null) {
                    floorReflectionList.add(floorBounceResult);
                }
            } catch (Exception exception) {
                FileUtils.logError(activity, "ResponseActivityHtml",
                        "35575 m=" + measurement.summary(this.activity), exception);
            }
        }

        MeasurementSeriesResult result = new MeasurementSeriesResult();
        result.modeMeans = "";
        result.modeFrequencies = "";
        result.bassLoHz = loF1;
        result.bassHiHz = hiF1;
        // Two thirds of the upper bass bound, truncated: with hiF1 = 180 this gives 119.88, cast
        // to 119 Hz.
        int toFreq = (int)((double)hiF1 * 0.666);
        double m0verhängtBassDiff = -99999.0D;

        Iterator iterator = this.measurements.iterator();

        while(iterator.hasNext()) {
            Measurement currentMeasurement = (Measurement)iterator.next();
            // For each measurement, avg becomes the highest octave-smoothed level at or below
            // toFreq and theMax the highest level above it. The largest low-minus-high difference
            // over all measurements is kept. For example, a low peak of -40 dB and a high peak of
            // -5 dB give -35.
            int numPoints3 = currentMeasurement.getFrLength(this.activity, FRSMOO.OCT_1);
            double avg = -99999.0D;
            double theMax = -99999.0D;

            for(int i=0; i < numPoints3; ++i) {
                if (currentMeasurement.getFrFreq(i, FRSMOO.OCT_1) <= (double)toFreq) {
                    avg = Math.max(avg, currentMeasurement.getFrValue(i, FRSMOO.OCT_1));
                } else {
                    theMax = Math.max(theMax, currentMeasurement.getFrValue(i, FRSMOO.OCT_1));
                }
            }

            m0verhängtBassDiff = Math.max(m0verhängtBassDiff, avg - theMax);
        }

        // With no measurements the difference stays -99999, so this branch is taken. When it is
        // taken, every later score is skipped and result.measurements is never set.
        if (m0verhängtBassDiff < -30.0D) {
            result.message = AudioUtil2.pickLocalized("The bass level is too low.", "Basslevel zu niedrig.");
            result.listeningPlaceScore = Double.NaN;
            result.bassRipple = Double.NaN;
        } else {
            result.measurements = this.measurements;
            // Only the first returned room mode is used, as the deepest mode.
            Vector roomModes = MeasurementSeries.selectRoomModes(activity, this.measurements, loF1, hiF1, 2);
            if (roomModes.isEmpty()) {
                result.message = AudioUtil2.pickLocalized("Deepest mode not found.", "Tiefste Mode nicht gefunden.");
            } else {
                result.deepestMode = (RoomModePoint) roomModes.get(0);
            }

            double profilePeakSum = 0.0D;

            try {
                // A differing start frequency is only logged. The ripple is still computed for
                // that measurement.
                double freq0 = ((Measurement)this.measurements.get(0)).getFrFreq(0, FRSMOO.OCT_24);
                Iterator probe = this.measurements.iterator();

                while(probe.hasNext()) {
                    Measurement vecm = (Measurement)probe.next();
                    if (vecm.getFrFreq(0, FRSMOO.OCT_24) != freq0) {
                        FileUtils.logError(this.activity, "MeasurementSeries",
                                "Error 23773: cant calculate ripple: measurements have different startfreq. f0("
                                        + ((Measurement)this.measurements.get(0)).dirName + ")=" + freq0
                                        + " f0(" + vecm.dirName + ")"
                                        + vecm.getFrFreq(0, FRSMOO.OCT_24), null);
                    }

                    // The point count comes from the first measurement's OCT_24 curve and is used
                    // for every measurement, while the loop reads the WITH_FLUCTUATION and
                    // OCT_8_24PTS curves.
                    int numPoints2 = ((Measurement)this.measurements.get(0)).getFrLength(this.activity, FRSMOO.OCT_24);
                    double tiefsteSum = 0.0D;
                    int tiefsteCount = 0;
                    // The smoothed curve is shifted to a 0 dB peak; its first full 5-point mean
                    // (index 2) gives the shift back to the raw curve's reference.
                    double shift = -vecm.getFrValue(2, FRSMOO.OCT_8_24PTS);
                    for (int j = 0; j < 5; j++) shift += vecm.getFrValue(j, FRSMOO.OCT_24) / 5;

                    // Frequencies are assumed ascending: points below loF1 are skipped and the
                    // loop ends at the first point above hiF1.
                    for(int i = 0; i < numPoints2; ++i) {
                        double freq = vecm.getFrFreq(i, FRSMOO.WITH_FLUCTUATION);
                        if (freq < loF1) {
                            continue;
                        }
                        if (freq > hiF1) {
                            break;
                        }
                        double freq8m = vecm.getFrFreq(i, FRSMOO.OCT_8_24PTS);
                        double frequ = freq8m / freq;
                        // A ratio outside 0.5 to 2 between the smoothed and raw frequency at the
                        // same index is only logged.
                        if (frequ > 2.0D || frequ < 0.5D) {
                            FileUtils.logInfo(this.activity, "MeasurementSeries", "BassRipple ERROR fMA=" + freq8m + " f=" + freq + "Hz  i=" + i);
                        }

                        // Absolute deviation of the raw curve from the smoothed curve after the
                        // reference shift is applied.
                        tiefsteSum += Math.abs(vecm.getFrValue(i, FRSMOO.WITH_FLUCTUATION) - vecm.getFrValue(i, FRSMOO.OCT_8_24PTS) - shift);
                        ++tiefsteCount;
                    }

                    // Twice the mean deviation is added per measurement. For example, a sum of 30
                    // dB over 10 points adds 6. A band with no points divides by 1 and adds 0.
                    profilePeakSum += tiefsteSum * 2.0D / (double)(tiefsteCount == 0 ? 1 : tiefsteCount);

                    int numPoints1 = ((Measurement)this.measurements.get(0)).getFrLength(this.activity, FRSMOO.OCT_1);

                    // The differences below are only checked for plausibility, not accumulated
                    for(int i = 0; i < numPoints1; ++i) {
                        double freq = vecm.getFrFreq(i, FRSMOO.OCT_1);
                        if (freq < loF1) {
                            continue;
                        }
                        if (freq > hiF1) {
                            break;
                        }
                        double localAvg = vecm.getFrValue(i, FRSMOO.OCT_1);

                        for(int iPoint = 0; iPoint < 24; ++iPoint) {
                            // The window starts 12 points before i * 24 and is clamped at 0: for i
                            // = 2 it covers indices 36 to 59, and for i = 0 the first 12 offsets
                            // all read index 0.
                            int iiPoint = Math.max(i * 24 + (iPoint - 12), 0);
                            double freq8 = vecm.getFrFreq(iiPoint, FRSMOO.OCT_8_24PTS);
                            double ratio = freq8 / freq;
                            if (ratio > 2.0D || ratio < 0.5D) {
                                FileUtils.logInfo(this.activity, "MeasurementSeries", "BassRipple ERROR f8=" + freq8 + " f=" + freq + "Hz iPoint=" + iiPoint + " i=" + i);
                            }

                            Math.abs(localAvg - vecm.getFrValue(iiPoint, FRSMOO.OCT_8_24PTS));
                        }
                    }

                    for(int iPoint = 0; iPoint < numPoints1; ++iPoint) {
                        double freq = vecm.getFrFreq(iPoint, FRSMOO.OCT_1);
                        if (freq < loF1) {
                            continue;
                        }
                        if (freq > hiF1) {
                            break;
                        }
                        double localAvg = vecm.getFrValue(iPoint, FRSMOO.OCT_1);

                        for(int iiPoint = 0; iiPoint < 8; ++iiPoint) {
                            // Only 8 offsets are checked, from i * 24 - 12 to i * 24 - 5. For
                            // iPoint = 1 that is indices 12 to 19.
                            int numPointsMA = Math.max(iPoint * 24 + (iiPoint - 12), 0);
                            double ratio = vecm.getFrFreq(numPointsMA, FRSMOO.OCT_24) / freq;
                            if (ratio > 2.0D || ratio < 0.5D) {
                                FileUtils.logInfo(this.activity, "MeasurementSeries", "BassRipple ERROR f8=24 f=" + freq + "Hz iPoint=" + numPointsMA + " i=" + iPoint);
                            }

                            Math.abs(localAvg - vecm.getFrValue(numPointsMA, FRSMOO.OCT_24));
                        }
                    }
                }

                // Averages the per-measurement ripple over the number of measurements, with an
                // empty list dividing by 1.
                profilePeakSum /= (double)(this.measurements.isEmpty() ? 1 : this.measurements.size());
            } catch (Exception exception) {
                FileUtils.logError(activity, "MeasurementSeries", "54065 getBassRipple ", exception);
            }

            result.bassRipple = profilePeakSum;


            // This second selection, with last argument 1, is stored in result.roomModes and
            // listed as comma-separated rounded values. Locale.ENGLISH keeps a decimal point, so
            // modes at 42.4 Hz and 87.6 Hz give "42, 88".
            Iterator modes = (result.roomModes = MeasurementSeries.selectRoomModes(activity,
                    this.measurements, loF1, hiF1, 1)).iterator();

            while(modes.hasNext()) {
                RoomModePoint mode = (RoomModePoint)modes.next();
                result.modeMeans += (result.modeMeans.isEmpty() ? "" : ", ") + String.format(Locale.ENGLISH, "%.0f", mode.mean());
                result.modeFrequencies += (result.modeFrequencies.isEmpty() ? "" : ", ") + String.format(Locale.ENGLISH, "%.0f", mode.frequency);
            }

            double hypothesisScore = 1.0D;

            try {
                if (this.measurements.isEmpty()) {
                    FileUtils.logError(activity, "MeasurementSeries", "24309 scoreListeningPlaceConformitiy", null);
                    hypothesisScore = Double.NaN;
                } else if (this.measurements.size() == 1 || this.measurements.size() == 2 && ((Measurement)this.measurements.get(0)).channel != ((Measurement)this.measurements.get(1)).channel) {
                    hypothesisScore = Double.NaN;
                } else {
                    Vector mwithChannel = new Vector();
                    double sum = 0.0D;
                    int pairs = 0;
                    // Holds ids of channels already handled as ",a,b,". The surrounding commas
                    // keep id 1 from matching inside 12.
                    String di = ",";

                    // one channel per pass until no channel is left
                    while (true) {
                        mwithChannel.clear();
                        Channel channel = null;

                        // Scanning backwards, the first measurement whose channel is not yet
                        // handled fixes the channel for this pass. After that, only measurements
                        // of that channel that have a speaker entry are collected.
                        for(int i = this.measurements.size() - 1; i >= 0; --i) {
                            Measurement m2 = (Measurement)this.measurements.get(i);
                            if ((channel != null || di.indexOf("," + m2.channel.id + ",") < 0) && (channel == null || m2.channel == channel)) {
                                channel = m2.channel;
                                if (m2.distanceInfo.getOrCreateSpeaker(channel, false) != null) {
                                    mwithChannel.add(m2);
                                }
                            }
                        }

                        // The chosen channel is marked as handled even if none of its measurements
                        // had a speaker entry.
                        di = di + ((channel == null) ? "" : channel.id + ",");

                        for(int i = 0; i < mwithChannel.size(); ++i) {
                            for(int ix = i + 1; ix < mwithChannel.size(); ++ix) {
                                Measurement recentMeasurement = (Measurement)mwithChannel.get(i);
                                Measurement iterateMeasurement = (Measurement)mwithChannel.get(ix);
                                // Pairs within one channel are compared over 200 to 4000 Hz. Three
                                // measurements of a channel give 3 pairs, and n give n(n-1)/2.
                                sum += SpectrumComparison.compareSpectra(activity, recentMeasurement, iterateMeasurement, 200.0D, 4000.0D).meanDifference;
                                ++pairs;
                            }
                        }

                        // The loop ends at the first pass that collects nothing. That happens when
                        // no unhandled channel is left, or when the chosen channel's measurements
                        // all lack a speaker entry, in which case later channels are not compared.
                        if (mwithChannel.isEmpty()) {
                            // If no pair was found, 0.0 / 0 yields NaN.
                            hypothesisScore = sum / (double)pairs;
                            break;
                        }
                    }
                }
            } catch (Exception exception) {
                FileUtils.logError(activity, "MeasurementSeries", "34845 ", exception);
            }

            result.listeningPlaceScore = hypothesisScore;
            // When calcModesAndQuality is false, positionEqualityScore is left unset.
            if (calcModesAndQuality) {
                double mhypothesisScore = 1.0D;

                try {
                    if (this.measurements.isEmpty()) {
                        FileUtils.logError(activity, "MeasurementSeries", "24344 scorePosToPosOfSameSpkrEquality", null);
                        mhypothesisScore = Double.NaN;
                    } else if (MeasurementRoom.groupByKey(this.activity, this.measurements, 3).size() != 1) {
                        double diffSum = 0.0D;
                        int paircount2 = 0;
                        // Both tables serve as sets: one of channel strings, one of
                        // microphone-position keys. Only their sizes are used, to bound the number
                        // of passes below.
                        Hashtable mMicKeys = new Hashtable();
                        Hashtable mPosKeys = new Hashtable();
                        Iterator probe = this.measurements.iterator();

                        while(probe.hasNext()) {
                            Measurement mmic = (Measurement)probe.next();
                            mMicKeys.put("" + mmic.channel, "");
                            MarkerValue absromMicCoord = mmic.distanceInfo.currentMicrophone(activity);
                            mPosKeys.put("x" + absromMicCoord.x + "y" + absromMicCoord.y + "h" + absromMicCoord.z + "a" + absromMicCoord.alpha, "");
                        }

                        // Tracks handled channel ids in the same comma-delimited form as above.
                        // Each pass over j picks the first channel not yet listed. Passes after
                        // all channels are taken find no channel and compare nothing.
                        String mmicPos = ",";

                        for(int i = 0; i < mMicKeys.size(); ++i) {
                            String mmicPosDone = "";

                            for(int j = 0; j < mPosKeys.size(); ++j) {
                                Channel channel = null;

                                for(int l = 0; l < this.measurements.size(); ++l) {
                                    Measurement recentMeasurement = (Measurement)this.measurements.get(l);
                                    if (channel == null && mmicPos.indexOf("," + recentMeasurement.channel.id + ",") < 0) {
                                        channel = recentMeasurement.channel;
                                    }

                                    String posKey;
                                    if (channel == recentMeasurement.channel) {
                                        MarkerValue absMicCoordinate = recentMeasurement.distanceInfo.currentMicrophone(activity);
                                        String micPos = "x" + absMicCoordinate.x + "y" + absMicCoordinate.y + "h" + absMicCoordinate.z + "a" + absMicCoordinate.alpha;
                                        posKey = mmicPosDone.indexOf(micPos) < 0 ? micPos : null;
                                        for(int ll = l + 1; ll < this.measurements.size(); ++ll) {
                                            Measurement nextMeasurement = (Measurement)this.measurements.get(ll);
                                            MarkerValue absoluteNextMicCoordinate = nextMeasurement.distanceInfo.currentMicrophone(activity);
                                            String nextPosKey = "x" + absoluteNextMicCoordinate.x + "y" + absoluteNextMicCoordinate.y + "h" + absoluteNextMicCoordinate.z + "a" + absoluteNextMicCoordinate.alpha;
                                            // Compares every later measurement on the same channel
                                            // whose microphone key (x, y, height, angle) exactly
                                            // matches. Each such pair is counted once, when its
                                            // earlier measurement is at l.
                                            if (channel == nextMeasurement.channel && nextPosKey.equals(micPos)) {
                                                SpectrumComparison tiefsteMinEQ = SpectrumComparison.compareSpectra(activity, recentMeasurement, nextMeasurement, 200.0D, 4000.0D);
                                                FileUtils.logInfo(this.activity, "MeasurementSeries", "compare spkr pos me.score=" + tiefsteMinEQ.meanDifference + " \nm[" + l + "]=" + recentMeasurement + " \nm[" + ll + "]=" + nextMeasurement + " \n micPos=" + micPos + " ch=" + channel.id + " micPosDone=" + mmicPosDone + " channelsDone=" + mmicPos);
                                                diffSum += tiefsteMinEQ.meanDifference;
                                                ++paircount2;
                                            }
                                        }
                                    } else {
                                        posKey = null;
                                    }

                                    mmicPosDone = mmicPosDone + posKey + " ";
                                }

                                mmicPos = mmicPos + ((channel == null) ? "" : channel.id + ",");
                            }
                        }

                        // With no same-channel, same-position pair, the score keeps its default of
                        // 1.0.
                        if (paircount2 != 0) {
                            mhypothesisScore = diffSum / (double)paircount2;
                        }
                    }
                } catch (Exception exception) {
                    FileUtils.logError(activity, "MeasurementSeries", "34845 ", exception);
                }

                result.positionEqualityScore = mhypothesisScore;
            }
        }

        // holder refers to this same SummaryTask.
        summaryTask = new SummaryTask(settingKeys, result, this, 18, false);
        this.holder = summaryTask;
        int weights[] = new int[4];

        Iterator iter=rangeLists.iterator();
        while(iter.hasNext()) {
            ValueSlot ranges = (ValueSlot)iter.next();
            double value = ranges.weight;
            int rangesByCount = ranges.count;
            // Counts outside 0 to 3 are dropped so the increment stays inside the array.
            if (rangesByCount >= 0 && rangesByCount < weights.length) {
                ++weights[rangesByCount];
            }
        }

        // the counts, values and settings read here are not used further
        for(int i = 0; i < weights.length; ++i) {
            int weight = weights[i];
        }

        AudioUtil2.parseIntBeforeDots(220, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.FREQ_RANGE));
        AudioUtil2.parseIntAfterDots(3000, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.FREQ_RANGE));

        ruleResults =
        		new MultiplexHolder(18, activity);
        // classifier and ruleResults are the same object.
        classifier = ruleResults;
        SettingsHolder2 holder2 = new SettingsHolder2(12, false);
        // extras carries the floor-bounce results gathered in the first loop, together with the
        // activity.
        holder2.primary = floorReflectionList;
        holder2.secondary = activity;
        extras = holder2;

        Iterator levels = lev.iterator();

        while(levels.hasNext()) {
            LevResult mfrr = (LevResult)levels.next();
            double value = mfrr.value;
        }

        if (!lev.isEmpty()) {
            lev.size();
        }

        analyzer =
                new SummaryTask(ruleResults, measurements, activity);
        // Takes pairComparisons as it is now, so pairs appear only if buildPairs ran before this
        // call.
        SummaryTask holder = new SummaryTask(8, false);
        holder.primary = this;
        holder.secondary = this.pairComparisons;
        holder.tertiary = this.extras;
        holder.quaternary = ruleResults;
        resultHolder = holder;
    }

    /**
     * Compares each measurement with every later one, because i is advanced before the inner loop
     * starts at j = i. A pair qualifies when both share a layout, one is front left and the other
     * front right. For [FL, FR, FL] in one layout, pairs (0,1) and (1,2) are analysed and (0,2) is
     * skipped as the same channel.
     */
    public void buildPairs()
    {
        // The analysed band comes from FREQ_LIMITS, with defaults of 80 and 220 passed to the
        // parsing calls.
        int rangeLowerBoundHz = AudioUtil2.parseIntBeforeDots(80,
                (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.FREQ_LIMITS));
        int lowerFreqHz = rangeLowerBoundHz;
        int rangeUpperBoundHz = AudioUtil2.parseIntAfterDots(220,
                (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.FREQ_LIMITS));
        int upperFreqHz = rangeUpperBoundHz;
        Vector bimanals = new Vector();
        int i = 0;

        while(i < this.measurements.size()) {
            Measurement measurement1 = (Measurement)this.measurements.get(i);
            ++i;

            for(int j = i; j < this.measurements.size(); ++j) {
                Measurement measurement2 = (Measurement) this.measurements.get(j);
                if (measurement1.distanceInfo.isSameLayout(activity, measurement2.distanceInfo)) {
                    Channel channel1 = measurement1.channel;
                    Channel channel2 = measurement2.channel;

                    boolean channelsAreInZone = (channel1 == Channel.FL || channel1 == Channel.FR) &&
                    		(channel2 == Channel.FL || channel2 == Channel.FR);

                    if (channel1 != channel2 && channelsAreInZone) {
                        bimanals.add(MeasurementSeries.analyzeModes(this.activity,
                                measurement1, measurement2, lowerFreqHz, upperFreqHz));
                    }
                }
            }
        }

        pairComparisons = new TypedHolder(18, bimanals);
    }

    public String toString()
    {
        // Gives the joined measurement names followed by the number of measurements.
        return this.joinMeasurementNames() + " vmOneBundle.size()=" + this.measurements.size();
    }
}
