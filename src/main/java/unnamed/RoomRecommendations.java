/*
 * Builds HTML advice texts for room acoustics from the measurement series reports in
 * SettingKeys.reports: placement and absorbers, bass absorber, Helmholtz and electronic
 * suggestions, channel equality, floor bounce, reflections, porous absorbers and speaker spacing.
 * Several generators reduce each report to a short character code, turn it into advice letters
 * through fixed column tables in lookupChar, and group reports with the same code under one
 * message, listing their names together. getFullReport joins several sections and must call
 * getAbsorberRecommendation first, because its position result feeds every getBassSuggestions
 * call. The class also serves as a callback object for several interfaces, and the mode field
 * picks what b and get do.
 */
package unnamed;

import android.content.Context;
import android.widget.SeekBar;

import com.androidplot.xy.BubbleSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.SettingKeys;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One final class holding the static text generators next to instance callbacks; only b and get
 * read mode, and the other overrides behave the same whatever the mode.
 */
public final class RoomRecommendations implements l72, SeekBarValueListener, CloseCallback, gl0, PointLabeler, StackTraceShortener, he2, mz, Releasable, CrashSettingsParser, kg2 {
  public static RoomRecommendations instance;
  /**
   * Chosen at construction: b treats 14 specially, get treats 3 and 6 specially, and any other
   * value takes their default branches.
   */
  public final int mode;

  /**
   * Stores the caller's mode unchanged, so any int is accepted, including values neither b nor get
   * handles specially.
   */
  public RoomRecommendations(int mode) {
    this.mode = mode;
  }

  public RoomRecommendations() {
    // Mode 13 matches no case in b or get, so this instance uses the repeat-collapsing trimmer and
    // the upload scheduler configuration.
    this.mode = 13;
  }

  /**
   * Sets mode 17, which also falls to the default branches; the pricing fields are read with opt*
   * calls, which return defaults for missing keys, so an incomplete object does not throw here.
   */
  public RoomRecommendations(JSONObject object) {
    this.mode = 17;
    object.optString("billingPeriod");
    object.optString("priceCurrencyCode");
    object.optString("formattedPrice");
    object.optLong("priceAmountMicros");
    object.optInt("recurrenceMode");
    object.optInt("billingCycleCount");
  }

  // finds the column whose characters in all lookup lists spell the token and returns the character of list at that column
  public static char lookupChar(String token, String list, String...lists) {
    // Each entry of lists supplies one character per column, so a column is matched by reading
    // down all lists; the token needs one character per list. Example: token "nYN" against the
    // tables used by getBassSuggestions matches column 8 ('n', 'Y', 'N'), and with list "BCCBCC
    // BCCBCC BCCBCC" the result is 'C'. The loop length comes from lists[0], so the other lists
    // and list must be at least as long.
    for (int xIdx = 0; xIdx < lists[0].length(); xIdx++) {
      StringBuilder lookup = new StringBuilder();
      for (int listIdx=0; listIdx < lists.length; listIdx++) {
        lookup.append(lists[listIdx].charAt(xIdx));
      }
      // Columns are tried from left to right, so the leftmost column whose characters spell the
      // token decides the result.
      if (lookup.toString().equals(token))
        return list.charAt(xIdx);
    }
    // not found
    throw new ArrayIndexOutOfBoundsException("34532 _RESULT="+list+" _YYY="+token);
  }

