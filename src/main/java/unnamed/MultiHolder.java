/*
 * MultiHolder is a general holder with three untyped slots, primary, secondary and tertiary, whose
 * contents are chosen by kind. Each constructor sets kind and fills the slots, and each method
 * casts the slots to the types its own kind stored. A method called on a holder built for another
 * kind fails with a ClassCastException or reads null. The roles include HTML and script builders
 * for bass and equalizer reports, styled-attribute lookups, caption and metadata track writers for
 * media extraction, a work-request builder, a startup-initializer registry, a lite SDK singleton,
 * billing and analytics callbacks, an event-context builder, an encoder and an upload trigger.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.work.OverwritingInputMerger;

import com.google.common.util.concurrent.ListenableFuture;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.BillingActivity2023;
import com.calvirio.hifiapps.SettingKeys;
import unnamed.Measurement.FRSMOO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiHolder
  implements AnalyticsEventReceiver, BillingSetupListener, gl0, am, rf3, sk
{
  /**
   * Monitor for the double-checked creation of instance in getInstance; getLiteInstance locks the
   * class object instead.
   */
  public static final Object lock = new Object();
  public static MultiHolder defaultInstance;
  /**
   * Cached by getLiteInstance under the class lock, so at most one lite holder is created per
   * process.
   */
  public static MultiHolder liteInstance;
  /**
   * Shared o71 constants pairing types 2 and 3 with the same sentinel time value that p() treats
   * as missing.
   */
  public static final o71 TYPE_TWO_ACTION = new o71(2, -9223372036854775807L);
  public static final o71 TYPE_THREE_ACTION = new o71(3, -9223372036854775807L);
  // What the three slots hold depends on kind.
  public int kind;
  public Object primary;
  public Object secondary;
  public Object tertiary;
  /**
   * Volatile so the unlocked first read in getInstance sees either null or a fully constructed
   * holder.
   */
  public static volatile MultiHolder instance;
  
  /**
   * Kind 25: primary holds a format with container type video/mp2t and the given sample type; e()
   * later hands it to a track and p() replaces it when the time offset changes.
   */
  public MultiHolder(String mimeType) {
    this.kind=25;
    fu6 formatBuilder = new fu6();
    formatBuilder.d("video/mp2t");
    formatBuilder.e(mimeType);
    this.primary = new ov6(formatBuilder);
  }
  
  /**
   * All three slots stay null; marker only separates this signature from MultiHolder(int). The
   * slots are filled later through methods such as setBackendName or by assigning the public
   * fields.
   */
  public MultiHolder(int kind, boolean marker)
  {
    this.kind = kind;
  }
  
  /**
   * Slot setup depends on kind: 27 gives three parallel lists for insertSorted, 13 a set plus an
   * initial value, 23 one shared empty list, 24 two empty entries and a list, and any other kind a
   * logging single-thread executor.
   */
  public MultiHolder(int kind)
  {
    this.kind = kind;
    switch (kind)
    {
      default: 
        String tag = n55.a;
        // The executor runs on one thread whose name the factory fixes to the loader name given
        // here.
        ExecutorService service = Executors.newSingleThreadExecutor(new FixedNameThreadFactory(2, "ExoPlayer:Loader:ProgressiveMediaPeriod"));
        LoggingExecutor executor = new LoggingExecutor(service, 1);
        this.primary = executor;
        break;
      case 27: 
        this.primary = new ArrayList();
        this.secondary = new ArrayList();
        this.tertiary = new ArrayList();
        break;
      case 13: 
        ze0 initial = ze0.u;
        this.primary = new HashSet();
        this.secondary = initial;
        break;
      case 23: 
        // Both slots refer to the same immutable empty list, so any attempt to add to either one
        // throws.
        this.secondary = (this.primary = Collections.EMPTY_LIST);
        break;
      case 24: 
        this.primary = new gz2("", 0L, null);
        this.secondary = new gz2("", 0L, null);
        this.tertiary = new ArrayList();
        break;
    }
  }
  
  /**
   * Kind 24: secondary starts as a clone of the entry, so later changes to primary do not reach
   * it; clone() rebuilds holders through this constructor.
   */
  public MultiHolder(gz2 entry)
  {
    this.kind = 24;
    this.primary = entry;
    this.secondary = entry.clone();
    this.tertiary = new ArrayList();
  }
  
  /**
   * Generic two-slot constructor; tertiary stays null until a method such as getFont or q() sets
   * it.
   */
  public MultiHolder(Object first, int kind, Object second) {
    this.kind = kind;
    this.primary = first;
    this.secondary = second;
  }
  
  public MultiHolder(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.primary = first;
    this.secondary = second;
    this.tertiary = third;
  }
  
  /**
   * Kind 14 with all three slots referring to the same value.
   */
  public MultiHolder(ae1 value)
  {
    this.kind = 14;
    this.tertiary = value;
    this.secondary = value;
    this.kind = 14;
    this.primary = value;
  }
  
  /**
   * Same as the four-argument constructor but takes tertiary first, so the argument order differs
   * from the field order.
   */
  public MultiHolder(Object third, Object first, Object second, int kind, boolean marker) {
    this.kind = kind;
    this.tertiary = third;
    this.primary = first;
    this.secondary = second;
  }
  
  /**
   * Kind 9: primary maps each i6 key to its ip1 session for releaseRef, and tertiary is the owner
   * whose p map holds the counters.
   */
  public MultiHolder(t60 owner, ip1 entry)
  {
    this.kind = 9;
    this.tertiary = owner;
    this.primary = new HashMap();
    this.secondary = entry;
  }
  
  /**
   * Kind 16, used by createWorkRequest: a random UUID as id, a spec built from that id and the
   * worker class name, and a tag set that already holds the class name.
   */
  public MultiHolder(Class workerClass)
  {
    this.kind = 16;
    HashSet set = new HashSet();
    this.tertiary = set;
    this.primary = UUID.randomUUID();
    this.secondary = new kw2(this.primary.toString(), workerClass.getName());
    set.add(workerClass.getName());
    ((kw2)this.secondary).d = OverwritingInputMerger.class.getName();
  }
  
  /**
   * Kind 0: tertiary is an empty AtomicReference that setAdapterCreator fills once.
   */
  public MultiHolder(Context context, pe4 liteSdkInfo)
  {
    this.kind = 0;
    this.tertiary = new AtomicReference();
    this.primary = context;
    this.secondary = liteSdkInfo;
  }
  
  /**
   * Kind 22: context and location manager, plus a LastLocationFix kept in tertiary.
   */
  public MultiHolder(Context context, LocationManager locationManager) {
    this.kind = 22;
    this.tertiary = new LastLocationFix();
    this.primary = context;
    this.secondary = locationManager;
  }
  
  /**
   * Kind 5: secondary is a private monitor that serializes q() calls; tertiary stays null except
   * while q() is waiting on its latch.
   */
  public MultiHolder(AnalyticsEventLogger eventLogger)
  {
    this.kind = 5;
    this.secondary = new Object();
    this.primary = eventLogger;
  }
  
  /**
   * Kind 2: three CrashReporterWorker instances; primary and secondary both wrap the first
   * executor and tertiary wraps the second.
   */
  public MultiHolder(ExecutorService service, ExecutorService service1)
  {
    this.kind = 2;
    this.primary = new CrashReporterWorker(service);
    this.secondary = new CrashReporterWorker(service);
    f11.w(null);
    this.tertiary = new CrashReporterWorker(service1);
  }
  
  /**
   * Kind 1, used by the startup methods: the application context, a map from initializer class to
   * its created result, and a set of discovered initializer classes.
   */
  public MultiHolder(Context context)
  {
    this.kind = 1;
    this.primary = context.getApplicationContext();
    this.tertiary = new HashSet();
    this.secondary = new HashMap();
  }
  
  /**
   * Holds one closed-caption format per list entry and an equally long track array that is filled
   * later; kind 26 uses initCaptionTracks and the default kind uses initClosedCaptionTracks, each
   * with its own queue writer.
   */
  public MultiHolder(List formats, int kind) {
    this.kind = kind;
    switch (kind)
    {
      default: 
        this.primary = formats;
        this.secondary = new rl2[formats.size()];
        this.tertiary = new iw5(new SeiCaptionTrackWriter(8, this));
        break;
      case 26: 
        this.primary = formats;
        this.secondary = new y73[formats.size()];
        iw5 queue = new iw5(new SeiTrackWriter(this));
        this.tertiary = queue;
        // Only the kind-26 queue gets Q(3) before use.
        queue.Q(3);
        break;
    }
  }
  
  /**
   * Creates the lite holder on the first call and returns the cached one after that, all under the
   * class lock so concurrent first calls build only one.
   */
  public static MultiHolder getLiteInstance(Context context)
  {
    synchronized (MultiHolder.class) {
      Context appContext;
      long longValue;

      MultiHolder multiHolder;
      multiHolder = liteInstance;
      if (multiHolder != null) {
        return multiHolder;
      }

      appContext = context.getApplicationContext();
        // The reflective lookup runs only when the flag value read from mu3.b is positive and no
        // greater than the fixed bound; any other value goes straight to the null fallback.
        if ((longValue = (Long) mu3.b.H()) > 0
                && longValue <= 254730000) {
            try {
                // Loads the class by name, calls its Context constructor and treats the result as
                // a binder; a result that is not an IBinder raises ClassCastException, which the
                // catch below handles like a missing class.
                pe4 liteSdkInfo = td4.asInterface((IBinder) appContext.getClassLoader()
                        .loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo")
                        .getConstructor(new Class[]{Context.class})
                        .newInstance(new Object[]{appContext}));

                liteInstance = new MultiHolder(appContext, liteSdkInfo);
                return liteInstance;
            } catch (ClassCastException | ClassNotFoundException
                    | NoSuchMethodException | IllegalAccessException
                    | InstantiationException | InvocationTargetException e) {
                int logLevel = AdsLogger.logLevel;
                AdsLogger.warn("Failed to retrieve lite SDK info.", e);
            }
        }

        // The null-info holder is cached as well, so a failed or skipped lookup is not retried on
        // later calls.
        liteInstance = new MultiHolder(appContext, (pe4) null);
        return liteInstance;

    }
  }
  
  /**
   * Expects primary to hold a BassAnalysis, secondary a MeasurementSeriesReport and tertiary
   * SettingKeys. It writes a summary table with one row per child report, plus an "All" row when
   * there are several, and then a room-mode table with wavelengths and per-measurement levels.
   */
  public static StringBuilder buildEvaluationTable(
          String title, MultiHolder holder) {
    MeasurementSeriesReport report = (MeasurementSeriesReport) holder.secondary;
    BassAnalysis analysis = (BassAnalysis) holder.primary;
    String errorText = analysis.errorText;
    StringBuilder builder = new StringBuilder();
    builder.append("<table class=\"table\">");
    if (title != null) {
      builder.append("    <thead> <tr> <th colspan=\"7\">" + title + "</th>\n </tr> </thead>\n");
    }
    if (errorText != null) {
      builder.append("      <tr>\n        <td>" + AudioUtil2.pickLocalized("Evaluation impossible", "Bewertung nicht m&ouml;glich") + " </td>\n        <td colspan=\"2\">" + errorText + "</td>\n      </tr>\n");
      // When the analysis has error text the method returns here, so the room-mode table is left
      // out.
      return builder.append("    </tbody>\n</table>\n");
    } else {
      builder.append("<tr><th>" + analysis.rangeStart + " - " + analysis.rangeEnd + " Hz</th><th colspan=\"2\"> " + AudioUtil2.pickLocalized("Avg. Ripple in Frequency Response","Durchschnittl. Welligkeit im Frequenzgang") + "</th><th colspan=\"2\"> " + AudioUtil2.pickLocalized("Avg. Deviation Seat to Seat","Durchschnittl. Abweichung zw. H&ouml;rpl&auml;tzen") + "</th><th colspan=\"2\"> " + AudioUtil2.pickLocalized("Worst Room Modes","St&auml;rkste Raummoden") + "</th></tr>\n");
    }

    if (report.entries != null) {
      // Assigned inside the loop but read only after it when there are at least two entries, so it
      // is set by the time it is used.
      String allLabel = "";
      for (Object key : report.entries.keySet()) {
        MeasurementSeriesReport child = (MeasurementSeriesReport) report.entries.get(key);
        String childLabel = child.label();
        MeasurementSeries series = child.series;

        // buildRow reads the analysis from the child's own holder, so each row shows that child's
        // figures.
        builder.append(holder.buildRow(child, childLabel));
        allLabel = AudioUtil2.pickLocalized("All", "Alle");

        if (series.roomPropertyNote != null && !series.roomPropertyNote.isEmpty()) {
          builder.append("      <tr>\n        <td>" + AudioUtil2.pickLocalized("Note", "Notiz") + "</td>\n        <td colspan=\"6\">" + series.roomPropertyNote + "</td>\n      </tr>\n");
        }
      }

      // A single child needs no combined row because it would repeat the child's row.
      if (report.entries.size() > 1) {
        builder.append(holder.buildRow(report, allLabel));
      }
    }

    builder.append("    </tbody>\n</table>\n");

    SettingKeys keys = (SettingKeys) holder.tertiary;
    StringBuilder builder3 = new StringBuilder();
    builder3.append("<table class=\"table\"><thead> <tr>\n");
    builder3.append(" <th >&nbsp;</th>");
      Vector roomModes = analysis.roomModes;
      Vector rooms = analysis.measurements;
      // The heading spans one column per room mode so that it lines up with the frequency cells
      // below.
      builder3.append(" <th colspan=" + roomModes.size() + " >" + AudioUtil2.pickLocalized("Room Modes", "Raummoden") + "</th>");
      builder3.append(" <th    >" + AudioUtil2.pickLocalized("Ripple", "Welligkeit") + "</th>");
      builder3.append("</tr>\n <tr>");
      builder3.append(" <th>" + AudioUtil2.pickLocalized("Frequency", "Frequenz") + "</th>");
      Iterator modeIterator = roomModes.iterator();

      while (modeIterator.hasNext()) {
          RoomModePoint roomModePoint = (RoomModePoint) modeIterator.next();
          builder3.append("<th>" + String.format(Locale.ENGLISH, "%.0f", roomModePoint.frequency) + " Hz</th>");
      }

      // The last column shows the bass range from the BASS_RANGE setting, with 30 and 180 passed
      // as defaults to the parse helpers.
      builder3.append("<th>" + AudioUtil2.parseIntBeforeDots(30, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.BASS_RANGE)) + " - " + AudioUtil2.parseIntAfterDots(180, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.BASS_RANGE)) + " Hz </th>");
      builder3.append("</tr> </thead>\n<tbody>\n");
      builder3.append("<tr><td>" + AudioUtil2.pickLocalized("Wavelength", "Wellenl\u00e4nge") + "</td>");
      modeIterator = roomModes.iterator();

      while (modeIterator.hasNext()) {
          RoomModePoint roomModePoint = (RoomModePoint) modeIterator.next();
          // Wavelength is 343 m/s divided by frequency; for example a 50 Hz mode gives 343 / 50 =
          // 6.86, shown as "6.9 m".
          builder3.append("<td>" + String.format(Locale.ENGLISH, "%.1f", 343.0D / roomModePoint.frequency) + " m</td>");
      }

      builder3.append("<td></td></tr>");
      builder3.append("<tr><td>" + AudioUtil2.pickLocalized("Wavelength", "Wellenl\u00e4nge") + " / 4</td>");
      modeIterator = roomModes.iterator();

      while (modeIterator.hasNext()) {
          RoomModePoint roomModePoint = (RoomModePoint) modeIterator.next();
          // The quarter wavelength for the same 50 Hz mode is 343 / 200 = 1.715, shown as "1.7 m".
          builder3.append("<td>" + String.format(Locale.ENGLISH, "%.1f", 343.0D / (roomModePoint.frequency * 4.0D)) + " m</td>");
      }

      builder3.append("<td></td></tr>");
      // Per-measurement rows appear only when the bass setup addon is unlocked; otherwise a single
      // cell with the addon notice takes their place.
      if (ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(keys.activity, false, AppMode.sp_setup, new String[]{"sp_setup.bass"})) {
          for(int measurementIndex = 0; measurementIndex < rooms.size(); ++measurementIndex) {
              try {
                  Measurement measurement = (Measurement) rooms.get(measurementIndex);
                  builder3.append("  <tr><td>" + measurement.positionName() + "</td>");
                  Iterator roomModePointIterator = roomModes.iterator();

                  while (roomModePointIterator.hasNext()) {
                      RoomModePoint roomModePoint = (RoomModePoint)roomModePointIterator.next();
                      Iterator dataPointIterator = roomModePoint.samples.iterator();

                      // Highest level of this measurement at the room mode, -9999 if none
                      double maxLevel = -9999.0D;
                      while (dataPointIterator.hasNext()) {
                          DataPoint dataPoint = (DataPoint)dataPointIterator.next();
                          // Samples are matched to the measurement by reference, not by equality.
                          if (dataPoint.measurement == measurement) {
                              maxLevel = Math.max(dataPoint.value, maxLevel);
                          }
                      }

                      // The -9999 no-data level is still passed to ColorRange, so its color comes
                      // from the MODE_COLORS scale while the text shows "-".
                      ColorRange colorRange = new ColorRange(maxLevel, (double[])null, (String[])null, SettingKeys.MODE_COLORS);
                      builder3.append("    <td style=\"background-color:" + colorRange.color + ";\">");
                      builder3.append(maxLevel == -9999.0D ? "-" : String.format(Locale.ENGLISH, "%.0f dB", maxLevel));
                      builder3.append("</td>\n");
                  }

                  // The ripple cell repeats the analysis-wide ripple on every measurement row.
                  ColorRange colorRange = new ColorRange(analysis.ripple, (double[])null, (String[])null, SettingKeys.RIPPLE_COLORS);
                  builder3.append("    <td style=\"background-color:" + colorRange.color + ";\">");
                  builder3.append(String.format(Locale.ENGLISH, "%.0f dB", analysis.ripple));
                  builder3.append("</td>\n");
                  builder3.append("</tr>\n");
                  // The position key groups measurements at one place and also looks up
                  // listening-test results in matchedValues.
                  String positionKey = measurement.distanceInfo.describe(keys.activity, 6);
                  // Listening test results follow the last measurement of a position
                  if (measurementIndex != rooms.size() - 1 && positionKey.equals(((Measurement)rooms.get(measurementIndex + 1)).distanceInfo.describe(keys.activity, 6))) {
                      continue;
                  }
                  Iterator statusIterator = roomModes.iterator();

                  boolean hasAnyStatus = false;

                  while(statusIterator.hasNext()) {
                      RoomModePoint roomModePoint = (RoomModePoint)statusIterator.next();
                      // A mode counts as tested for this position only if its matchedValues map
                      // has an entry for the key.
                      boolean hasStatus = roomModePoint.matchedValues != null && roomModePoint.matchedValues.get(positionKey) != null;
                      hasAnyStatus |= hasStatus;
                  }

                  if (hasAnyStatus) {
                      // The test row is placed in its own thead, so the tbody is closed before it
                      // and reopened after.
                      builder3.append("</tbody><thead> <tr>\n");
                      builder3.append(" <th >" + AudioUtil2.pickLocalized("Listening Test", "H&ouml;rtest") + "</th>");
                      modeIterator = roomModes.iterator();

                      while(modeIterator.hasNext()) {

                          RoomModePoint status = (RoomModePoint) modeIterator.next();
                          String result = status.matchedValues == null ? null : (String)status.matchedValues.get(positionKey);
                          String symbol = "&nbsp;";
                          if (result != null) {
                              // Each known status maps to a face symbol; an unknown or missing
                              // status leaves a blank cell.
                              if (MeasurementSeries.OK_STATUS.equals(result)) {
                                  symbol = "&#128522;";
                              } else if (MeasurementSeries.NOK_STATUS.equals(result)) {
                                  symbol = "&#128577;";
                              } else if (MeasurementSeries.UNDEF_STATUS.equals(result)) {
                                  symbol = "&#128528;";
                              }
                          }

                          builder3.append(" <th >" + symbol + "</th>");
                      }

                      builder3.append(" <th >&nbsp;</th>");
                      builder3.append("</tr> </thead><tbody>\n");
                  }
              } catch (Exception exception) {
                  // A failure on one measurement is logged and the loop goes on, so any partly
                  // written row stays in the output.
                  FileUtils.logError(keys.activity, "ResponseActivityHtml", "45067 ", exception);
              }
          }
      } else {
          builder3.append("    <td colspan=" + roomModes.size() + ";\">" + keys.activity.getString(StringResourceIds.needs_addon) + " <br/><span style=\"color:red;\"><b>Bass Range Setup</b></span> <br /><!--$BTN_JS_SHOP$-->" + "</td>\n");
      }

      builder.append(builder3);
      builder.append("</tbody>\n</table>\n");
      return builder;
  }

  /**
   * Writes one JavaScript array dB<rowId> per measurement group, each row ID starting at
   * firstRowId. Each array holds a flat "Avg." line, an "EQ" line with each band's deviation from
   * the group mean, and one line per measurement with band levels and spreads. The JavaScript
   * condition at the end picks the array that matches _rowId.
   */
  public static StringBuilder buildDbScript(MultiHolder holder, MeasurementSeriesReport report, int firstRowId) {
    StringBuilder script = new StringBuilder();

    PluginDataManager apsManager = ApplicationHifiApps.apsManager;
    // When neither addon is unlocked, every second band value is written as 0.
    boolean bool = apsManager.prefsHolder.isUnlocked(((SettingKeys) holder.tertiary).activity, false, null, new String[]{"sp_setup.eq_lev_prec", "ra_meter.eq_t60"});

    Vector vector = holder.groupMeasurements(report);

    double d1 = AudioUtil2.parseIntBeforeDots(50, (String) apsManager.settings.get(SettingKeys.EQ_RANGE));
    double d2 = AudioUtil2.parseIntAfterDots(4000, (String) apsManager.settings.get(SettingKeys.EQ_RANGE));

    Vector vector1 = new Vector();
    int i;
    // Keeps only the table bands inside EQ_RANGE (defaults 50 and 4000), in table order;
    // buildEqualizerTable applies the same filter to its labels.
    for (i = 0; i < 32; i++) {
      double freq = FrequencyTable.values[i];
      if (freq >= d1 && freq <= d2) {
        vector1.add(Double.valueOf(freq));
      }
    }

    for (i = 0; i < vector.size(); i++) {
      Vector vector2 = (Vector) vector.get(i);
      double[] mittelwerte = new double[vector1.size()];

      StringBuilder lines = new StringBuilder();
      // The index starts at 2 to match the per-measurement div ids in buildEqualizerTable, where 0
      // and 1 are the Avg and EQ charts.
      for (int j = 2; j < vector2.size() + 2; j++) {

        StringBuilder avgValues = new StringBuilder();
        StringBuilder rangeValues = new StringBuilder();
        Measurement measurement = (Measurement) vector2.get(j - 2);
        int freqLength = measurement.getFrLength(((SettingKeys) holder.tertiary).activity, FRSMOO.WITH_FLUCTUATION);

        // Each band resumes its scan at the first sample above the previous band's upper edge.
        // This assumes frequencies rise with the sample index, and it counts each sample for at
        // most one band.
        int startIndex = 0;
        for (int k = 0; k < vector1.size(); k++) {
          // The band window is a factor of 1.12 on each side; for a 100 Hz band it is about 89.3
          // to 112 Hz.
          double freq2 = ((Double) vector1.get(k)) / 1.12D;
          double freq1 = ((Double) vector1.get(k)) * 1.12D;
          double power = 0.0D;
          int count = 0;
          double minDb = Double.POSITIVE_INFINITY;
          double maxDb = Double.NEGATIVE_INFINITY;

          for (int m = startIndex; m < freqLength; m++) {
            double measuredFreq = measurement.getFrFreq(m, FRSMOO.WITH_FLUCTUATION);
            if (measuredFreq > freq1) {
              startIndex = m;
              break;
            }
            if (measuredFreq >= freq2) {
              double db = measurement.getFrValue(m, FRSMOO.WITH_FLUCTUATION);
              // Levels are averaged as power, not as dB: 90 dB and 80 dB give (1e9 + 1e8) / 2 =
              // 5.5e8, which is about 87.4 dB.
              power += Math.pow(10.0D, db / 10.0D);
              count++;
              minDb = Math.min(minDb, db);
              maxDb = Math.max(maxDb, db);
            }
          }

          // An empty band gives power 0, so log10 below yields -Infinity; the count check writes 0
          // instead of that value.
          double avgPower = (count == 0) ? 0.0D : (power / count);
          // Sums the linear power of each measurement per band; dividing by the group size below
          // gives the group average.
          mittelwerte[k] += avgPower;

          double avgDb = 10.0D * Math.log10(avgPower);
          boolean showLabel = bool || k % 2 == 0;
          avgValues.append(",")
                  .append(showLabel ? String.format(Locale.ENGLISH, "%.0f", ((count == 0) ? 0.0D : avgDb)) : "0");

          // For an empty band max minus min is -Infinity, which the clamp turns into 4; a 25 dB
          // spread becomes 20 and a 1 dB spread becomes 4.
          double range = maxDb - minDb;
          if (range < 4.0D) range = 4.0D;
          if (range > 20.0D) range = 20.0D;
          rangeValues.append("," + String.format(Locale.ENGLISH, "%.0f", range));
        }

        // The color string loses its first character. substring(1) requires at least one band
        // inside EQ_RANGE, because it throws on an empty builder.
        lines.append("    {\"avg\": [" + avgValues.substring(1) + "], minmax: [" + rangeValues.substring(1) + "], color: [\"" + measurement.lineColor.substring(1) + "\"], assign: \"" + measurement.positionName() + "\"},\n");
      }

      double meanDb = 0.0D;
      int total = 0;
      for (int j = 0; j < mittelwerte.length; j++) {
        // The group mean is the average over bands of each band's group-average level in dB.
        meanDb += 10.0D * Math.log10(mittelwerte[j] / vector2.size());
        total++;
      }
      // With no bands the mean stays 0 instead of being divided by zero.
      meanDb /= ((total == 0) ? 1 : total);
      String empty1 = "";
      String empty2 = "";
      String avgdB2 = "";

      // visibleCount advances only in locked mode, where it counts every band, so it gives the
      // same even and odd pattern as k.
      int visibleCount = 0;
      for (int j = 0; j < mittelwerte.length; j++) {
        double dbAvg = 10.0D * Math.log10(mittelwerte[j] / vector2.size());

        // The "Avg." line is all zeros with a spread of 4, a flat reference for the chart.
        empty1 = empty1 + ",0";
        empty2 = empty2 + ",4";

        boolean showLabel = bool || visibleCount % 2 == 0;
        if (!bool) visibleCount++;

        // The EQ value is the band's offset from the group mean; for example a band at 88 dB with
        // a mean of 85 dB is written as "3".
        double valueDB = dbAvg - meanDb;
        avgdB2 = avgdB2 + "," + (showLabel ? String.format(Locale.ENGLISH, "%.0f", valueDB) : "0");
      }

      // Row IDs run consecutively from firstRowId in group order, and must match the scriptIndex
      // values that buildEqualizerTable uses for the same report and start.
      int rowID = firstRowId + i;
      script.append(" let dB" + rowID + " = [" + "    {\"avg\": [" + empty1.substring(1) + "], minmax: [" + empty2.substring(1) + "], color: [\"000000\"], assign: \"Avg.\"},\n" + "    {\"avg\": [" + avgdB2.substring(1) + "], minmax: [" + empty2.substring(1) + "], color: [\"000000\"], assign: \"EQ\"},\n");

      script.append(lines);
      script.append("        ];\n");

      script.append("  if(_rowId == " + rowID + ") {\n    dB = dB" + rowID + ";\n  }\n");
    }

    return script;
  }
  
  /**
   * Builds the HTML side of the equalizer view: explanatory text, a band label row and, per
   * measurement group, empty chart divs plus drawFR calls. The divs use ids scriptIndex.0, .1 and
   * .2 onward, and drawFR needs the dB arrays produced by buildDbScript with the same firstRowId,
   * which this method does not include.
   */
  public static StringBuilder buildEqualizerTable(MultiHolder holder, MeasurementSeriesReport report, String title, int firstRowId)
  {
    String text = AudioUtil2.pickLocalized("Here you can see the expected effect of the equalizer settings EQ [dB] on the frequency response. If the curve in EQ is flat, the right side shows the measured values at the individual listening positions and \"Avg\" on the left shows their average.<br/>- <b>Tap on \"Avg\"</b> to see the situation if equalizer is set<br>\n- <b>Tap on \"EQ\"</b> for the situation without equalizer<br>\n Equalization can correct audible peaks that occur equally at all listening positions. \nNarrow peaks and dips often have little effect can often be ignored. Never try to boost narrow dips: \nThey are caused by cancellations - it would be wasting of speaker\u2019s headroom. \nIt can be an acceptable compromise \"to take the energy\" from very disturbing room modes if a reorganization of the room is not possible. \nHigher frequencies may sound more balanced <a href=\"https://www.sound-lab.example/measurements.htm#FR\"> a few dB</a> below the target curve. Uncalibrated built-in microphones only lprovide orientations for the <a href=\"https://www.sound-lab.example/mic_calibration.en.htm\">differences between neighboring frequencies up to approx. 4 kHz</a>.\n  Also use the newer interactive module in the App: MEASUREMENT RESULTS / [FR] / Gear / [EQ].",
            "Hier wird voraussichtliche Wirkung der Equalizer Einstellungen EQ [dB] auf den Frequenzgang gezeigt. Ist die Kurve im EQ flach, zeigt die rechte Seite die Messwerte an den einzelnen H\u00f6rpositionen und \"Avg\" links zeigt deren Mittelwert.<br/>- <b>Tippen Sie auf \"Avg\"</b> f&uuml;r die Situation, als ob ein  Equalizer verwendet w&uuml;rde<br>\n- <b>Tippen Sie auf \"EQ\"</b>  f&uuml;r die Situation ohne Equalizer<br>\n Der Equalizer kann h&ouml;rbare Spitzen korrigieren, die an allen H&ouml;rpositionen gleichm&auml;&szlig;ig auftreten. \nSchmale Spitzen und Einbr&uuml;che haben oft wenig Wirkung und k&ouml;nnen ignoriert werden. Versuchen Sie niemals, schmale Einbr&uuml;che zu verst&auml;rken: \nSie werden durch Ausl&ouml;schungen verursacht - es w&auml;re eine Verschwendung von \"Headroom\". \nEs kann ein akzeptabler Kompromiss sein, per Equalizer die Energie aus sehr st&ouml;renden Raummoden zu nehmen, wenn eine Umorganisation des Raumes nicht m&ouml;glich ist. \nH\u00f6here Frequenzen k\u00f6nnen <a href=\"https://www.sound-lab.example/measurements.htm#FR\">ein paar dB </a> unterhalb der Zielkurve ausgewogener klingen.  Ungeeichte eingebaute Mikrofone <a href=\"https://www.sound-lab.example/mic_calibration.htm\">liefern nur bis ca. 4 kHz Orientierungen</a> f\u00fcr die Unterschiede zwischen jeweils benachbarten Frequenzen.\n  Verwenden Sie auch das neuere interaktive Modul in in der App: MESSERGEBNISSE / [FR] / Zahnrad / [EQ]. ");

    StringBuilder builder = new StringBuilder();
    PluginDataManager apsManager = ApplicationHifiApps.apsManager;

    boolean bool = apsManager.prefsHolder.isUnlocked(((SettingKeys) holder.tertiary).activity, false, null, new String[]{"sp_setup.eq_lev_prec", "ra_meter.eq_t60"});
    // The notice explains the zeroed values that buildDbScript writes when the addon is locked.
    if (!bool) {
      builder.append(AudioUtil2.pickLocalized(" Some values are set to 0. The addon  ", " Einige Werte sind auf 0 gesetzt. F\u00fcr den vollen Output muss das Addon "));
      builder.append("<span style=\"color:red;\"><b> Equalizer, Listening Precision, Stage, LEV Details</b></span>");
      builder.append(AudioUtil2.pickLocalized(" is required for a complete drcChannels.", " installiert sein.") + "<br/>");
    }

    builder.append(text);
    builder.append("<table class=\"table\">");

    if (title != null) {
      builder.append("    <thead>\n      <tr>\n        <th colspan=\"3\">" + title + "</th>\n      </tr>\n    </thead>\n");
    }

    builder.append("    <tbody>");

    StringBuilder labelsBuilder = new StringBuilder();

    double d1 = AudioUtil2.parseIntBeforeDots(50, (String) apsManager.settings.get(SettingKeys.EQ_RANGE));
    double d2 = AudioUtil2.parseIntAfterDots(4000, (String) apsManager.settings.get(SettingKeys.EQ_RANGE));

    // Applies the same EQ_RANGE filter as buildDbScript, so there is one label for each value
    // column.
    for (int index = 0; index < 32; index++) {
      double freq = FrequencyTable.values[index];
      if ((freq < d1) || (freq > d2)) {
        continue;
      }

      // Every fifth band label is highlighted
      String label = (index + 1) % 5 == 0
              ? ("<span style=\"color:red;\"><b>" + FrequencyTable.labels[index] + " </b></span>")
              : (FrequencyTable.labels[index] + " ");
      labelsBuilder.append(label);
    }

    String inputGain = (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.INPUT_GAIN);
    try {
      int gain = Integer.parseInt(inputGain);
    } catch (Exception localException) {
    }

    builder.append("      <tr>\n        <td colspan=\"3\">        f [Hz]: " + labelsBuilder + "</td>\n         \n      </tr>\n");

    StringBuilder valuesBuilder = new StringBuilder();
    // Uses the same grouping as buildDbScript, so group idx is drawn from array dB<firstRowId +
    // idx>.
    Vector measurementGroups = holder.groupMeasurements(report);

    for (int idx = 0; idx < measurementGroups.size(); idx++) {
      Vector group = (Vector) measurementGroups.get(idx);
      int scriptIndex = firstRowId + idx;

      valuesBuilder.append("      <tr>\n      <td>\n");
      valuesBuilder.append("<div id=\"" + scriptIndex + ".0\" onclick=\"drawFR( " + scriptIndex + " , 0)\" class=\"slideshow300\" style=\"display: inline-block;  \">\n");
      valuesBuilder.append("</div>\n");

      valuesBuilder.append("<div id=\"" + scriptIndex + ".1\" onclick=\"drawFR( " + scriptIndex + " , 1)\" class=\"slideshow300\" style=\"display: inline-block;  \">\n");
      valuesBuilder.append("</div>\n");

      valuesBuilder.append("<br/><span id=\"" + scriptIndex + ".eq\"   ></span>");
      valuesBuilder.append("</td>\n<td colspan=\"2\">\n");

      // Ids start at 2 because 0 and 1 are the Avg and EQ chart divs above.
      for (int groupIndex = 2; groupIndex < group.size() + 2; groupIndex++) {
        valuesBuilder.append("<div id=\"" + scriptIndex + "." + groupIndex + "\" class=\"slideshow300\" style=\"display: inline-block;  \">\n");
        valuesBuilder.append("</div>\n");
      }

      valuesBuilder.append("      </td>\n      </tr>\n<script type=\"text/javascript\">\n");
      // The draw calls come after the divs in the markup so that the elements exist when they run.
      valuesBuilder.append("    drawFR( " + scriptIndex + " , 0);\n");
      valuesBuilder.append("    drawFR( " + scriptIndex + " , 1);\n");
      valuesBuilder.append("</script>");
    }

    builder.append(valuesBuilder);
    builder.append("    </tbody>\n</table>\n");

    return builder;
  }

  /**
   * Passes the thread name and the expected prefix to ThreadNameChecks.M; on false it only writes
   * a debug message when that level is loggable and never throws.
   */
  public static final void checkBackgroundThread() {
    String threadName = Thread.currentThread().getName();
    if (!ThreadNameChecks.M(threadName, "Firebase Background Thread #")) {
      String message = "Must be called on a background thread, was called on " + Thread.currentThread().getName() + ".";
      if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
        Log.d("FirebaseCrashlytics", message, (Throwable) null);
      }
    }
  }

  /**
   * Same as checkBackgroundThread, but checks for the blocking-thread name prefix.
   */
  public static final void checkBlockingThread() {
    String threadName = Thread.currentThread().getName();
    if (!ThreadNameChecks.M(threadName, "Firebase Blocking Thread #")) {
      String message = "Must be called on a blocking thread, was called on " + Thread.currentThread().getName() + ".";
      if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
        Log.d("FirebaseCrashlytics", message, (Throwable) null);
      }
    }
  }

  /**
   * Double-checked creation of the kind-1 startup holder; the second null check inside the lock
   * stops two racing callers from each creating one.
   */
  public static MultiHolder getInstance(Context context) {
    if (instance == null) {
      synchronized (MultiHolder.lock) {
        if (instance == null) {
          instance = new MultiHolder(context);
        }
      }
    }
    return instance;
  }

    /**
     * Kind 21: primary is the context and secondary the styled TypedArray that the getters below
     * read; the caller releases it with recycle2.
     */
    public static MultiHolder obtainAttributes(Context context, AttributeSet set, int[] attrs) {
        TypedArray attributes = context.obtainStyledAttributes(set, attrs);
        return new MultiHolder(context, 21, attributes);
    }

    public static MultiHolder obtainAttributesWithStyle(Context context, AttributeSet set, int[] attrs, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(set, attrs, defStyleRes, 0);
        return new MultiHolder(context, 21, attributes);
    }

    /**
     * After this call the TypedArray is recycled, so the attribute getters must not be used on
     * this holder again.
     */
    public void recycle2() {
        TypedArray vault = (TypedArray) secondary;
        vault.recycle();
    }

    /**
     * Kind 9: drops the session mapped to the key and decrements its counter under the counter's
     * own monitor; if there is no counter, nothing is decremented.
     */
    public void releaseRef(i6 sessionReleasable) {
        ip1 session = (ip1) ((HashMap) primary).remove(sessionReleasable);
        s60 ref = (s60) ((t60) tertiary).p.get(session);
        if (ref != null) {
            synchronized (ref) {
                ref.d--;
            }
        }
    }

    /**
     * Billing-disconnect callback: appends a timestamped line to the purchase log and posts the
     * follow-up to the activity's UI thread.
     */
    @Override
    public void C() {
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new Date()) + " buyNow onBillingServiceDisconnected\n");
        BillingActivity2023 activity = ((BillingActivity2023) this.secondary);
        activity.runOnUiThread(new PurchaseDisconnectTask(activity, 2));
    }

    public void removeCodec(MediaCodec mediaCodec) {
        // The controller is updated only when the codec was actually tracked and a controller
        // exists.
        if (((HashSet<MediaCodec>) this.primary).remove(mediaCodec) && ((LoudnessCodecController) this.tertiary) != null) {
            ((LoudnessCodecController) this.tertiary).removeMediaCodec(mediaCodec);
        }
    }

    /**
     * Replaces any existing loudness controller with a new one for the session and registers every
     * tracked codec with it; codecs the new controller rejects are removed from the set.
     */
    public void resetLoudnessController(int audioSession) {
        if (((LoudnessCodecController) this.tertiary) != null) {
            ((LoudnessCodecController) this.tertiary).close();
            this.tertiary = null;
        }
        LoudnessCodecController loudnessCodecController = ob.b(audioSession, new LoudnessUpdatePassThrough(this));
        this.tertiary = loudnessCodecController;
        Iterator<MediaCodec> it = ((HashSet) this.primary).iterator();
        while (it.hasNext()) {
            if (!loudnessCodecController.addMediaCodec(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * A null name leaves primary unchanged and passes a message to e50.k instead.
     */
    public void setBackendName(String backendName) {
        if (backendName != null) {
            this.primary = backendName;
        } else {
            e50.k("Null backendName");
        }
    }

    /**
     * Kind 27: keeps the name, A and B lists in step, sorted by A and then by B, and places a new
     * item after existing items with an equal key. For example, with A=[1,2] and B=[5,5],
     * inserting (2,3) stops at index 1 because 3<5, while inserting (2,5) goes on to index 2.
     */
    public void insertSorted(String sortName, double sortA, double sortB) {
        ArrayList<Double> sortBList = (ArrayList<Double>) this.secondary;
        ArrayList<Double> sortAList = (ArrayList<Double>) this.tertiary;
        int index = 0;
        while (index < ((ArrayList<String>) this.primary).size()) {
            double existingA = sortAList.get(index);
            double existingB = sortBList.get(index);

            // Compare primary A first, then secondary B if A is tied
            if (sortA < existingA || (existingA == sortA && sortB < existingB)) {
                break;
            }
            index++;
        }
        ((ArrayList<String>) this.primary).add(index, sortName);
        sortAList.add(index, sortA);
        sortBList.add(index, sortB);
    }

    /**
     * Kind 26: creates one track of type 3 per caption format, requires a CEA-608 or CEA-708
     * sample type, and publishes a new format with container video/mp2t, an id from the generator
     * and fields copied from the source format.
     */
    public void initCaptionTracks(h63 extractorOutput, sm2 idGenerator) {
        for (int i = 0; i < ((y73[]) secondary).length; i++) {
            // The generator is advanced before the track is requested so that its id field refers
            // to this track.
            idGenerator.c();
            idGenerator.d();
            y73 track = extractorOutput.w(idGenerator.d, 3);
            ov6 format = (ov6) ((List) primary).get(i);
            String mimeType = format.o;
            boolean validMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            t14.G(validMimeType, "Invalid closed caption MIME type provided: %s", mimeType);
            fu6 formatBuilder = new fu6();
            idGenerator.d();
            formatBuilder.a = idGenerator.e;
            formatBuilder.d("video/mp2t");
            formatBuilder.e(mimeType);
            formatBuilder.e = format.e;
            formatBuilder.d = format.d;
            formatBuilder.L = format.M;
            formatBuilder.q = format.r;
            track.b(new ov6(formatBuilder));
            ((y73[]) secondary)[i] = track;
        }
    }

    /**
     * Payloads shorter than 9 bytes are ignored; otherwise three header values are read and the
     * sample reaches the caption queue only when all three equal the fixed constants.
     */
    public void handleMetadataSample(long timeUs, yy4 data) {
        if (data.B() < 9) return;

        int firstBytes = data.b();
        int secondBytes = data.b();
        int thirdByte = data.L();

        if (firstBytes == 434 && secondBytes == 1195456820 && thirdByte == 3) {
            ((iw5) this.tertiary).R(timeUs, data);
        }
    }

    /**
     * Kind 0: stores an adapter creator at most once. When the mu3.a flag is set it prefers the
     * one from the lite SDK info, falling back to the argument if there is no info, the call fails
     * remotely or it returns null.
     */
    public void setAdapterCreator(l04 creator) {
        AtomicReference<l04> ref = (AtomicReference<l04>) this.tertiary;
        if (((Boolean) mu3.a.H())) {
            pe4 liteSdkInfo = (pe4) this.secondary;
            l04 adapterCreator = null;
            if (liteSdkInfo != null) {
                try {
                    adapterCreator = liteSdkInfo.getAdapterCreator();
                } catch (RemoteException ignored) {}
            }
            if (adapterCreator == null) {
                adapterCreator = creator;
            }
            // The loop ends when the set succeeds or another value is already present, so the
            // first value stored is kept.
            while (!ref.compareAndSet(null, adapterCreator)) {
                if (ref.get() != null) break;
            }
        } else {
            while (!ref.compareAndSet(null, creator)) {
                if (ref.get() != null) break;
            }
        }
    }

    /**
     * Kind 24 gets a deep copy: a clone of primary and of every list entry. The copy's secondary
     * is derived from the cloned primary, not copied from this secondary. Other kinds defer to
     * Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (kind) {
            case 24:
                MultiHolder clonedHolder = new MultiHolder(((gz2) this.primary).clone());
                for (gz2 item : (ArrayList<gz2>) this.tertiary) {
                    ((ArrayList<gz2>) clonedHolder.tertiary).add(item.clone());
                }
                return clonedHolder;
            default:
                return super.clone();
        }
    }

    /**
     * Assembles an EventContext from the backend name in primary, optional bytes in secondary and
     * the priority in tertiary. If the name or priority is missing, it names them in a message to
     * ze0.g and returns null.
     */
    public EventContext build() {
        String missingProperties = "";
        if (((String) primary) == null) {
            missingProperties += " backendName";
        }
        if (((EventPriority) tertiary) == null) {
            missingProperties += " priority";
        }
        if (!missingProperties.isEmpty()) {
            ze0.g("Missing required properties:".concat(missingProperties));
            return null;
        }
        return new EventContext(
                (String) primary,
                (byte[]) secondary,
                (EventPriority) tertiary);
    }

    /**
     * Kind 25: keeps the timestamp adjuster for p(), creates a track of type 5 and publishes the
     * format built in the constructor.
     */
    @Override
    public void e(j45 adjuster, h63 extractorOutput, sm2 idGenerator) {
        secondary = adjuster;
        idGenerator.c();
        idGenerator.d();
        y73 track = extractorOutput.w(idGenerator.d, 5);
        tertiary = track;
        track.b((ov6) primary);
    }

    /**
     * Kind 16: returns a request with the current id, spec and tags, then gives this holder a
     * fresh UUID and a copy of the spec so that a later call yields a request with a different id.
     * The tag set is shared between the returned request and this holder.
     */
    public in1 createWorkRequest() {
        UUID originalUuid = (UUID) primary;
        kw2 originalSpec = (kw2) secondary;
        HashSet<String> originalTags = (HashSet<String>) tertiary;

        in1 workRequest = new in1();
        workRequest.a = originalUuid;
        workRequest.b = originalSpec;
        workRequest.c = originalTags;
        ex constraints = originalSpec.j;
        // Any of these constraint settings, together with the expedited flag, rejects the request
        // with null and a message to e50.j, and the id is not rotated.
        boolean hasNonInitialDelayOrOtherConstraints = constraints.h.a.size() > 0 || constraints.d || constraints.b || constraints.c;

        if (((kw2) secondary).q && hasNonInitialDelayOrOtherConstraints) {
            e50.j("Expedited jobs only support network and storage constraints");
            return null;
        }

        primary = UUID.randomUUID();
        // Copy the previous spec field by field for the next request
        kw2 previousSpec = (kw2) secondary;
        kw2 newSpec = new kw2();
        // These defaults are mostly overwritten by the field-by-field copy below.
        newSpec.b = 1;
        newSpec.f = newSpec.e = v20.c;
        newSpec.j = ex.i;
        newSpec.l = 1;
        newSpec.m = 30000L;
        newSpec.p = -1L;
        newSpec.r = 1;
        newSpec.a = previousSpec.a;
        newSpec.c = previousSpec.c;
        newSpec.b = previousSpec.b;
        newSpec.d = previousSpec.d;
        newSpec.e = new v20(previousSpec.e);
        newSpec.f = new v20(previousSpec.f);
        newSpec.g = previousSpec.g;
        newSpec.h = previousSpec.h;
        newSpec.i = previousSpec.i;
        ex previousConstraints = previousSpec.j;
        ex constraintsCopy = new ex(0);
        constraintsCopy.a = 1;
        constraintsCopy.f = -1L;
        constraintsCopy.g = -1L;
        constraintsCopy.h = new rx();
        constraintsCopy.b = previousConstraints.b;
        constraintsCopy.c = previousConstraints.c;
        constraintsCopy.a = previousConstraints.a;
        constraintsCopy.d = previousConstraints.d;
        constraintsCopy.e = previousConstraints.e;
        // The h object is shared with the previous constraints, not copied.
        constraintsCopy.h = previousConstraints.h;
        newSpec.j = constraintsCopy;
        newSpec.k = previousSpec.k;
        newSpec.l = previousSpec.l;
        newSpec.m = previousSpec.m;
        newSpec.n = previousSpec.n;
        newSpec.o = previousSpec.o;
        newSpec.p = previousSpec.p;
        newSpec.q = previousSpec.q;
        newSpec.r = previousSpec.r;
        secondary = newSpec;
        // The new spec's id matches the UUID that the next request will carry.
        newSpec.a = ((UUID) primary).toString();
        return workRequest;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 11:
            return supplierFutureBinder();
            default:
            return supplierLoadedMetadataRegistry();
        }
        }

        /**
         * Resolves the three providers on every call and builds a new x92 each time, with nothing
         * cached here.
         */
        private Object supplierLoadedMetadataRegistry(){
        yy backgroundContext = (yy) ((st1) this.primary).get();
        ek2 entryLoader = (ek2) ((st1) this.secondary).get();
        l30 client = (l30) ((st1) this.tertiary).get();
        return new x92(backgroundContext, entryLoader, client);
    }

    /**
     * Reads the context from the m2 in primary, resolves the other two providers and passes them
     * to vw0.f.
     */
    private Object supplierFutureBinder(){
        Context context = (Context) ((m2) this.primary).s;
        yy backgroundContext = (yy) ((st1) this.secondary).get();
        v82 store = (v82) ((st1) this.tertiary).get();
        return vw0.f(store, new ru0(16, new m(1, store)), fy6.b(backgroundContext), new tn0(context, 1));
    }

    /**
     * Default-kind counterpart of initCaptionTracks: it keeps the format's own id and takes one
     * from the generator only when that id is null.
     */
    public void initClosedCaptionTracks(al0 output, sm2 idGenerator) {
        for (int i = 0; i < ((rl2[]) this.secondary).length; ++i) {
            idGenerator.a();
            idGenerator.b();
            rl2 track = output.H(idGenerator.d, 3);

            oq0 format = (oq0) ((List) this.primary).get(i);
            String sampleMimeType = format.p;

            f11.m("application/cea-608".equals(sampleMimeType) || "application/cea-708".equals(sampleMimeType),
                    "Invalid closed caption MIME type provided: %s", sampleMimeType);

            String formatId = format.a;
            if (formatId == null) {
                idGenerator.b();
                formatId = idGenerator.e;
            }

            nq0 formatBuilder = new nq0();
            formatBuilder.a = formatId;
            formatBuilder.n = ih1.l("video/mp2t");
            formatBuilder.o = ih1.l(sampleMimeType);
            formatBuilder.e = format.e;
            formatBuilder.d = format.d;
            formatBuilder.O = format.P;
            formatBuilder.r = format.s;

            track.g(new oq0(formatBuilder));

            ((rl2[]) this.secondary)[i] = track;
        }
    }

    /**
     * Releases a q() call that is waiting, but only for the "_ae" event and only while a latch
     * exists.
     */
    @Override
    public void j(String name, Bundle params) {
        CountDownLatch latch = (CountDownLatch) this.tertiary;
        if (latch != null && "_ae".equals(name)) {
            latch.countDown();
        }
    }

    /**
     * Kind 1: collects every metadata key whose value equals the androidx_startup string and whose
     * class implements i01, then initializes each collected class. Null metadata does nothing, and
     * a missing class is rethrown wrapped in su.
     */
    public void loadStartupInitializers(Bundle metadata) {
        Set<Class<? extends i01>> startupInitializers = (Set<Class<? extends i01>>) this.tertiary;
        String startupValue = ((Context) this.primary).getString(pw1.androidx_startup);

        if (metadata != null) {
            try {
                // One trace set is shared by all top-level initializations in this call.
                HashSet<Class<?>> discovered = new HashSet<>();
                for (String key : metadata.keySet()) {
                    if (startupValue.equals(metadata.getString(key, null))) {
                        Class<i01> expectedClass = i01.class;
                        Class<?> discoveredClass = Class.forName(key);
                        if (expectedClass.isAssignableFrom(discoveredClass)) {
                            startupInitializers.add((Class<? extends i01>) discoveredClass);
                        }
                    }
                }

                for (Class<? extends i01> clazz : startupInitializers) {
                    initializeComponent(clazz, discovered);
                }
            } catch (ClassNotFoundException e) {
                throw new su(5, e);
            }
        }
    }

    /**
     * Returns the cached result for a component, or creates it after its dependencies and caches
     * it. traces holds the components still in progress, and finding one of them again means a
     * dependency cycle.
     */
    public Object initializeComponent(Class<? extends i01> component, HashSet<Class<?>> traces) {
        HashMap<Class<? extends i01>, Object> createdInstances = (HashMap<Class<? extends i01>, Object>) this.secondary;
        boolean tracing = f33.e();
        try {
            if (tracing) {
                // A trace section is opened only while tracing, but the finally block ends a
                // section in every case.
                f33.b(component.getSimpleName());
            }
            if (traces.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                // At the top level this exception reaches the caller directly; inside a dependency
                // it is caught by the outer catch and rethrown wrapped in su.
                throw new IllegalStateException(message);
            }
            Object result;
            if (!createdInstances.containsKey(component)) {
                traces.add(component);
                try {
                    i01 initializer = component.getDeclaredConstructor(new Class[0]).newInstance();

                    List<Class<? extends i01>> dependencies = initializer.a();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends i01> dependency : dependencies) {
                            if (!createdInstances.containsKey(dependency)) {
                                initializeComponent(dependency, traces);
                            }
                        }
                    }
                    result = initializer.b((Context) this.primary);
                    // The component leaves the trace set only after it has been created, so
                    // siblings that depend on it are not mistaken for a cycle.
                    traces.remove(component);
                    createdInstances.put(component, result);
                } catch (Throwable throwable) {
                    throw new su(5, throwable);
                }
            } else {
                result = createdInstances.get(component);
            }

            return result;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Ignores the callback argument.
     */
    @Override
    public void l0(int i) {
        return;
    }

    /**
     * Needs an encoder registered for qs in primary; a missing one raises EncodingException before anything is
     * written to dest.
     */
    public void encode(qs object, ByteArrayOutputStream dest) throws IOException {
        HashMap objectEncoders = (HashMap) primary;
        HashMap valueEncoders = (HashMap) secondary;
        RegisteredEncoder fallbackEncoder = (RegisteredEncoder) tertiary;

        // The writer receives all three encoder tables, so nested values can be encoded by type or
        // by the fallback encoder.
        EncoderOutput writer = new EncoderOutput(dest, objectEncoders, valueEncoders, fallbackEncoder);

        SingleObjectEncoder encoder = (RegisteredEncoder) objectEncoders.get(qs.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(qs.class));
        }
        encoder.a(object, writer);
    }

    /**
     * Runs at most once per transport context: the t flag is checked and set under its v monitor.
     * If an uploader exists, it submits the upload task and registers a cancel task on the future.
     */
    @Override
    public void m0() {
        UploadTransportContext transportContext = (UploadTransportContext) tertiary;

        synchronized (transportContext.v) {
            if (transportContext.t) {
                return;
            }
            transportContext.t = true;

            PayloadUploader uploader = (PayloadUploader) transportContext.u;
            if (uploader != null) {
                UploadExecutor executor = UploadExecutors.a;
                UploadPayload data = (UploadPayload) primary;
                g74 future = (tq3) secondary;
                ListenableFuture uploadFuture = executor.a(
                        new UploadTask(this, uploader, data, future, 5, false));

                UploadCancelTask cancellation = new UploadCancelTask(future, 17, uploadFuture);
                UploadExecutor cancelExecutor = UploadExecutors.h;
                // The cancel task runs when the future completes and refers to the submitted
                // upload.
                future.s.b(cancellation, cancelExecutor);
            }
        }
    }

    /**
     * Combines the ratings for ripple, seat-to-seat deviation and mode score into one ColorRange.
     */
    public ColorRange buildSummary() {
        BassAnalysis analysis = (BassAnalysis) this.primary;
        ColorRange curve = new ColorRange(analysis.ripple, null, null, SettingKeys.RIPPLE_COLORS);
        ColorRange modes = new ColorRange(analysis.deviation, null, null, SettingKeys.DEVIATION_COLORS);
        ColorRange bass = new ColorRange(analysis.modeScore(), null, null, SettingKeys.MODE_COLORS);
        return new ColorRange(curve, modes, bass);
    }

    /**
     * Builds one summary row from the analysis in the report's own holder, while the keys come
     * from this holder. A NaN deviation is shown as "-", and the worst-mode cell needs the bass
     * addon.
     */
    public StringBuilder buildRow(MeasurementSeriesReport report, String label) {
        BassAnalysis analysis = (BassAnalysis) report.holder.primary;
        String rippleText = String.format(Locale.ENGLISH, "%.0f dB", new Object[] { Double.valueOf(analysis.ripple) });
        SettingKeys keys = (SettingKeys) this.tertiary;
        ColorRange rippleRange = new ColorRange(analysis.ripple, null, null, SettingKeys.RIPPLE_COLORS);
        String deviationText = Double.isNaN(analysis.deviation) ? "-" : String.format(Locale.ENGLISH, "%.1f dB", new Object[] { Double.valueOf(analysis.deviation) });
        ColorRange deviationRange = new ColorRange(analysis.deviation, null, null, SettingKeys.DEVIATION_COLORS);
        ColorRange modeRange = new ColorRange(analysis.modeScore(), null, null, SettingKeys.MODE_COLORS);
        String modeText = ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(keys.activity, true, AppMode.sp_setup, new String[] { "sp_setup.bass" })
        ? new StringBuilder().append(analysis.worstModeDb).append(" dB at <br/>").append(analysis.worstModeHz).append(" Hz").toString() : new StringBuilder().append(keys.activity.getString(StringResourceIds.needs_addon)).append(" <br/><span style=\"color:red;\"><b>Bass Range Setup</b></span><br /><!--$BTN_JS_SHOP$-->").toString();
        return new StringBuilder().append("<tr><td>").append(label).append("</td>" + "        <td> ").append(rippleText).append("</td>" + "        <td style=\"background-color: ").append(rippleRange.color).append(";\">").append(rippleRange.text).append("</td>" + "\n" + "        <td> ").append(deviationText).append("</td>" + "        <td style=\"background-color: ").append(deviationRange.color).append(";\">").append(deviationRange.text).append("</td>" + "\n" + "        <td> ").append(modeText).append("</td>" + "        <td style=\"background-color: ").append(modeRange.color).append(";\">").append(modeRange.text).append("</td>" + "\n" + "</tr>" + "\n");
    }

    /**
     * Kind 25: gets the sample time from the adjuster, either the override c plus offset b or a(),
     * and drops the sample if the time or the offset is the unset sentinel. When the offset
     * differs from the current format's, it publishes a new format before writing the whole
     * payload as one sample.
     */
    @Override
    public void p(yy4 data) {
        String tag = n55.a;
        j45 manager = (j45) secondary;
        long timeUs;
        synchronized (manager) {
            long overrideUs = manager.c;
            if (overrideUs != -9223372036854775807L) {
                timeUs = overrideUs + manager.b;
            } else {
                timeUs = manager.a();
            }
        }

        j45 timeline = (j45) secondary;
        long offset;
        synchronized (timeline) {
            offset = timeline.b;
        }
        if (timeUs == -9223372036854775807L || offset == -9223372036854775807L) {
            return;
        }

        ov6 currentFormat = (ov6) primary;
        if (offset != currentFormat.t) {
            fu6 builder = new fu6(currentFormat);
            builder.s = offset;
            ov6 newFormat = new ov6(builder);
            primary = newFormat;
            ((y73) tertiary).b(newFormat);
        }

        int size = data.B();
        ((y73) tertiary).a(size, data);
        ((y73) tertiary).c(timeUs, 1, size, 0, null);
    }

    /**
     * Kind 5: sends the "_ae" event and waits up to 500 ms for j() to count down the latch. The
     * monitor in secondary allows only one call at a time, and the latch is cleared afterwards.
     */
    @Override
    public void q(Bundle params) {
        synchronized (secondary) {
            vw0 logger = vw0.x;
            logger.i("Logging event _ae to Firebase Analytics with params " + params);
            // The latch exists before the event is logged, so a callback that arrives during
            // logging still finds it.
            tertiary = new CountDownLatch(1);
            ((AnalyticsEventLogger) primary).q(params);
            logger.i("Awaiting app exception callback from Analytics...");

            try {
                boolean completed = ((CountDownLatch) tertiary).await(500L, TimeUnit.MILLISECONDS);
                if (completed) {
                    logger.i("App exception callback received from Analytics listener.");
                } else {
                    logger.j("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                // On interruption the method only logs and goes on to clear the latch; the
                // interrupt flag is not restored.
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", (Throwable) null);
            }

            tertiary = null;
        }
    }

    /**
     * Prefers a color state list loaded by yg6.g from the attribute's resource id, and uses the
     * TypedArray's own value when there is no id or that lookup returns null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray ta = (TypedArray) secondary;
        if (ta.hasValue(index)) {
            int colorRes = ta.getResourceId(index, 0);
            if (colorRes != 0) {
                ColorStateList csl = yg6.g((Context) primary, colorRes);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return ta.getColorStateList(index);
    }

    @Override
    public void s(cm result) {
        BillingActivity2023 activity = (BillingActivity2023) secondary;
        PurchaseManager.log.append(PurchaseManager.timeFormat.format(new Date())
                + " buyNow onBillingSetupFinished " + PurchaseManager.responseCodeName(result.a)
                + " " + result.c + " " + '\n');

        if (result.a == 0) {
            ((PurchaseManager) tertiary).initiatePurchase((StoreProduct) primary, activity);
        }

        activity.runOnUiThread(new PurchaseSetupResultTask(activity, result, 2));
    }

    /**
     * A resource id is resolved through yg6.h; otherwise the TypedArray's own drawable is
     * returned.
     */
    public Drawable getDrawable(int index) {
        TypedArray ta = (TypedArray) secondary;
        if (ta.hasValue(index)) {
            int id = ta.getResourceId(index, 0);
            if (id != 0) {
                return yg6.h((Context) primary, id);
            }
        }
        return ta.getDrawable(index);
    }

    /**
     * Unlike getDrawable, this returns null when the attribute has no resource id; the lookup runs
     * under the l8 manager's monitor.
     */
    public Drawable getCachedDrawable(int index) {
        if (((TypedArray) secondary).hasValue(index)) {
            int id = ((TypedArray) secondary).getResourceId(index, 0);
            if (id != 0) {
                l8 drawableManager = l8.a();
                Context context = (Context) primary;
                Drawable drawable;
                synchronized (drawableManager) {
                    drawable = drawableManager.a.d(context, id, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no font resource or the context is restricted. Tertiary
     * keeps one TypedValue that is created on first use and reused by later calls.
     */
    public Typeface getFont(int attrIndex, int style, k9 fontCallback) {
        int id = ((TypedArray) secondary).getResourceId(attrIndex, 0);
        if (id == 0) {
            return null;
        }

        if ((TypedValue) tertiary == null) {
            tertiary = new TypedValue();
        }

        Context context = (Context) primary;
        TypedValue typedValue = (TypedValue) tertiary;

        ThreadLocal localValue = k12.a;

        if (context.isRestricted()) {
            return null;
        }

        return k12.b(context, id, typedValue, style, fontCallback, true, false);
    }

    /**
     * Splits the report's measurements by the key from groupByKey, then splits each key's list
     * into one group per distinct channel id. Groups for one key follow Hashtable iteration order,
     * not measurement order.
     */
    public Vector groupMeasurements(MeasurementSeriesReport report) {
        Vector grouped = new Vector();
        SettingKeys keys = (SettingKeys) tertiary;
        LinkedHashMap<String, Vector<Measurement>> channelMap =
                MeasurementRoom.groupByKey(keys.activity, report.measurements, 3);

        for (String key : channelMap.keySet()) {
            Vector<Measurement> list = channelMap.get(key);
            Hashtable<String, Channel> uniqueChannels = new Hashtable<>();

            for (Measurement measurement : list) {
                Channel channel = measurement.channel;
                uniqueChannels.put(channel.id, channel);
            }

            for (String entryKey : uniqueChannels.keySet()) {
                Channel targetChannel = uniqueChannels.get(entryKey);
                Vector<Measurement> grouping = new Vector<>();
                grouped.add(grouping);

                for (Measurement measurement : list) {
                    // Membership compares by reference with the channel object stored last for its
                    // id.
                    if (measurement.channel == targetChannel) {
                        grouping.add(measurement);
                    }
                }
            }
        }

        return grouped;
    }
}
