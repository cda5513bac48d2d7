/*
 * Loads measurement series from storage by directory name, keeps them in a shared static cache,
 * and analyses their frequency responses for room modes. loadSeries checks seriesCache first,
 * otherwise builds a series from its measurement subdirectories and from measurement_list.xml,
 * passing each room-mode evaluation block to readRoomModeEvaluation. findPeaks compares each
 * measurement's 1/24-octave response with a smoothed trend and groups peaks and dips found at
 * neighbouring frequency indices across measurements into BandStats. selectRoomModes turns those
 * groups into RoomModePoints and picks a subset according to a numeric mode. Smaller helpers build
 * colour gradients, copy spectrum comparison figures, score fluctuation jumps and sanitise series
 * names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement.FRSMOO;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

public final class MeasurementSeries implements Serializable {
  /**
   * Process-wide list filled by loadSeries and searched linearly by series name before any file is
   * read, so repeated loads of one name return the same shared object.
   */
  public static final ArrayList<MeasurementSeries> seriesCache;
  public static final String OK_STATUS;
  public static final String NOK_STATUS;
  public static final String UNDEF_STATUS;

  static {
    new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
    seriesCache = new ArrayList<MeasurementSeries>();
    OK_STATUS = "OK";
    NOK_STATUS = "NOK";
    UNDEF_STATUS = "UNDEF";
  }

  /**
   * Series directory name under "measurements"; it is the cache key and the text that renameSeries
   * replaces inside every measurement's dirName.
   */
  public String name;
  public String roomPropertyNote;
  public Measurement measurement;
  public Vector<Measurement> measurements;
  /**
   * Keyed by the room description built in readRoomModeEvaluation; a later block with the same key
   * replaces the earlier evaluation.
   */
  public LinkedHashMap<String, RoomEvaluation> evaluations;

  /**
   * Leaves every field null; loadSeries and createUndefined set measurements and evaluations
   * before anything uses them.
   */
  public MeasurementSeries() {
  }

  /**
   * Expects "#RRGGBB" strings and returns colorResolution colours spaced evenly from start to
   * final, both ends included. Example: "#000000" to "#FFFFFF" with 3 gives t = 0, 0.5, 1, so the
   * middle channel is 0 + 255 * 0.5 = 127.5, truncated to 127, and the result is "#7f7f7f" in
   * lowercase hex. A resolution of 0 returns an empty array.
   */
  public static String[] gradientColors(final String colorStart, final int colorResolution,
      final String colorFinal) {
    final String[] resultColors = new String[colorResolution];
    final int startR = Integer.parseInt(colorStart.substring(1, 3), 16);
    final int startG = Integer.parseInt(colorStart.substring(3, 5), 16);
    final int startB = Integer.parseInt(colorStart.substring(5, 7), 16);
    final int endR = Integer.parseInt(colorFinal.substring(1, 3), 16);
    final int endG = Integer.parseInt(colorFinal.substring(3, 5), 16);
    final int endB = Integer.parseInt(colorFinal.substring(5, 7), 16);
    // Deltas are start minus end, so subtracting delta * t moves from start at t = 0 to exactly
    // end at t = 1.
    final int deltaR = startR - endR;
    final int deltaG = startG - endG;
    final int deltaB = startB - endB;
    for (int i = 0; i < colorResolution; i++) {
      // a single color is the start color
      final double special_i = colorResolution > 1 ? (i + 0.0) / (colorResolution - 1.0) : 0.0;
      // Packs the channels as 0xRRGGBB, each masked to 8 bits after the cast truncates toward
      // zero.
      resultColors[i]
          = Integer.toHexString(0xFF & (int) (startB - deltaB * special_i)
            | ((0xFF & (int) (startR - deltaR * special_i)) << 16
            | (0xFF & (int) (startG - deltaG * special_i)) << 8));
      // toHexString drops leading zeros, so pure blue 0x0000ff comes out as "ff" and is padded
      // here to "0000ff".
      while (resultColors[i].length() < 6) {
        resultColors[i] = "0" + resultColors[i];
      }
      resultColors[i] = "#" + resultColors[i];
    }
    return resultColors;
  }

  /**
   * Returns the cached instance when a series of that name is already loaded, null when the
   * storage check for the directory fails, and otherwise builds, caches and returns a new series.
   * Because lookup uses the current name, a series changed by renameSeries is found under its new
   * name.
   */
  public static MeasurementSeries loadSeries(final Context _context, final String _dirName) {
    MeasurementSeries result = null;
    for (MeasurementSeries mm : seriesCache) {
      if (mm.name.equals(_dirName)) {
        return mm;
      }
    }

    if (!FileUtils.measurementFileExists(_context, null, _dirName)) {
      return null;
    }

    result = new MeasurementSeries();
    result.measurements = new Vector<>();
    result.evaluations = new LinkedHashMap<>();
    result.name = _dirName;
    result.measurement = new Measurement(result.name);
    Vector<String> files
        = FileUtils.listSortedFiles(_context, "measurements" + File.separator + result.name, 3, 1);
    for (String file : files) {
      // Entries starting with "DRC_" are skipped; any other entry for which findByDir returns null
      // is dropped without logging.
      if (file.startsWith("DRC_")) continue;
      Measurement mm = Measurement.findByDir(result.name + File.separator + file);
      if (mm != null) result.measurements.add(mm);
    }
    try {
      final Vector<XmlElement> roomModeEvalData = new Vector<>();
      final LinkedHashMap<String, String> localProps = new LinkedHashMap<>();
      Vector<XmlElement> proplist = new Vector<>();
      FileUtils.loadXmlToList(_context, "measurements" + FileUtils.separator + result.name,
          "measurement_list.xml", proplist);
      // Mode 0 stores each element in localProps by name, so later duplicates overwrite earlier
      // ones; mode 2 collects the elements of a room_modes_user_evaluation block. The block's
      // start tag is skipped by the continue, while its end tag resets the mode first and so lands
      // in localProps.
      int readXmlMode = 0;
      XmlElement th;
      for (int ii = 0; ii < proplist.size(); ii++) {
        th = proplist.get(ii);
        if (th.name.equals("START_TAG")) {
          if (th.value.equals("room_modes_user_evaluation")) {
            readXmlMode = 2;
            continue;
          }
        } else if (th.name.equals("END_TAG")) {
          if (th.value.equals("room_modes_user_evaluation")) {
            // Each closing tag hands its block over at once, so a file with several evaluation
            // blocks produces several entries; this relies on evaluations being created above.
            result.readRoomModeEvaluation(_context, roomModeEvalData);
            // Clearing makes the next block start empty instead of repeating this block's
            // elements.
            roomModeEvalData.clear();
            readXmlMode = 0;
          }
        }
        if (readXmlMode == 2) {
          roomModeEvalData.add(th);
        } else {
          localProps.put(th.name, th.value);
        }
      }
      // Null when the property list has no such element.
      result.roomPropertyNote = (String) localProps.get("room_property_user_note");
    } catch (Exception e3) {
      FileUtils.logError(_context, "MeasurementSeries", "24185 ", e3);
    }
    // Reached even after an XML error was logged, so a partly read series is still cached and
    // returned.
    seriesCache.add(result);
    return result;
  }

  /**
   * Returns a raw Vector of BandStats, where mode 1 marks a peak and mode 0 a dip relative to the
   * smoothed trend. A measurement that throws is logged and skipped, but any BandStats it already
   * added or extended stay in the result.
   */
  public static Vector findPeaks(final Activity _context,
      final Vector<Measurement> _measurements, final int _fStartHz, final int _fEndHz) {
    final FRSMOO mxMethod = FRSMOO.OCT_24;
    final Vector<BandStats> bandFreqStats = new Vector<>();
    for (final Measurement mm : _measurements) {
      try {
        int fEndI = mm.getFrLength(_context, mxMethod);
        int fStartI = 0;
        // search valid range of frequencies
        for (int ii = 0; ii < fEndI; ii++) {
          final double frFreq = mm.getFrFreq(ii, mxMethod);
          if (frFreq < _fStartHz) fStartI = ii;
          else if (frFreq > _fEndHz) {
            fEndI = ii;
            break;
          }
        }
        // Moves to the first index at or above the start. Example: frequencies 18, 20, 21 with a
        // 20 Hz start leave fStartI at 0, and the increment selects 20 Hz. When no frequency lies
        // below the start, index 0 is skipped.
        fStartI++; // do not start with edge points
        // An empty or inverted range gives a negative length, which throws and is caught below for
        // this measurement only.
        double[] dbs = new double[fEndI - fStartI];
        double[] freqs = new double[fEndI - fStartI];
        int fLength = dbs.length;
        double max_f = -99999.0;
        double[] superF = new double[dbs.length];
        // The trend is shifted to a 0 dB peak; its first full 23-point mean (index 11) gives the
        // shift back, so the trend is on the curve's reference.
        double shift = -mm.getFrValue(11, FRSMOO.OCT_1_24PTS);
        for (int j = 0; j < 23; j++) shift += mm.getFrValue(j, mxMethod) / 23;
        for (int ii = 0; ii < fLength; ii++) {
          dbs[ii] = mm.getFrValue(ii + fStartI, mxMethod);
          freqs[ii] = mm.getFrFreq(ii + fStartI, mxMethod);
          superF[ii] = mm.getFrValue(ii + fStartI, FRSMOO.OCT_1_24PTS) + shift;
          if (superF[ii] > max_f) max_f = superF[ii];
        }
        // The first and last points are excluded because each test needs both neighbours.
        for (int i = 1; i < dbs.length - 1; i++) {
          boolean isPeak = false;
          boolean isExcla = false;
          // Deviations from the trend, not raw levels, decide peak or dip, so a slope alone does
          // not count.
          final double before = dbs[i - 1] - superF[i - 1];
          final double peak = dbs[i] - superF[i];
          final double after = dbs[i + 1] - superF[i + 1];
          // only points within 30 dB of the smoothed maximum are considered
          if (!(superF[i] + 30. > max_f) && !(dbs[i] + 30. > max_f)) continue;
          // Strict comparisons, so a point equal to a neighbour is neither a peak nor a dip.
          if (before < peak
              && after < peak
              ) isPeak = true;
          else if (before > peak
             && after > peak
              ) isExcla = true;
          if (!isPeak && !isExcla) continue;
          // width at 3 dB below the point
          double startFreq = 0;
          double endFreq = 0;
          // Walks right while the curve does not rise and stops at the first point more than 3 dB
          // below the centre level; a rise first leaves endFreq at 0.
          for (int ii = i + 1; ii < dbs.length - 1; ii++) {
            if (dbs[ii] > dbs[ii - 1]) break;
            else if (dbs[ii] < dbs[i] - 3.0) {
              endFreq = freqs[ii];
              break;
            }
          }
          // Searches to the left only when a right edge was found, so q needs both edges.
          for (int ii = i - 1; endFreq != 0 && ii > -1; ii--) {
            if (dbs[ii] > dbs[ii + 1]) break;
            else if (dbs[ii] < dbs[i] - 3.0) {
              startFreq = freqs[ii];
              break;
            }
          }
          final double q;
          // q is the inverse bandwidth in Hz: edges at 95 and 105 Hz give 1 / 10 = 0.1; a missing
          // edge gives 0.
          if (startFreq != 0 && endFreq != 0 && startFreq < endFreq) {
            q = 1.0 / (endFreq - startFreq);
          } else {
            q = 0;
          }
          final int peakType = isPeak ? 1 : 0;
          // ok add the peak to stats
          boolean found = false;
          for (final Object el : bandFreqStats) {
            final BandStats tb = (BandStats) el;
            // Indices are absolute (i + fStartI), and a hit within ±1 of a stored index with the
            // same type joins it. The loop does not stop at the first match, so one hit can join
            // several groups.
            if (tb.index >= i + fStartI - 1
                && tb.index <= i + fStartI + 1
                && peakType == tb.mode
                ) {
              tb.samples.add(new DataPoint(mm, peak, q));
              found = true;
            }
          }
          if (!found) {
            // limit is set to the number of measurements and later serves as the denominator when
            // selectRoomModes filters groups.
            final BandStats lastFreq = new BandStats(
                freqs[i],
                _measurements.size(),
                i + fStartI,
                peakType,
                mm, peak, q);
            bandFreqStats.add(lastFreq);
          }
        }
      } catch (Exception e2) {
        FileUtils.logError(_context, "MeasurementSeries",
          "36777 dir=" + mm.dirName,
            e2);
      }
    }
    return bandFreqStats;
  }

  /**
   * Builds a new, unsaved and uncached series named "LIST_" plus a timestamp, holding one Undefd
   * measurement set up with the logsweep settings from preferences. If naming fails, the error is
   * logged and name stays null, so the measurement name below starts with "null".
   */
  public static MeasurementSeries createUndefined(GuidedMeasurementActivity _context,
      final MeasurementRoom _distanceInfo, final int _resolutionN) {
    final MeasurementSeries mm = new MeasurementSeries();
    mm.measurements = new Vector<Measurement>();
    mm.evaluations = new LinkedHashMap<String, RoomEvaluation>();
    try {
      mm.name = "LIST_" + AudioUtil2.currentFileTimestamp();
      mm.measurement = new Measurement(mm.name);
    } catch (Exception e2) {
      FileUtils.logError(_context, "MeasurementSeries",
          "86703 ", e2);
    }
    final Vector<MeasurementRoom> distanceInfos = new Vector<>();
    MeasurementRoom thisDistanceInfo =
        new MeasurementRoom(_context, _distanceInfo.recipePosition.behaviour);
    Vector<XmlElement> props = new Vector<>();
    // The write then read rebuilds a new MeasurementRoom from the argument's XML form, so the
    // series does not hold the caller's object.
    _distanceInfo.writeXml(props);
    thisDistanceInfo.readXml(_context, props);
    distanceInfos.add(thisDistanceInfo);
    MeasurementSeries.gradientColors("#00FF00", distanceInfos.size(), "#E7F3FE");
    MeasurementSeries.gradientColors("#FF0000", distanceInfos.size(), "#FF2D00");
    double duration =
        SetupPreferenceActivity.getLogsweepDuration(_context);
    double freqStart =
        SetupPreferenceActivity.getLogsweepStartHz(_context);
    double freqEnd =
        SetupPreferenceActivity.getLogsweepEndHz(_context);
    final double len = duration;
    final double st = freqStart;
    final double en = freqEnd;
    // distanceInfos has exactly one entry, so exactly one measurement is created.
    for (int index = 0; index < distanceInfos.size(); index++) {
      final MeasurementRoom temp2 = distanceInfos.get(index);
      final String name =
          mm.name + File.separator + "Undefd_";
      final Measurement mn =
          new Measurement(name, Channel.Undefd,
            null, len, st, en, _resolutionN);
      mn.description = "34234";
      mn.distanceInfo = temp2;
      mm.measurements.add(mn);
    }
    return mm;
  }

  /**
   * _mode 4 returns three fixed points without any analysis. Modes 1, 2, 3 and 5 analyse the
   * measurements as described in the log labels below; any other value is logged and yields null,
   * and every exception is logged and yields null.
   */
  public static Vector selectRoomModes(final Activity act, final Vector<Measurement> measurements,
      final int _minFreq, final int _maxFreq, final int _mode) {
    try {
      Vector<RoomModePoint> test = new Vector<>();
      if (_mode == 4) {
        test.add(new RoomModePoint(200.0));
        test.add(new RoomModePoint(400.0));
        test.add(new RoomModePoint(800.0));
        return test;
      }
      Vector bandFreqStats = findPeaks(act, measurements, _minFreq, _maxFreq);
      for (Object ob : bandFreqStats) {
        BandStats pk1 = (BandStats) ob;
        // Integer division sets the threshold: 6 measurements give 6 / 4 = 1, so a peak needs at
        // least 2 samples, while 3 measurements give 0, so one sample is enough.
        if (pk1.mode == 1 && pk1.samples.size() > pk1.limit / 4) {
          RoomModePoint mode = new RoomModePoint(pk1.frequency, pk1.limit,
              pk1.index, 1, null, 0.0, 0.0);
          mode.matchedValues = new LinkedHashMap<>();
          mode.samples = pk1.samples;
          test.add(mode);
        }
      }

      // determine if other peaks fully include a mode
      for (Object ob : bandFreqStats) {
        BandStats pk1 = (BandStats) ob;
        // Dips use the same occurrence threshold as peaks.
        if (pk1.mode != 0 || pk1.samples.size() <= pk1.limit / 4) continue;
        for (Object fq : test) {
          RoomModePoint fq1 = (RoomModePoint) fq;
          // Dips more than 5% below a mode tighten lowerBound to the nearest such dip, and dips
          // more than 5% above tighten upperBound. Example: for a 100 Hz mode with dips at 80 and
          // 90, the bound ends at 90 in either order.
          if (pk1.frequency < fq1.frequency / 1.05 &&
              (fq1.lowerBound == 0. || fq1.lowerBound < pk1.frequency)) {
            fq1.lowerBound = pk1.frequency;
          } else if (pk1.frequency > fq1.frequency * 1.05 &&
              (fq1.upperBound == 0. || fq1.upperBound > pk1.frequency)) {
            fq1.upperBound = pk1.frequency;
          }
        }
      }
      for (Object fq : test) {
        RoomModePoint fq1 = (RoomModePoint) fq;
        // Missing bounds, or dips more than an octave away, fall back to ±10%. Example: a 100 Hz
        // mode whose only lower dip is at 40 gets lowerBound 90 because 40 < 50.
        if (fq1.lowerBound == 0. || fq1.lowerBound < 0.5 * fq1.frequency) {
          fq1.lowerBound = 0.9 * fq1.frequency;
        }
        if (fq1.upperBound == 0. || fq1.upperBound > 2.0 * fq1.frequency) {
          fq1.upperBound = 1.1 * fq1.frequency;
        }
      }
      // compare modes with a high average point value to their neighbours
      for (Object fq : test) {
        RoomModePoint fq1 = (RoomModePoint) fq;
        int count = 0;
        double sum = 0.0;
        for (Object pt : fq1.samples) {
          double value = ((DataPoint) pt).value;
          if (value != 0.0) {
            count++;
            sum += value;
          }
        }
        if ((count == 0 ? 0.0 : sum / count) < 5.0) continue;
        for (Object other : test) {
          RoomModePoint neighbour = (RoomModePoint) other;
          if (!(neighbour.frequency < fq1.frequency / 1.41) && !(neighbour.frequency > 1.41 * fq1.frequency)
              && neighbour.frequency != fq1.frequency
              && neighbour.significance() / neighbour.limit + 3.0
                  >= fq1.significance() / fq1.limit) {
            break;
          }
        }
      }
      // sort modes by frequency
      for (int pass = 0; pass < test.size(); pass++) {
        for (int ii = 0; ii < test.size() - 1; ii++) {
          if (test.get(ii).frequency > test.get(ii + 1).frequency) {
            RoomModePoint tmp = test.get(ii);
            test.setElementAt(test.get(ii + 1), ii);
            test.setElementAt(tmp, ii + 1);
          }
        }
      }
      RoomModePoint.mergeSeries(measurements, test, act);
      final int modeIndex = _mode - 1;
      // _mode 2 returns a single-element list with the lowest frequency; if no mode was found,
      // that single element is null.
      if (modeIndex == 1) {
        // lowest frequency mode only
        RoomModePoint lowest = null;
        for (RoomModePoint fq1 : test) {
          if (lowest == null || fq1.frequency < lowest.frequency) {
            lowest = fq1;
          }
        }
        final Vector<RoomModePoint> results = new Vector<>();
        results.add(lowest);
        return results;
      }
      // _mode 3 returns every mode, sorted by ascending significance.
      if (modeIndex == 2) {
        // order by significance
        int pass = 0;
        while (pass < test.size()) {
          pass++;
          for (int ii = 1; ii < test.size(); ii++) {
            if (test.get(ii - 1).significance() > test.get(ii).significance()) {
              RoomModePoint tmp = test.get(ii - 1);
              test.set(ii - 1, test.get(ii));
              test.set(ii, tmp);
            }
          }
        }
        return test;
      }
      if (modeIndex != 0 && modeIndex != 4) {
        FileUtils.logError(act, "MeasurementSeries",
            "34523 getRoomModes returns NULL", null);
        return null;
      }
      // keep the best scoring modes in a fixed number of slots
      final Vector<RoomModePoint> freqs = new Vector<>();
      // _mode 1 keeps 3 slots scored by significance; _mode 5 keeps 5 slots scored by deviation.
      final boolean mostSignificant = _mode == 1;
      for (int ii = 0; ii < (mostSignificant ? 3 : 5); ii++) {
        // Placeholder slots sit at (min + max) * ii / 5. Example: 20 to 200 Hz gives 0, 44 and 88
        // Hz for three slots.
        freqs.add(new RoomModePoint((_minFreq + _maxFreq) * ii / 5.0));
      }
      // Each candidate replaces the currently lowest-scoring slot only if its own score is higher,
      // so the result holds the best N found, and any placeholder never beaten stays in it.
      for (RoomModePoint fq1 : test) {
        double lowestScore = Double.POSITIVE_INFINITY;
        int lowestI = -1;
        for (int ii = 0; ii < freqs.size(); ii++) {
          double score = mostSignificant ? freqs.get(ii).significance() : freqs.get(ii).deviation();
          if (score < lowestScore) {
            lowestI = ii;
            lowestScore = score;
          }
        }
        if (lowestScore < (mostSignificant ? fq1.significance() : fq1.deviation())) {
          freqs.set(lowestI, fq1);
        }
      }
      // Orders the kept slots by ascending frequency before returning.
      for (int pass = 0; pass < freqs.size() - 1; pass++) {
        for (int ii = 0; ii < freqs.size() - 1; ii++) {
          if (freqs.get(ii).frequency > freqs.get(ii + 1).frequency) {
            RoomModePoint tmp = freqs.get(ii);
            freqs.set(ii, freqs.get(ii + 1));
            freqs.set(ii + 1, tmp);
          }
        }
      }
      for (RoomModePoint fq1 : freqs) {
        Objects.toString(fq1);
      }
      return freqs;
    } catch (Exception ex) {
      FileUtils.logError(act, "MeasurementSeries",
          "40654 _mode=".concat(
              _mode == 1 ? "THREE_MOST_SIGNIFICANT" :
                  _mode == 2 ? "DEEPEST" :
                      _mode == 3 ? "DESCENDING_DB" :
                          _mode == 4 ? "FAKE_THREE_FOR_TEST" :
                              _mode == 5 ? "FIVE_HIGHEST_DEVIATION" :
                                  "null")
          , ex);
      return null;
    }
  }

  /**
   * Copies the comparison figures into an AppBase together with both compared measurements. Returns null if the
   * comparison throws.
   */
  public static AppBase
  analyzeModes(Context con, Measurement inputSignal, Measurement envelope,
      double startFreq, double endFreq) {
  try {
    SpectrumComparison cmp1 =
        SpectrumComparison.compareSpectra(con, inputSignal, envelope,
            startFreq, endFreq);
    // The two measurements are stored as given, with inputSignal as spectrumA and envelope as
    // spectrumB.
    AppBase rvs = new AppBase();
    rvs.meanDifference = cmp1.meanDifference;
    rvs.meanAbsDifference = cmp1.meanAbsDifference;
    rvs.maxDifference = cmp1.maxDifference;
    rvs.lowerBound = cmp1.lowerBound;
    rvs.upperBound = cmp1.upperBound;
    rvs.spectrumA = inputSignal;
    rvs.spectrumB = envelope;
    return rvs;
  } catch (Exception e2) {
    FileUtils.logError(con, "MeasurementSeries",
        "54605 ", e2);
  }
  return null;
  }

  /**
   * Average level jump between neighbouring point pairs of the fluctuation
   * curve in the given frequency range.
   */
  public static MeasurementAnalysis averageDeviation(final Activity ac,
      final Measurement mm,
      final int _freq_start, final int _freq_end, final int _tStartMs,
      final int _tEndMs) {
    final double freqStart = _freq_start;
    try {
      final FRSMOO mxMethod = FRSMOO.OCT_24;
      // Range indices come from the OCT_24 grid, but the values read below use WITH_FLUCTUATION at
      // the same indices.
      final int start_freq_index = mm.findFrIndex(ac, freqStart, mxMethod);
      final int freq_range_size = mm.findFrIndex(ac, _freq_end, mxMethod) - start_freq_index;
      int count = 0;
      double sum = 0;
      double max_acc = 0;
      // Steps by 2, so pairs (0,1), (2,3) and so on do not overlap. Example: a range of 5 points
      // gives pairs at 0 and 2, so count is 2 and the last point is unpaired. The time arguments
      // appear only in the error log.
      for (int ii = 0; ii < freq_range_size - 1; ii += 2) {
        final int index = ii + start_freq_index;
        final FRSMOO fluctuation = FRSMOO.WITH_FLUCTUATION;
        final double val01 = mm.getFrValue(index, fluctuation);
        final double val02 = mm.getFrValue(index + 1, fluctuation);
        final double score = Math.abs(val02 - val01);
        if (score > max_acc) {
          mm.getFrFreq(index, fluctuation);
          max_acc = score;
        }
        count++;
        sum += Math.abs(val01 - val02);
      }
      final MeasurementAnalysis result = new MeasurementAnalysis();
      // Fewer than two points in range means no pairs, and the score is 0 instead of a division by
      // zero.
      if (count == 0) {
        result.score = 0.0;
      } else {
        result.score = sum / count;
      }
      return result;
    } catch (Exception e2) {
      FileUtils.logError(ac, "MeasurementSeries", "54695 _tStartMs=" + _tStartMs
          + " _tEndMs=" + _tEndMs
          + " _fStartHz=" + _freq_start
          + " _fEndHz=" + _freq_end
          , e2);
    }
    return null;
  }

  /** Returns the sanitized name if characters had to be replaced, else null. */
  public String renameSeries(final String sx) {
    // Any character not in this set is replaced by an underscore, one for one.
    final String symbols =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_-+#.,";
    String s2 = "";
    for (char ch : sx.toCharArray()) {
      int ind2 = symbols.indexOf(ch);
      if (ind2 >= 0) s2 += ch;
      else s2 += "_";
    }
    // Adds the prefix only when the raw input lacks it. Example: "my room" becomes s2 "my_room",
    // the new name "LIST_my_room", and the returned value "my_room" without the prefix.
    final String newName = (!sx.startsWith("LIST_") ? "LIST_" : "").concat(s2);
    // String.replace changes every occurrence of the old name in a dirName, not only its leading
    // part.
    measurement.dirName = measurement.dirName.replace(name, newName);
    for (Measurement mm : measurements)
      mm.dirName = mm.dirName.replace(name, newName);
    name = newName;
    // Compares raw input with sanitised text, so an input that only gained the prefix still
    // returns null.
    if (sx.equals(s2)) return null;
    else return s2;
  }

  /**
   * Reads one room-mode evaluation block: speaker elements rebuild the room's speakers, room_mode
   * elements collect frequency to rating pairs, and the result is stored under
   * room.describe(_context, 6). The evaluations map must already exist; any exception is logged
   * and nothing is stored.
   */
  public final void readRoomModeEvaluation(final Context _context, final Vector _data) {
    try {
      final MeasurementRoom room = new MeasurementRoom(0);
      final RoomEvaluation evaluation = new RoomEvaluation();
      evaluation.values = new LinkedHashMap<>();
      final LinkedHashMap<String, String> params = new LinkedHashMap<>();
      // Mode 1 is inside a speaker and mode 2 inside a room_mode; plain elements outside a
      // room_mode go to params.
      int readXmlMode = 0;
      String freq = null;
      String rating = null;
      for (int ii = 0; ii < _data.size(); ii++) {
        final XmlElement th = (XmlElement) _data.get(ii);
        if (th.name.equals("START_TAG")) {
          if (th.value.equals("speaker")) {
            readXmlMode = 1;
          } else if (th.value.equals("room_mode")) {
            readXmlMode = 2;
          } else {
            FileUtils.logError(_context, "MeasurementSeries",
                "54001 readXmlData " + th.name + " " + th.value, null);
          }
        } else if (th.name.equals("END_TAG")) {
          if (th.value.equals("speaker")) {
            final String channelId = params.get("channelid");
            final Channel channel = Channel.fromId(channelId != null ? channelId : "");
            // A speaker is built only when channelid is present and Channel.fromId recognises it;
            // otherwise the collected params are dropped and logged, and the mode stays as it was.
            if (channelId != null && channel != null) {
              final Speaker speaker = new Speaker(channel);
              for (Map.Entry<String, String> entry : params.entrySet()) {
                speaker.readValue(entry.getKey(), entry.getValue());
              }
              room.speakers.add(speaker);
              params.clear();
              readXmlMode = 0;
            } else {
              params.clear();
              FileUtils.logError(_context, "MeasurementSeries",
                  "34011 speakerParams channelid=" + channelId + " cid=" + channel, null);
            }
          } else if (th.value.equals("room_mode")) {
            // A pair is stored only when both frequency and rating were seen; a repeated frequency
            // overwrites the earlier rating.
            if (freq != null && rating != null) {
              evaluation.values.put(freq, rating);
            }
            freq = null;
            rating = null;
          } else {
            FileUtils.logError(_context, "MeasurementSeries",
                "54852 readXmlData " + th.name + " " + th.value, null);
          }
        } else if (readXmlMode == 2) {
          if ("f_Hz".equals(th.name)) {
            freq = th.value;
          } else if ("user_evaluation".equals(th.name)) {
            rating = th.value;
          }
        } else {
          // Elements outside any room_mode, including those before the first speaker tag, collect
          // here and are applied to the next speaker that closes.
          params.put(th.name, th.value);
        }
      }
      final String key = room.describe(_context, 6);
      evaluations.put(key, evaluation);
    } catch (Exception e) {
      FileUtils.logError(_context, "MeasurementSeries", "54096 ", e);
    }
  }
}