  /**
   * Each report is reduced to a three-character finding (placement dependence, isolated modes,
   * ripple), and every token turns that finding into one advice letter, so the code has one letter
   * per token. The first report with a given code builds the text; later ones only add their name.
   * positions follows getAbsorberRecommendation: 2 means 'y', 1 means 'n', anything else 'u'.
   */
  public static String getBassSuggestions(SettingKeys settings, boolean verbose, int positions, String... tokens) {
    try {
      // Both maps are keyed by suggestion code: description gathers the report names for a code
      // and messages gathers its text. LinkedHashMap keeps the order in which codes first appear.
      Map<String, String> description= new LinkedHashMap<>();
      Map<String, String> messages= new LinkedHashMap<>();
      LinkedHashMap<String, MeasurementSeriesReport> reports = settings.reports;
      final Iterator<String> iterator = reports.keySet().iterator();
      String sug = "IMPOSSIBLE";   // key for reports without suggestions, made unique by appending '#'
      String impossible="<br/> \n"+
          AudioUtil2.pickLocalized(
          "Suggestions for improvement are unfortunately not possible: ",
          "Verbesserungsvorschl&auml;sge sind leider nicht m&ouml;glich: ");
      // With no reports there is nothing to rate, so a localized prompt to select a measurement is
      // returned instead of an empty string.
      if (reports.isEmpty()) {
        return (settings.activity.getString(StringResourceIds.please_select_at_least_1_m)+"<br/>");
      }
      boolean addHelmholz = false;
      while (iterator.hasNext()) {
        final MeasurementSeriesReport report = reports.get(iterator.next());
        double maxBarLen = 0.0;
        for (Channel channel : Channel.values()) {
          maxBarLen = Math.max(maxBarLen,MeasurementRoom.maxDistance(true, channel, settings.activity, report.measurements));
        }
        // When only one report exists the name stays empty, so the output carries no per-report
        // headings.
        final String xrt600= (reports.size()==1)?"":report.displayName();
        final Vector<Measurement> measurements = report.measurements;
        // A report whose room analysis failed gets the "not possible" text plus its error under
        // the current sug key; appending '#' keeps each failed report separate instead of grouping
        // them.
        if (((RoomBubble) report.summaryTask.primary).errorMessage!=null) {
          messages.put(sug, impossible+((RoomBubble) report.summaryTask.primary).errorMessage+"<br/> \n");
          description.put(sug, xrt600);
          sug+= "#";
          continue;
        }
        // Divided by 1000 because the result is printed with the "m" unit in the DIST_RM
        // placeholder below.
        final double roomDistance = MeasurementRoom.maxDistance(false, Channel.Undefd, settings.activity, measurements) / 1000.0;
        final boolean firstLaunch = SetupPreferenceActivity.isFirstLaunch;
        // An eighth of the room-mode wavelength, using 343 as the speed of sound: for a 43 Hz
        // mode, 343 / 43 = 7.98 and 7.98 / 8 = 1.00 m. Math.max stops a negative frequency from
        // giving a negative distance.
        final double placementDistance = Math.max(0.0, 343.0 / ((RoomBubble) report.summaryTask.primary).roomMode.frequency) / 8.0;
        // the code is built from three characters: placement dependency (y/n/u), isolated room modes (Y/N), ripple (Y/N/U)
        final char placementChar = positions == 2 ? 'y' : positions == 1 ? 'n' : 'u';
        final Object secondary = report.summaryTask.secondary;
        // 'N' when isRated accepts the room-mode rating at grade '2', otherwise 'Y'; this is the
        // middle character of the finding.
        final char isolatedModes = ChannelGleichheit.isRated(((RoomBubble) report.summaryTask.primary).roomModeRating(), SettingKeys.ROOM_MODE_RATING, '2') ? 'N' : 'Y';
        final char bassRating = ((MultiplexHolder) report.analyzer.primary).classifyReverberation(measurements);
        final double rvtval= ((RoomBubble) report.summaryTask.primary).bassRipple;
        char rippled;
        // An undefined ripple value leaves the third character as 'U' unless the reverberation
        // class overrides it below.
        if (Double.isNaN(rvtval)) {
          rippled = 'U';
        } else if (ChannelGleichheit.isRated(rvtval, SettingKeys.RIPPLE_RATING, '2')) {
          rippled = 'N';
        } else {
          rippled = 'Y';
        }
        // A reverberation class of 'R' forces the ripple character to 'Y' whatever the measured
        // ripple gave.
        if (bassRating == 'R') {
          rippled = 'Y';
        }
        // For example positions 1, no isolated modes and low ripple give "nYN" only if the modes
        // test failed; each character maps to one column of the lookup tables.
        final String xyz = "" + placementChar + isolatedModes + rippled;
        String suggestionCode = "";
        // Every token gives one letter in order, so the tokens from getFullReport, such as "BCCBCC
        // BCCBCC BCCBCC", give one-letter codes like 'B' or 'C'.
        for (String token : tokens) {
          suggestionCode = suggestionCode + lookupChar(xyz, token, "yyyyyy nnnnnn uuuuuu", "YYYNNN YYYNNN YYYNNN", "YNUYNU YNUYNU YNUYNU");
        }
        // A code not yet seen builds its full text once; codes already present only add the report
        // name in the else branch.
        if (description.get(suggestionCode)==null) {
          description.put(suggestionCode, xrt600.isEmpty()?"":xrt600+"<br/>");
          final StringBuffer sb= new StringBuffer();
          for (int idx = 0; idx < suggestionCode.length(); idx++) {
            // Each letter expands through SuggestionTexts.forCode, and the distance placeholders
            // become "name: 1.00 m" style text; Locale.ENGLISH keeps the decimal point a dot
            // whatever the device language.
            final String text = SuggestionTexts.forCode(suggestionCode.charAt(idx), settings.activity)
                .replace("DIST_RM", String.format(Locale.ENGLISH, "%s: %.2f m", xrt600, roomDistance))
                .replace("DIST_PL", String.format(Locale.ENGLISH, "%s: %.2f m", xrt600, placementDistance));
            // In verbose mode, a Helmholtz token sets a flag, so the general Helmholtz
            // introduction is put before the whole result once.
            if (verbose) {
              if ("HHHIII HHHIII HHHIII".equals(tokens[idx])) {
                addHelmholz = true;
              } else {
                "BCCBCC BCCBCC BCCBCC".equals(tokens[idx]);
              }
            }
            sb.append(text + "<br/> \n");
          }
          // Verbose output states the three facts behind the code, taken from the same positions,
          // isolatedModes and rippled values that chose the letters.
          if (verbose) {
            sb.append(AudioUtil2.pickLocalized("The following facts were taken into account: ",
                "Folgende Fakten wurden ber&uuml;cksichtigt: "));
            String depends;
            if (positions == 2) {
              depends = AudioUtil2.pickLocalized(" depends ", " ");
            } else if (positions == 1) {
              depends = AudioUtil2.pickLocalized(" does not depend  ", " nicht ");
            } else {
              depends = AudioUtil2.pickLocalized(" depends possibly ", " m&ouml;glicherweise ");
            }
            sb.append("1. " + AudioUtil2.pickLocalized(" The frequency response " + depends + " on the placement. ",
                " Der Frequenzgang h\u00e4ngt " + depends + " von der Plazierung ab. "));
            String isolated;
            if (isolatedModes == 'Y') {
              isolated = AudioUtil2.pickLocalized("Isolated ", " isolierte ");
            } else {
              isolated = AudioUtil2.pickLocalized("No isolated ", " keine isolierten ");
            }
            sb.append("2. " + AudioUtil2.pickLocalized(isolated + " room modes were found. ",
                "  Es wurden " + isolated + "  Raummoden gefunden "));
            String ripple;
            // Only 'N' gives the "not very uneven" wording, so both 'Y' and 'U' ripple are
            // described as relatively rippled.
            if (rippled == 'N') {
              ripple = AudioUtil2.pickLocalized(" not very uneven. ", " nicht sehr wellig. ");
            } else {
              ripple = AudioUtil2.pickLocalized("  relatively  rippled. ", "  relativ wellig. ");
            }
            sb.append("3. " + AudioUtil2.pickLocalized(" The frequency response in the bass range is  " + ripple,
                " Der Frequenzgang im Bassbereich ist " + ripple));
          }
          messages.put(suggestionCode, sb.toString());
        } else {
          // Later reports with the same code are appended to the name list, so one message block
          // covers every matching report.
          description.put(suggestionCode,
              description.get(suggestionCode)+(xrt600.isEmpty()?"":" "+xrt600+"<br/>"));
        }
      }
      // Codes are output in order of first appearance; each block is the bold name list followed
      // by its message.
      final Iterator<String> keys = description.keySet().iterator();
      final StringBuilder fullSuggestions = new StringBuilder();
      while (keys.hasNext()) {
        final String key = keys.next();
        final String names = description.get(key);
        fullSuggestions.append(names.isEmpty() ? "" : "<b>" + names + "</b>\n");
        fullSuggestions.append(messages.get(key));
        fullSuggestions.append("<br/>");
      }
      // Inserted at the start after all blocks are built, because the flag is known only once
      // every report has been processed.
      if (addHelmholz) {
        fullSuggestions.insert(0, settings.activity.getString(StringResourceIds.helmholz_general) + " ");
      }
      return fullSuggestions.toString();
    }
    catch (final Exception e) {
      FileUtils.logError(settings.activity, "RARecommendation", "36547 getBassSuggestionsBass", e);
    }
    return "<br/>";
  }

    /**
     * Builds one rating sentence per report and puts the joined result in place of the "xxx. yyy"
     * marker, which both language versions of the template contain. With no reports the marker
     * becomes an empty string.
     */
    public static String getChannelEquality(SettingKeys settings) {
        String s = AudioUtil2.pickLocalized(
            "The channel equality is rated as xxx. yyy " +
            "<br/>Anyway: For Improvements it should first be examined whether differences are caused by the room or by the inequality of the speakers. " +
            "For this purpose, the speakers should first be placed directly next to each other and checkedM (eg. with white noise), if still differences are audible. " +
            "Only if not, the cause is to be found in the room. " +
            "If the asymmetry of the room can not be removed, the speakers can be placed closer together for a better stereo image.",

            "Die Kanalgleichheit wurde bewertet mit xxx. yyy" +
            "<br/>Wie auch immer: F&uuml;r weitere Verbesserungen muss herausgefunden werden, ob die Unterschiede durch den Raum oder die Lautsprecher selber verursacht werden. " +
            "R&uuml;cken Sie zu diesem Zweck die Lautsprecher direkt nebeneinander und spielen dann abwechselnd rechts und links ein Testsignal (z.B. Rauschen). Nur wenn jetzt kein Unterschied mehr auftritt, sollte der Raum untersucht werden. " +
            "Wenn sich die Asymmetrie nicht in den Griff bekommen l&auml;sst, k&ouml;nnen die Lautsprecher f&uuml;r ein besseres Stereo Klangbild dichter zusammen ger&uuml;ckt werden."
            );
        final LinkedHashMap<String, MeasurementSeriesReport> reports = settings.reports;

        String txt = "";
        for (final String key : reports.keySet()) {
            final MeasurementSeriesReport report = reports.get(key);
            // Names appear in bold only when there are several reports, matching the other
            // generators.
            final String xrt600 = (reports.size() == 1) ? "" : "<b>" + report.displayName() + "</b>";
            final ChannelGleichheit ris = report.pairComparisons.channelEquality();
            final double value = ris.value;
            // A NaN equality value means no rating could be made, so the report is marked
            // UNDEFINED.
            if (Double.isNaN(value)) {
                txt = txt + xrt600 + ": UNDEFINED. ";
            } else if (!ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(settings.activity, false, null, "sp_setup.eq_lev_prec", "ra_meter.eq_t60")) {
                final StringBuilder builder = new StringBuilder().append(txt).append(xrt600).append(" 0. Rating ")
                    .append(settings.activity.getString(StringResourceIds.needs_addon))
                    .append("  <span style=\"color:red;\"><b>Equalizer, Listening Precision, Stage, LEV Details</b></span>.<br /><!--$BTN_JS_SHOP$-->");
                final String shop = SettingKeys.ADDON_SHOP;
                txt = builder.toString();
            } else if (ChannelGleichheit.isRated(value, SettingKeys.CHANNEL_EQUALITY_RATING, '4')) {
                txt = new StringBuilder().append(txt).append(xrt600).append(": ").append(ris.text).
                        append(AudioUtil2.pickLocalized(
                                " - The cause must be eliminated. ",
                                " - Die Ursache sollte beseitigt werden.")).
                        toString();
            } else if (ChannelGleichheit.isRated(value, SettingKeys.CHANNEL_EQUALITY_RATING, '0')) {
                txt = new StringBuilder().append(txt).append(xrt600).append(": ").append(ris.text).
                    append(AudioUtil2.pickLocalized(
                            " Corrections do not seem necessary. ",
                            " Korrekturen sind also nicht zwingend erforderlich.")).
                    toString();
            } else {
                txt = new StringBuilder().append(txt).append(xrt600).append(": ").append(ris.text).append(" ").toString();
            }
        }
        return s.replace("xxx. yyy", txt);
    }

  /**
   * Looks only at series with index 4 and turns each path difference into a frequency (343 /
   * difference). Differences whose frequency lies in the configured range count as
   * floor-reflection evidence, and each report gets an accuracy in cm plus a finding sentence,
   * grouped by sentence.
   */
  public static String getFloorBounceText(SettingKeys settings) {
      final LinkedHashMap<String, MeasurementSeriesReport> reports = settings.reports;
      final Iterator<String> iterator = reports.keySet().iterator();
      // The range comes from the FLOOR_BOUNCE_RANGE setting, with 80 and 220 used when parsing
      // gives no value before or after the dots.
      double minheight = AudioUtil2.parseIntBeforeDots(80, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.FLOOR_BOUNCE_RANGE));
      double maxheight = AudioUtil2.parseIntAfterDots(220, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.FLOOR_BOUNCE_RANGE));
      final StringBuilder distances_txt = new StringBuilder();
      final Map<String,String> messages = new LinkedHashMap<>();
      double maxDistance = 0;
      // minDistance and maxDistance span all reports, while the per-report values below restart
      // for each report.
      double minDistance = 99999;
      while (iterator.hasNext()) {
          final MeasurementSeriesReport report = reports.get(iterator.next());
          final String xrt600 = (reports.size() == 1) ? "" : ("<b>" + report.displayName() + " </b>");
          double avReflMS = 0;
          int cntEvidences = 0; // measurements whose reflection lies within the configured frequency range
          // The 99999 values act as "not set" markers: bound_cm still at 99999 later prints "
          // undefined ".
          int bound_cm = 99999;
          double minheightm = 99999;
          double minFreq = 99999;
          int countExistMeas = 0;
          for (final MeasurementSeries2 ms : (Vector<MeasurementSeries2>) report.extras.primary) {
              final int idx = ms.index;
              final double cutoffBefore = ms.lowerDistance;
              final double cutoffAfter = ms.upperDistance;
              if (idx == 4) {
                  final boolean z = SetupPreferenceActivity.isFirstLaunch;
                  // Example: a path difference of 2.0 gives 343 / 2.0 = 171.5 Hz, inside the
                  // default range, so bound_cm becomes 100 * 2.0 / 4 = 50 cm.
                  final double dist = cutoffAfter - cutoffBefore;
                  final double fundFreq = 343.0 / dist;
                  if (!(fundFreq < minheight) && !(fundFreq > maxheight)) {
                      bound_cm = Math.min(bound_cm, (int) (100.0 * dist / 4.0));
                      minheightm = Math.min(minheightm, 0.5 * fundFreq);
                      minFreq = Math.min(minFreq, fundFreq);
                      minDistance = Math.min(minDistance, dist);
                      maxDistance = Math.max(maxDistance, dist);
                      cntEvidences++;
                      // Only positive frequency limits add to the sum and the count, so
                      // countExistMeas never exceeds cntEvidences.
                      final double rtVal = ms.frequencyLimit;
                      if (rtVal > 0.0) {
                          avReflMS += rtVal;
                          countExistMeas++;
                      }
                  }
              }
          }
          String additionalStr;
          // The evidence needed is 8 minus the mean of the positive limits, clamped to 4..8.
          // Example: a mean of 3 requires 5 evidences; with no positive limits the division uses 1
          // and the sum is 0, so 8 are required.
          if (cntEvidences < Math.min(8, Math.max(4, 8 - (int) (avReflMS / (countExistMeas==0? 1 : countExistMeas)))))
              additionalStr = AudioUtil2.pickLocalized(" This measurement series includes too few measurements to reliably detect floor reflections. Depending on the frequency response, up to 8 measurements are required.",
                  " Diese Messreihe umfasst zu wenig Messungen um Bodenreflexionen sicher zu erkennen. Je nach Auspr\u00e4gung des Frequenzgangs sind bis zu 8 Messungen erforderlich.");
          else if (countExistMeas == cntEvidences) {
              additionalStr = AudioUtil2.pickLocalized("  In all measurements, indications of floor reflections were found. ",
                  " In allen Messungen wurden Hinweise auf Bodenreflexionen gefunden. ");
          } else if (countExistMeas > cntEvidences / 2) {
              additionalStr = AudioUtil2.pickLocalized("  In more than half of the measurements, evidence of floor reflections was found. ",
                  " In mehr als der H\u00e4lfte der Messungen wurden Hinweise auf Bodenreflexionen gefunden. ");
          } else if (countExistMeas > 0) {
              additionalStr = AudioUtil2.pickLocalized("  Indications of floor reflections were found, but in less than half of the measurements.",
                  " Es wurden Hinweise auf Bodenreflexionen gefunden, allerdings in weniger als der H\u00e4lfte der Messungen. ");
          } else {
              additionalStr = AudioUtil2.pickLocalized(" No evidence of floor reflections was found in the measurements. ",
                  " In den Messungen wurden keine Hinweise auf Bodenreflexionen gefunden. ");
          }

          // Each report adds its name and its smallest quarter-difference in cm, forming the list
          // placed into the intro text.
          distances_txt.append(xrt600.concat(
                  (bound_cm == 99999) ?
                  " undefined "
                  : bound_cm + " cm "
          ));

          // reports with the same finding are listed together
          if (messages.get(additionalStr) != null) {
              messages.put(additionalStr, messages.get(additionalStr) +
                      ((xrt600.isEmpty())?"":" " + xrt600 + " "));
          } else {
              messages.put(additionalStr, (xrt600.isEmpty()) ? "" : xrt600.concat(" "));
          }
      }
      final StringBuilder messBuilder = new StringBuilder();
      // The FLOORBOUNCE_ACCURACY_CM placeholder in the intro receives the distances of every
      // report at once.
      messBuilder.append((settings.activity.getString(StringResourceIds.recommendation_floorbounce_intro) + " ").replace("FLOORBOUNCE_ACCURACY_CM", distances_txt));

      for (final String text : messages.keySet()) {
          final String names = messages.get(text);
          // Reports sharing a finding are listed by name before it; a single unnamed report only
          // gets a space.
          messBuilder.append(names.isEmpty() ? " " : " " + names + ": ");
          messBuilder.append(text);
      }
      // The how-to text is appended once, after all findings.
      return messBuilder.append(" " + settings.activity.getString(StringResourceIds.recommendation_floorbounce_howto) + " \n").toString();
  }

    /**
     * For each report, appends the reverberation text, a reflection advice block and the
     * recommendation table, then adds the summary collected by hgMeas. An empty report set gives
     * the selection prompt, and any exception gives an empty string.
     */
    public static String getLevStageSuggestions(SettingKeys settings) {
        final Context c = settings.activity;
        final LinkedHashMap<String, MeasurementSeriesReport> reports = settings.reports;
        try {
            if (reports.isEmpty()) {
                return (c.getString(StringResourceIds.please_select_at_least_1_m) + "<br/>");
            }
            final StringBuffer fullSuggestions = new StringBuffer();

            AudioUtil2.parseIntBeforeDots(220, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.LEV_FREQUENCY_RANGE));
            AudioUtil2.parseIntAfterDots(3000, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.LEV_FREQUENCY_RANGE));

            // The level range comes from LEV_LEVEL_RANGE with defaults -5 and -30; the values are
            // later passed as magnitudes.
            final int bclrMargMask = AudioUtil2.parseIntBeforeDots(-5, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.LEV_LEVEL_RANGE));
            final int aclrMargMask = AudioUtil2.parseIntAfterDots(-30, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.LEV_LEVEL_RANGE));

            final Iterator<String> iterator = reports.keySet().iterator();
            // One collector is shared by all reports, so its summary at the end covers every
            // report.
            Measurements2 hgMeas = new Measurements2(settings);

            while (iterator.hasNext()) {

                final MeasurementSeriesReport report = reports.get(iterator.next());
                final String xrt600 = (reports.size() == 1) ? "" : "<b>" + report.displayName() + "</b><br/>";

                fullSuggestions.append(xrt600);

                final Vector<Measurement> measurements = report.measurements;
                for (final Measurement measurement : measurements) {
                    // The analysis is requested with absolute margins, so the defaults -5 and -30
                    // become 5 and 30, in dB for both axes.
                    final PitchCandidates norm = measurement.getIrAnalysis(settings.activity, Math.abs(bclrMargMask), Math.abs(aclrMargMask), ValueType2.DB_VALUE, ValueType2.DB_VALUE, "getSuggestionsLEV_Stage");
                    double swconst = norm.offset;
                    if (norm.findBestPeak() != null) {
                        final double score = norm.findBestPeak().dbAbsolute;
                        final int scoreCompare = score < 3.0 ? -1 : score == 3.0 ? 0 : 1;
                    }
                }
                final int msrcnt = measurements.size();

                // Stage limits come from STAGE_FREQUENCY_RANGE, with 300 and 800 used when unset.
                final double lowerFreq = AudioUtil2.parseIntBeforeDots(300, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.STAGE_FREQUENCY_RANGE));
                final double upperFreq = AudioUtil2.parseIntAfterDots(800, (String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.STAGE_FREQUENCY_RANGE));
                if (!(lowerFreq < 100.0) && !(upperFreq < lowerFreq)) {
                    final int upperCompare = upperFreq > 5000.0 ? 1 : upperFreq == 5000.0 ? 0 : -1;
                }

                final String messageText = ((MultiplexHolder) report.analyzer.primary).buildReverbText(measurements);
                final MultiplexHolder analyzer = (MultiplexHolder) report.analyzer.primary;
                final StringBuilder message = new StringBuilder();
                // the reverberation decays evenly: no reflections to treat
                if (analyzer.computeEbuReflectionGrade(measurements).score < 0.5) {
                  message.append(
                      AudioUtil2.pickLocalized("The reverberation in the room decays so evenly during all measurements that no disturbing reflexes were found that should be treated. \n",
                      "Der Nachhall f&auml;llt bei allen Messungen so gleichm&auml;&szlig;ig ab, dass keine Reflexionen gefunden wurden, die behandelt werden sollten."));
                } else {
                   // Reflection advice in both languages is handed to Utils.appendMapped, which
                   // writes into message.
                   Utils.appendMapped("The reverberation in the room is not optimally uniform. This can be caused by reflections. If existent, the most prominent reflection is listed  in the table.\n" +
                       "In order to find its cause, the surface that reflects the sound from the loudspeaker to the listening position must be found. \n" +
                       "For this purpose, a cord can be stretched between the loudspeaker and the listening position, which is then extended by the amount shown in the table. \n" +
                       "\n" +
                       "The ends of the extended cord must be attached to the loudspeaker and listening position. Hard, smooth surfaces that can just be touched with the stretched cord (to an accuracy of a few centimeters) may be the cause.\n" +
                       "\n" +
                       "First cover them experimentally with at least 20 cm of sound absorbing material (if not available bedding, clothing or mattresses).\n" +
                       "Then check improvements by measurement and listening test.\n" +
                       " \n",
                     " Der Hall im Raum klingt nicht optimal gleichm&auml;&szlig;ig ab. Das kann durch Reflexionen verursacht werden. Sofern vorhanden, ist die jeweils prominenteste Reflexion ist in der Tabelle aufgef&uuml;hrt.\n" +
                           " Um ihre Ursache zu finden, muss die Fl&auml;che gefunden werden, die den Schall vom Lautsprecher mit dem genannten Umweg zum H&ouml;rplatz reflektiert. \n" +
                           " Dazu kann eine Schnur zwischen Lautsprecher und H&ouml;rposition gespannt werden, die anschlie\u00dfend um den in der Tabelle gezeigten Betrag verl&auml;ngert wird. \n" +
                           " \n" +
                     " Die Enden der so verl&auml;ngerten Schnur sind an Lautsprecher und H&ouml;rplatz zu befestigen. Harte, glatte Oberfl&auml;chen, die mit der gespannten Schnur (bis auf einige cm Genauigkeit) gerade ber&uuml;hrt werden k&ouml;nnen kommen als Ursache in Frage.\n" +
                           " \n" +
                           " Decken Sie diese probeweise zun&auml;chst mit mindestens 20 cm Absorber-Material ab (ersatzweise Bettzeug, Kleidung oder Matratzen).\n" +
                           " Entscheiden Sie dann per Messung und H&ouml;rtest ob sich das Klangbild verbessert.\n",
                     " \n",
                     message);
                }
                // Each report's block joins the reverb text, the advice and the table built with
                // the shared collector, then ends with two line breaks.
                fullSuggestions.append(messageText + " "+ message.toString()+ " " + ((MultiplexHolder) report.analyzer.primary).buildRecommendationHtml(hgMeas, report) + "<br/><br/>\n");
            }
            // The summary is appended once after the loop, so it is not repeated per report.
            return fullSuggestions.append(hgMeas.summaryHtml()).toString();
        }
        catch (final Exception e) {
            FileUtils.logError(c, "RARecommendation", "38951 ", e);
            return "";
        }
    }

  /**
   * Puts the sections P, A, B, H and E in fixed order, each with a lettered heading, and adds a
   * note on uncalibrated microphones when any measurement lacks a calibration file.
   */
  public static String getFullReport(SettingKeys settings) {
    final StringBuilder fullSuggestions
            = new StringBuilder("");
    // The first template puts the letter in a shaded badge and the second puts the localized title
    // next to it; the same pattern repeats for each section.
    fullSuggestions.append("<span style=\"font-weight: bold; font-size: 24pt;background-color: #EEE;\">&#160;***&#160;</span>".replace("***", "P")+"&#160;<span style=\"font-weight: 500; font-size: 14pt;\">***</span><br/>\n".replace("***", AudioUtil2.pickLocalized(" Placement", " Platzierung")));
    fullSuggestions.append(AudioUtil2.pickLocalized("The diagrams show which listening positions are in the recommended area. ", "Die Diagramme zeigen, welche H\u00f6rpl\u00e4tze sich im empfohlenen Bereich befinden. "));
    fullSuggestions.append("<br />\n");

    // Computed before the bass sections because its position is passed to each getBassSuggestions
    // call below.
    final TypedHolder2 pc = getAbsorberRecommendation(settings);

    fullSuggestions.append((StringBuilder) pc.data);
    fullSuggestions.append("<br />\n");

    fullSuggestions.append("<span style=\"font-weight: bold; font-size: 24pt;background-color: #EEE;\">&#160;***&#160;</span>".replace("***","A") + "&#160;<span style=\"font-weight: 500; font-size: 14pt;\">***</span><br/>\n".replace("***", AudioUtil2.pickLocalized(" Foam Absorber, Diffusors", " Schaumstoff Absorber, Diffusoren")));
    fullSuggestions.append(getPorousAbsorberText(settings));
    fullSuggestions.append("<br />\n");
    fullSuggestions.append("<span style=\"font-weight: bold; font-size: 24pt;background-color: #EEE;\">&#160;***&#160;</span>".replace("***","B") + "&#160;<span style=\"font-weight: 500; font-size: 14pt;\">***</span><br/>\n".replace("***", AudioUtil2.pickLocalized(" Bass Absorber", " Bass Absorber")));
    // Non-verbose calls with one token each, so every report gets a one-letter code from that
    // token's table; the B, H and E tables differ only in the letters per column.
    fullSuggestions.append(getBassSuggestions(settings, false, pc.position, "BCCBCC BCCBCC BCCBCC"));
    fullSuggestions.append("<br />\n");
    fullSuggestions.append("<span style=\"font-weight: bold; font-size: 24pt;background-color: #EEE;\">&#160;***&#160;</span>".replace("***","H") + "&#160;<span style=\"font-weight: 500; font-size: 14pt;\">***</span><br/>\n".replace("***",AudioUtil2.pickLocalized(" Helmholz Absorber", " Helmholz Absorber")));
    fullSuggestions.append(getBassSuggestions(settings, false, pc.position, "HHHIII HHHIII HHHIII"));
    fullSuggestions.append("<br />\n");
    fullSuggestions.append("<span style=\"font-weight: bold; font-size: 24pt;background-color: #EEE;\">&#160;***&#160;</span>".replace("***","E") + "&#160;<span style=\"font-weight: 500; font-size: 14pt;\">***</span><br/>\n".replace("***",AudioUtil2.pickLocalized(" Electronic Correction", " Electronische Korrektur")));
    fullSuggestions.append(getBassSuggestions(settings, false, pc.position, "EEEFFE EEEEFE EEEEFE"));
    fullSuggestions.append("<br />\n");

    // The flag becomes true if any measurement has no calibration filename.
    boolean hasMeasWithoutMic = false;
    for (Measurement measurement : (Vector<Measurement>) settings.measurements) {
      hasMeasWithoutMic |= measurement.distanceInfo.calibrationFilename==null;
    }
    final String uncalibratedMicMsg = AudioUtil2.pickLocalized("* no microphone calibration.<br/>", "* keine Mikrofonkalibrierung.");
    final String uncalibratedMicMsgFull = "<br/> " + settings.activity.getString(StringResourceIds.measurement_done_uncalibrated_microphone) + " <br/>";
    fullSuggestions.append(hasMeasWithoutMic ? uncalibratedMicMsgFull : "");

    fullSuggestions.append("<br />\n");
    return fullSuggestions.toString();
  }

  /**
   * Each report gets a two-character code: room_mode from the near-placement rating and distance,
   * and spread from the position spread against a quarter wavelength. Two lookup tables turn the
   * code into advice letters. The result holds the grouped HTML in data and, in position, an
   * overall placement class that getBassSuggestions turns into 'y', 'n' or 'u'.
   */
  public static TypedHolder2 getAbsorberRecommendation(SettingKeys settings) {
      final Map<String,String> messages = new LinkedHashMap<>();
      final Map<String,String> description = new LinkedHashMap<>();
      final LinkedHashMap<String, MeasurementSeriesReport> reports = settings.reports;
      final Iterator<String> iterator = reports.keySet().iterator();
      final String impossible ="<br/> \n"+AudioUtil2.pickLocalized(
          "Suggestions for improvement are unfortunately not possible: ",
          "Verbesserungsvorschl&auml;sge sind leider nicht m&ouml;glich: ");
      // Here messages holds report names and description holds texts, the reverse of
      // getBassSuggestions, and the output loop below reads them that way.
      String sug="IMPOSSIBLE";   // key for reports without suggestions, made unique by appending '#'
      boolean recommendsA = false;
      boolean recommendsD = false;
      boolean recommendsO = false;

      while (iterator.hasNext()) {
          String suffix = "";
          final MeasurementSeriesReport report = reports.get(iterator.next());
          // The largest per-channel distance over all channels; it is compared with a quarter of
          // the room-mode wavelength to set big_err.
          double maxpos = 0;
          for (final Channel channel : Channel.values()) {
              maxpos = Math.max(maxpos, MeasurementRoom.maxDistance(true, channel, settings.activity, report.measurements));
          }
          final String xrt600 = (reports.size() == 1) ? "" : report.displayName();
          final RoomBubble report2 = (RoomBubble) report.summaryTask.primary;
          if (report2.errorMessage != null) {
              description.put(sug, impossible + ((RoomBubble) report.summaryTask.primary).errorMessage + "<br/> \n");
              messages.put(sug, xrt600);
              sug = sug.concat("#");
              continue;
          }

          final boolean z = SetupPreferenceActivity.isFirstLaunch;
          // Quarter wavelength from 343000 / frequency: for 50 Hz, 343000 / 50 = 6860 and 6860 / 4
          // = 1715, so a maxpos above 1715 sets big_err.
          final boolean big_err = maxpos > Math.max(0., 343000.0 / report2.roomMode.frequency) / 4.;
          final ResponseActivity activity = settings.activity;
          final double maxDistErr = MeasurementRoom.maxDistance(false, Channel.Undefd, activity, report.measurements);
          final double wavelength = Math.max(0.0, 343.0 / ((RoomBubble) report.summaryTask.primary).roomMode.frequency);

          // 'U' remains when maxDistErr is zero or negative, or when isRated throws
          // IllegalArgumentException.
          char room_mode = 'U';
          if (!(maxDistErr <= 0.0)) {
              final boolean near = maxDistErr < wavelength / 8.0;
              try {
                  // Near with rating accepted gives 'N', near without gives '2', far with rating
                  // accepted gives '0', far without gives '1'.
                  boolean rm = ChannelGleichheit.isRated(((RoomBubble) report.summaryTask.primary).nearPlacementRating, SettingKeys.PLACEMENT_RATING, '2');
                  if (near) {
                      room_mode = (rm) ? 'N' : '2';
                  }
                  else {
                      room_mode = (rm) ? '0' : '1';
                  }
              }
              catch (IllegalArgumentException iae) { }
          }

          String message2 = TypedHolder2.placementMessage(settings, room_mode);

          final Object secondary = report.summaryTask.secondary;
          ChannelGleichheit.isRated(((RoomBubble) report.summaryTask.primary).farPlacementRating, SettingKeys.PLACEMENT_RATING, '2');
          final char spread;
          // Codes '2' and '1' use spread letters 's'/'r', the others 'n'/'m', with the first of
          // each pair when big_err holds. The 'u' columns of the tables are therefore never
          // matched by this code.
          if ("21".indexOf(room_mode) >= 0) {
              spread = big_err ? 's' : 'r';
          }
          else {
              spread = big_err ? 'n' : 'm';
          }

          final String message1= TypedHolder2.placementMessage(settings, spread);

          // For example "2s" or "0m"; the code decides both the grouping and the table columns.
          final String code = "" + room_mode + spread;

          if (messages.get(code) != null) {
              messages.put(code, messages.get(code) + (xrt600.isEmpty()?"": (" " + xrt600 + "<br/>")));
          } else {// create first entry of this type
              messages.put(code, xrt600.isEmpty() ? "" : xrt600.concat("<br/>"));
              final StringBuffer suggestions = new StringBuffer().append(message2+"\n"+message1+"\n").append("\n");

              // The columns are read from room_mode and spread: "2s" matches column 12 and gives
              // 'D', "0m" matches column 9 and gives 'O'.
              final char esult = lookupChar(code,
                      "DDDDD AOAOA DDDDD AOAAA DODOX",
                      "11111 00000 22222 NNNNN UUUUU", "snrmu snrmu snrmu snrmu snrmu");
              // The flags collect across reports which advice letters occurred, for the overall
              // position below.
              recommendsD |= (esult == 'D');
              recommendsO |= (esult == 'O');
              recommendsA |= (esult == 'A');
              suggestions
                      .append(TypedHolder2.placementMessage(settings, esult));
              // Second table for an extra suffix message: "2s" gives 'C' at column 12. Every
              // character except a space, '_' included, is passed to placementMessage.
              final char esult2 = lookupChar(code,
                      "___gg _____ C_CCC g_ggg CgCgg",
                      "11111 00000 22222 NNNNN UUUUU", "snrmu snrmu snrmu snrmu snrmu");
              if (esult2 != ' ') {
                  suffix = " " + TypedHolder2.placementMessage(settings, esult2);
              }
              description.put(code, suggestions.append(suffix).toString());
          }
      }
      // calculate overall recommendation
      final Iterator<String> iterator2 = messages.keySet().iterator();
      final TypedHolder2 pc = new TypedHolder2('\0', 7);
      pc.data = new StringBuilder();
      int position;
      // Any 'A', or both 'D' and 'O', gives 3; only 'D' gives 2; only 'O' gives 1; none gives 3.
      // In getBassSuggestions, 2 becomes 'y', 1 'n' and 3 'u'.
      if (!recommendsA && (!recommendsD || !recommendsO)) {
          if (recommendsD && !recommendsO) {
              position = 2;
          } else if (recommendsO) {
              position = 1;
          } else {
              position = 3;
          }
      } else {
          position = 3;
      }
      pc.position = position;
      // Blocks follow first appearance of each code: bold report names, then the advice, then a
      // blank line.
      while (iterator2.hasNext()) {
          final String key = iterator2.next();
          final String message = messages.get(key);
          ((StringBuilder) pc.data).append(message.isEmpty() ? "" : "<b>" + message + "</b>\n");
          ((StringBuilder) pc.data).append(description.get(key));
          ((StringBuilder) pc.data).append("<br /><br />\n");
      }
      return pc;
  }

    /**
     * Finds, per report, the first front-left and front-right speakers over all measurements and
     * measures their distance. The distances are then compared with the 2000 to 4000 band to pick
     * one of five message templates, followed by fixed placement tips.
     */
    public static String getSpeakerDistanceText(SettingKeys settings) {
        final StringBuffer fullSuggestions = new StringBuffer();
        try {
            final Context c = settings.activity;
            final LinkedHashMap<String, MeasurementSeriesReport> reports = settings.reports;
            // Each template carries an "xxx" marker that is replaced by the list of distances in
            // metres.
            String messImprovedSpeakerspacing =c.getString(StringResourceIds.distance_of_speakers)+"xxx"+AudioUtil2.pickLocalized(" m, which is within the range of"," m, also innerhalb der Vorgaben von")+" ITU-R BS1116-1.";
            String messDistanceExceptionNear =settings.activity.getString(StringResourceIds.distance_of_speakers)+"xxx"+AudioUtil2.pickLocalized(" m, which is below the specifications of ITU-R BS1116-1. However,  a small distance can be justified if a high direct sound component is desired, e.g. in acoustically bad rooms."," m, was unterhalb der Vorgaben von  ITU-R BS1116-1 liegt. Ein kleiner Abstand kann gerechtfertigt sein, wenn ein hoher Direktschall Anteil erw&uuml;scht ist, z.B. bei akustisch ung&uuml;stigen R&auml;men.");
            String messDistanceExceptionFar = settings.activity.getString(StringResourceIds.distance_of_speakers)+"xxx"+AudioUtil2.pickLocalized(" m, which is above the specifications of ITU-R BS1116-1. A higher distance may be justified for very large speakers in large rooms. The sound spectrum wins again in size and grandeur."," m, was oberhalb der Vorgaben von  ITU-R BS1116-1 liegt. Ein gr&ouml;&szlig;erer Abstand kann gerechtfertigt sein f&uuml; gro&szlig;e Lautsprecher in gro&szlig;en R&auml;men: Der Klang gewinnt dadurch an Erhabenheit.");
            String messDifferent = settings.activity.getString(StringResourceIds.distance_of_speakers)+AudioUtil2.pickLocalized(" depending on the measurement xxx m. ITU-R BS1116-1 recommends 2 to 3 m, in special cases 4 m. "," je nach Messung xxx m. ITU-R BS1116-1 empfiehlt 2 bis 3 (in speziellen F&auml;llen auch 4) m.");
            String messFailed = settings.activity.getString(StringResourceIds.distance_of_speakers) + AudioUtil2.pickLocalized(" UNKNOWN.", "NICHT BEKANNT.");
            final StringBuffer distanceStr = new StringBuffer();
            final Iterator<String> iterator = reports.keySet().iterator();
            boolean different = false;
            double prefDistance = 0;
            double meaDistance;
            while (iterator.hasNext()) {
                final MeasurementSeriesReport report = reports.get(iterator.next());
                if (reports.size() != 1) {
                    report.displayName();
                }
                Speaker lsl = null;
                Speaker rsl = null;
                // The first FL and first FR speakers found across all measurements of the report
                // are kept; later ones are ignored.
                for (final Measurement m : (Vector<Measurement>) report.measurements) {
                    for (Speaker s : (Vector<Speaker>) m.distanceInfo.speakers) {
                        if (lsl == null) {
                            if (s.channel == Channel.FL) {
                                lsl = s;
                            }
                        }
                        if (rsl == null) {
                            if (s.channel == Channel.FR) {
                                rsl = s;
                            }
                        }
                    }
                }
                if (lsl != null && rsl != null) {
                    meaDistance = lsl.distanceTo(rsl);
                    // The first distance becomes the reference; any later distance that differs
                    // sets different while keeping the reference. Example: 2500, 2500, 3100 prints
                    // " 2.50  2.50  3.10 " and chooses messDifferent.
                    if (prefDistance != 0 && meaDistance != prefDistance) {
                        distanceStr.append(String.format(Locale.ENGLISH, " %.2f ", meaDistance / 1000.));
                        different = true;
                    } else {
                        distanceStr.append(String.format(Locale.ENGLISH, " %.2f ", meaDistance / 1000.));
                        prefDistance = meaDistance;
                    }
                }
            }
            // Without differences the reference decides: below 2000 near, 2000 to 4000 within
            // range, above 4000 far, and 0 (no pair found) the failure text. Example: 2500 is
            // within range.
            final String messDistance = different ? messDifferent.replace("xxx", distanceStr)
                    : prefDistance > 0 && prefDistance < 2000 ? messDistanceExceptionNear.replace("xxx", distanceStr)
                    : prefDistance >= 2000 && prefDistance <= 4000 ? messImprovedSpeakerspacing.replace("xxx", distanceStr)
                    : prefDistance != 0 ? messDistanceExceptionFar.replace("xxx", distanceStr) : messFailed;
            fullSuggestions.append("<ul><li>");
            fullSuggestions.append(messDistance);
            fullSuggestions.append("</li>\n<li>");
            fullSuggestions.append(AudioUtil2.pickLocalized("Avoid placing items directly in front of your speakers.", "Vermeiden Sie es, Gegenst&auml;nde direkt vor Ihren Lautsprechern zu platzieren."));
            fullSuggestions.append("</li>\n<li>");
            fullSuggestions.append(AudioUtil2.pickLocalized("Most speakers are designed to sound best when they are in level with your ears.", "Die meisten Lautsprecher sind so konzipiert, dass sie am besten klingen, wenn sie auf gleicher H&ouml;he mit Ihren Ohren stehen."));
            fullSuggestions.append("</li>\n<li>");
            fullSuggestions.append(AudioUtil2.pickLocalized("Listening places should be placed nearer the middle of the room (not too close to the back wall).", "H&ouml;rpl&auml;tze sollten n&auml;her an der Mitte des Raumes (nicht zu nah an der R&uuml;ckwand) platziert werden."));
            fullSuggestions.append("</li>\n<li>");
            fullSuggestions.append(AudioUtil2.pickLocalized("Speakers on a desk or shelf should be placed on a layer absorptive material like foam.", "Lautsprecher auf einem Schreibtisch oder Regal sollten auf einer Schicht absorbierendem Material wie Schaumstoff platziert werden."));
            fullSuggestions.append("</li>\n</ul>\n");
        }
        catch (final Exception e) {
            FileUtils.logError(settings.activity, "RARecommendation", "43805 ", e);
        }
        return fullSuggestions.toString();
    }

  /**
   * Starts with an intro, reads the porous-absorber frequency and level lists from settings, then
   * adds each report's reverb text and recommendation table, and finally the shared summary. Empty
   * reports give a fixed prompt, and any exception gives an empty string after logging.
   */
  public static String getPorousAbsorberText(SettingKeys settings) {
      final LinkedHashMap<String, MeasurementSeriesReport> reports = settings.reports;
      try {
          if (reports.isEmpty())
              return ("PLEASE SELECT AT LEAST ONE MEASUREMENT" + "<br/>");
          final StringBuffer sb = new StringBuffer(AudioUtil2.pickLocalized("This section focuses on acoustic elements for frequencies above the bass range.<br/><br/>", "Dieser Abschnitt bezieht sich auf Akustikelemente f\u00fcr Frequenzen oberhalb des Bass-Bereiches.<br/><br/>"));
          final Vector<Integer> frequencies = new Vector<>();
          final Vector<Integer> levels = new Vector<>();
          try {
              // The two comma lists are read in pairs until either runs out, so extra entries in
              // the longer list are dropped; "allplugins" markers are removed from the levels
              // first.
              StringTokenizer stl = new StringTokenizer((String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.POROUS_ABSORBER_FREQUENCIES), ",");
              StringTokenizer st_dB = new StringTokenizer(((String) ApplicationHifiApps.apsManager.cachedValues.get(SettingKeys.POROUS_ABSORBER_LEVELS)).replace(",allplugins", "").replace("allplugins", ""), ",");

              while (stl.hasMoreTokens() && st_dB.hasMoreTokens()) {
                  // A non-numeric entry throws NumberFormatException, which the inner catch turns
                  // into an error line while the reports are still rendered.
                  frequencies.add(new Integer(stl.nextToken()));
                  levels.add(new Integer(st_dB.nextToken()));
              }
          } catch (Exception e) {
              sb.append("<br/><br/>" + "Error 10485 No data for porous absorber defined. Please go to CONF, section \"Porous Absorber\"" + "<br/><br/>");
          }

          final Iterator<String> iterator = reports.keySet().iterator();

          // Shared across reports so that its summaryHtml at the end covers all of them.
          final Measurements2 hg = new Measurements2(settings);
          while (iterator.hasNext()) {

              final MeasurementSeriesReport report = reports.get(iterator.next());
              sb.append((reports.size() == 1) ? "" : "<b>" + report.displayName() + "</b><br/>");

              // Both parts come from report.ruleResults, using the same report's measurements and
              // the shared collector.
              final StringBuilder suggestions = new StringBuilder(report.ruleResults.buildReverbText(report.measurements));
              final StringBuilder candidatesList = new StringBuilder(report.ruleResults.buildRecommendationHtml(hg, report));
              sb.append(suggestions + " " + candidatesList);

              sb.append("<br/>");
              sb.append("<br/>");
          }
          return sb.append(hg.summaryHtml()).toString();
      } catch (final Exception e) {
          FileUtils.logError(settings.activity, "RARecommendation", "38954 ", e);
          return "";
      }
  }

    /**
     * Acts only for the DRC volume seekbar and ignores NaN; the value is a percentage stored as a
     * fraction, 75 becoming 0.75. The seekbar's tag must be a DrcVolumeHolder or the cast throws.
     */
    @Override
    public void onValueChanged(SeekBar seekBar, double value, boolean fromUser) {
        if (!Double.isNaN(value) && seekBar.getId() == ViewIds.seekOverlaySetSelectedDrcVolume) {
            ((DrcVolumeHolder) seekBar.getTag()).drcVolume = value / 100.0;
        }
    }

    /**
     * Mode 14 caps a trace at 1024 frames; every other mode collapses repeated frame sequences
     * such as recursion loops. Both return the input array itself when nothing is removed.
     */
    @Override
    public StackTraceElement[] b(StackTraceElement[] elements) {
        switch(this.mode) {
            case 14:
                // Keeps the first and last 512 frames: 3000 frames become frames 0 to 511 and 2488
                // to 2999.
                if (elements.length > 1024) {
                    StackTraceElement[] trimmed = new StackTraceElement[1024];
                    System.arraycopy(elements, 0, trimmed, 0, 512);
                    System.arraycopy(elements, elements.length - 512, trimmed, 512, 512);
                    return trimmed;
                } else {
                    return elements;
                }
            default:
                // Maps each frame to the index where it was last seen, so a repeat can be measured
                // as the distance back to that index.
                HashMap<StackTraceElement, Integer> seen = new HashMap<>();
                StackTraceElement[] trimmed = new StackTraceElement[elements.length];
                int retLength = 0;
                int repeatCount = 1;

                for (int index = 0; index < elements.length; ++index) {
                    StackTraceElement element = elements[index];
                    Integer lastSeen = seen.get(element);
                    boolean repeated = false;
                    if (lastSeen != null) {
                        // The candidate loop is the frames between the last occurrence and now; it
                        // must fit in the rest of the array before being compared.
                        int repeatLength = index - lastSeen;
                        if (index + repeatLength <= elements.length) {
                            int matched = 0;
                            // Compares the earlier run with the run starting here, frame by frame,
                            // stopping at the first difference.
                            while (matched < repeatLength && elements[lastSeen + matched].equals(elements[index + matched])) {
                                ++matched;
                            }

                            if (matched == repeatLength) {
                                // the frames since the last occurrence repeat: keep at most 10 copies of the sequence
                                if (repeatCount < 10) {
                                    System.arraycopy(elements, index, trimmed, retLength, repeatLength);
                                    retLength += repeatLength;
                                    ++repeatCount;
                                }
                                // Moves the last-seen index forward and jumps past the matched
                                // run, since the for loop adds one more. Example: A B A B A B C
                                // keeps A B three times, then C.
                                seen.put(element, index);
                                index += repeatLength - 1;
                                repeated = true;
                            }
                        }
                    }
                    if (!repeated) {
                        trimmed[retLength++] = elements[index];
                        // A frame outside a repeat resets the count, so a later loop may again
                        // keep up to 10 copies.
                        repeatCount = 1;
                        seen.put(element, index);
                    }
                }

                StackTraceElement[] result = new StackTraceElement[retLength];
                System.arraycopy(trimmed, 0, result, 0, retLength);
                // When nothing was collapsed the original array is returned instead of the copy.
                return retLength < elements.length ? result : elements;
        }
    }

    @Override
    public void fail(int code) {
       // Every code is turned into a thrown CodeException, so this method never returns normally.
       throw new CodeException(code);
    }

    @Override
    public CrashReportSettings d(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException {
        // Each field has a default so a sparse JSON object still yields settings; cache_duration
        // defaults to 3600.
        final int version = json.optInt("settings_version", 0);
        final int durationSeconds = json.optInt("cache_duration", 3600);

        final double crashesRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
        final double sessionsRate = json.optDouble("on_demand_backoff_base", 1.2);
        final int stepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        final CrashSessionLimits sessionData;
        if (json.has("session")) {
            JSONObject sessionObj = json.getJSONObject("session");
            int maxCustomExceptionEvents = sessionObj.optInt("max_custom_exception_events", 8);
            sessionData = new CrashSessionLimits(maxCustomExceptionEvents, 4);
        } else {
            // Without a "session" object an empty one is used, so max_custom_exception_events
            // falls back to 8; both branches pass 4 as the second limit.
            JSONObject sessionObj = new JSONObject();
            int maxCustomExceptionEvents = sessionObj.optInt("max_custom_exception_events", 8);
            sessionData = new CrashSessionLimits(maxCustomExceptionEvents, 4);
        }

        // getJSONObject throws JSONException when "features" is missing, so that key is required
        // while the others are optional.
        JSONObject featuresObj = json.getJSONObject("features");
        boolean collectLoggedExceptions = featuresObj.optBoolean("collect_reports", true);
        boolean collectAnrs = featuresObj.optBoolean("collect_anrs", false);
        boolean collectBuildIds = featuresObj.optBoolean("collect_build_ids", false);
        CrashFeatureFlags featureFlags = new CrashFeatureFlags(collectLoggedExceptions, collectAnrs, collectBuildIds);
        // Without expires_at, the expiry is now plus cache_duration seconds; the long cast before
        // multiplying avoids int overflow, and 3600 gives 3,600,000 ms ahead.
        long expiresAtMillis = json.has("expires_at") ? json.optLong("expires_at") : (long)durationSeconds * 1000L + System.currentTimeMillis();
        return new CrashReportSettings(expiresAtMillis, sessionData, featureFlags, crashesRate, sessionsRate, stepDurationSeconds);
    }

    @Override
    public boolean e(oq0 format) {
        // Reports every format as unsupported, matching g, which throws for any format.
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public mg2 g(oq0 format) {
        // Always throws, so this factory cannot build a parser for any format.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public Object get() {
        // Mode 3 supplies a logging single-thread executor, mode 6 the default query options, and
        // other modes an upload scheduler configuration.
        switch(this.mode) {
            case 3:
                return new LoggingExecutor(Executors.newSingleThreadExecutor(), 0);
            case 6:
                return QueryOptions.DEFAULT;
            default:
                DeviceClock clock = new DeviceClock(4);
                HashMap scheduler = new HashMap();
                Set set = Collections.emptySet();
                UploadSchedulerConfig backend = null;
                // set is an empty set, never null, so each guard passes and DEFAULT, HIGHEST and
                // VERY_LOW receive configurations; only VERY_LOW carries a condition, DEVICE_IDLE.
                if (set != null) {
                    PriorityUploadConfig info = new PriorityUploadConfig(30000L, 86400000L, set);
                    scheduler.put(EventPriority.DEFAULT, info);
                    if (set != null) {
                        PriorityUploadConfig info2 = new PriorityUploadConfig(1000L, 86400000L, set);
                        scheduler.put(EventPriority.HIGHEST, info2);
                        if (set != null) {
                            UploadCondition[] flags = new UploadCondition[]{UploadCondition.DEVICE_IDLE};
                            Set flags2 = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
                            if (flags2 != null) {
                                PriorityUploadConfig info3 = new PriorityUploadConfig(86400000L, 86400000L, flags2);
                                scheduler.put(EventPriority.VERY_LOW, info3);
                                // The map must hold a configuration for every EventPriority value;
                                // if the enum has more values than the three keys added here, this
                                // throws IllegalStateException.
                                if (scheduler.keySet().size() >= EventPriority.values().length) {
                                    new HashMap<>();
                                    backend = new UploadSchedulerConfig(clock, scheduler);
                                } else {
                                    throw new IllegalStateException("Not all priorities have been configured");
                                }
                            } else {
                                throw new NullPointerException("Null flags");
                            }
                        } else {
                            throw new NullPointerException("Null flags");
                        }
                    } else {
                        throw new NullPointerException("Null flags");
                    }
                } else {
                    throw new NullPointerException("Null flags");
                }

                return backend;
        }
    }

  @Override
  public String getLabel(XYSeries series, int index ) {
    // The series must be a `BubbleSeries2`, or the cast throws `ClassCastException`.
    return ((BubbleSeries2)series).getTxt(index);
  }

    /**
     * Returns 1 for any format, without looking at it.
     */
    @Override
    public int h(oq0 format) {
        return 1;
    }

    /**
     * Has an empty body, so messages of any type are ignored.
     */
    @Override
    public void i(int messageType, Object message) {

    }

    /**
     * Has an empty body, so closing has no effect.
     */
    @Override
    public void onClose() {

    }

  /**
   * Rethrows the given exception through sneakyThrow, so a checked exception passes up unwrapped;
   * the method never returns a value.
   */
  @Override
  public Object throwSilently(PendingException exception) {
    try {
        throw exception;
    } catch (Throwable throwable) {
        throw sneakyThrow(throwable);
    }
  }

  // rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable is thrown as it is without a
    // ClassCastException, whatever its type.
    throw (T) thrown;
  }

}
