/*
 * Stitches the smoothed impulse-response slices of a Measurement into one frequency response whose
 * window changes at the boundary frequencies in settings, and draws those slices for inspection.
 * prepareFdw fetches the slices, rerunning FftTask when the cache config or slice count doesn't
 * match settings. It then records segmentIndices and offsets relative to the first slice,
 * cross-fades neighbouring slices per bin, and averages bins into frequencies, averages and
 * phases. drawFdwCurves reuses segmentIndices, offsets, frMode and mode from prepareFdw, so it
 * must run after it. Both methods set the static status to 1 and restore 2 in finally.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.Context;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.XYPlot;
import unnamed.Measurement.FRSMOO;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;
import java.util.Vector;

/** FDW (Frequency Dependent Windowing) */
public final class FdwCalculator implements Serializable {
  /**
   * Provides the boundary frequencies (segments, ending with Integer.MAX_VALUE) and the FFT config
   * that prepareFdw compares with, and copies into, the measurement's cache.
   */
  public final WindowFrequencyMethod settings;
  /**
   * Replaced by each prepareFdw or drawFdwCurves call; slice i covers the band from
   * segmentIndices[i] to segmentIndices[i + 1].
   */
  public Vector<MeasurementCurve> waterfallData;
  /**
   * minValue and maxValue span the blended phase values, and mode 0 overwrites them with -π and π;
   * NaN means no value has been seen yet.
   */
  public double minValue = Double.NaN;
  public double maxValue = Double.NaN;
  /**
   * Range of the entries in averages, widened as each output point is added.
   */
  public double maxAverage = Double.NaN;
  public double minAverage = Double.NaN;

  public transient XYPlot plot; // only used while drawFdwCurves
  /**
   * Plot bounds kept between calls: a NaN argument to drawFdwCurves leaves the stored value
   * unchanged.
   */
  public transient double xMax;
  public transient double xMin;
  public transient double yMin;

  /**
   * One entry per output point, taken from the first slice every binsPerPixel bins; each must
   * equal m.getFrFreq at the same plot index.
   */
  public Vector<Double> frequencies;
  /**
   * Mean phase per output point plus a delay term, wrapped to ±π only in mode 0; NaN where every
   * averaged bin was NaN.
   */
  public Vector<Double> phases; /** Angles really. */
  /**
   * Mean level in dB relative to the peak slice value, over the bins that belong to each output
   * point.
   */
  public Vector<Double> averages;
  /** Index offset of each slice's first frequency relative to the first slice. */
  public Integer[] offsets;
  /** Index of each segment boundary frequency within the first slice. */
  public Integer[] segmentIndices;

  public transient String label;
  /** Channel mode used when fetching the smoothed slices; 999 skips the first pass in drawFdwCurves. */
  public transient int mode;
  /**
   * Bounds passed to prepareFdw; NaN in either one makes it cover every bin.
   */
  public transient double startFreq;
  public transient double endFreq;
  /**
   * Set by prepareFdw and must be non-null before drawFdwCurves, which asserts it.
   */
  public transient FRSMOO frMode;
  /** 1 while preparing or drawing, 2 when ready. */
  public static int status = 2;

  public FdwCalculator(WindowFrequencyMethod settings1) {
    settings = settings1;
  }

  /**
   * @param f frequency in Hz; values above 1.0737418235E9 are shown as infinity */
  public static String formatFrequency(double f, boolean forFftMinusMinusConfig) {
    // The prefix turns the format into a width-4 field, e.g. 250 gives " 250" and 2500 gives "
    // 2.5k", while without it they are "250" and "2.5k".
    String prefix = forFftMinusMinusConfig ? "4" : "";
    // Larger values print as the infinity sign, padded to four characters for the config form.
    if (f > 1.0737418235E09)
      return forFftMinusMinusConfig ? "   \u221E" : "\u221E";
    // Below 1000 Hz whole hertz are shown, otherwise kilohertz with one decimal, e.g. 12345
    // becomes 12.3k.
    if (f < 1000)
      return String.format(Locale.ENGLISH, StringHelper.concatThree("%", prefix, ".0f"), f);
    else
      return String.format(Locale.ENGLISH, StringHelper.concatThree("%", prefix, ".1fk"), f / 1000);
  }

  /** Zeichnet für jede Kurve den Teil, der in die FDW Kurve übernommen wurde, sowie die Daten links und rechts davon. */
  public final void drawFdwCurves(Context ctx, final Measurement m,
                             XYPlot plot1,
                             double plYLo, double plYHi, double plXLo,
                             String label_,
                             boolean andRedraw, int highlightCurve) {
    // status stays 1 until finally resets it, even if drawing throws.
    status = 1;
    StringBuilder sb = new StringBuilder();
    try {
      plot = plot1;
      xMax = Double.isNaN(plYLo) ? xMax : plYLo;
      xMin = Double.isNaN(plYHi) ? xMin : plYHi;
      yMin = Double.isNaN(plXLo) ? yMin : plXLo;

      // yScale maps raw phase values to plot coordinates in the first pass; the second pass plots
      // dB and does not use it.
      XYPlotUtils.YScale yScale = new XYPlotUtils.YScale(yMin, xMin, xMax);

      label = label_;
      AudioUtil2.checkAssertion("71735 frMode=null", frMode != null);
      // Uses the mode stored by prepareFdw, while prepareFdw itself always fetches with mode 1.
      waterfallData = m.irCache.getSmoothedSlices(ctx, frMode, mode, "drawRainbowCurves");
      // Every dB value is drawn minus this peak, so the loudest point of any slice sits at 0.
      double peakdB = Waterfall.maxSliceValue(waterfallData);
      int size = waterfallData.size();
      // Clears series from an earlier call before new ones are added.
      XYPlotUtils.removeAllSeries(plot1, "ALLFDW_"); // Lösche alten Kram
      // Pass 0 draws phase through yScale (labelled TD) and pass 1 draws dB (labelled FR); each
      // pass adds up to three series per slice.
      for (int leftOrRightOrSeparate = (mode == 999 ? 1 : 0); leftOrRightOrSeparate < 2; leftOrRightOrSeparate++) {
        String currentCurveTypeTitle = "ALLFDW_" + leftOrRightOrSeparate;
        for (int c = 0; c < size; c++) {
          // Colours cycle through ten entries starting at index 1, so slice 9 gets index 0; the
          // side parts use the translucent set, the middle the opaque one.
          final int colorA = GuiUtil.argbTranslucentColors[(c + 1) % 10];
          final int colorBlendedImpulse = GuiUtil.argbColors[(c + 1) % 10];
          LineAndPointFormatter fgLeft = new LineAndPointFormatter(colorA, null, null, null);
          fgLeft.setLegendIconEnabled(false);
          LineAndPointFormatter fgRight = new LineAndPointFormatter(colorA, null, null, null);
          fgRight.setLegendIconEnabled(false);
          LineAndPointFormatter fgMiddle = new LineAndPointFormatter(colorBlendedImpulse, null, null, null);
          // The highlighted slice's middle part is drawn 12 wide instead of 5.
          fgMiddle.getLinePaint().setStrokeWidth(highlightCurve == c ? 12 : 5);
          fgMiddle.setLegendIconEnabled(false);

          final MeasurementCurve vAfterLast = waterfallData.get(c);
          // L and R are the slice's band limits as indices into the first slice: the first band
          // starts at 0 and the last band ends at the first slice's last bin.
          int iOfSegmentFrequency = (c == 0) ? 0 : this.segmentIndices[c];
          int iOfSegmentFrequencyOfAfterLast = (c + 1 >= size) ? (waterfallData.get(0).frequenciesHz.length - 1) : this.segmentIndices[c + 1];
          // Subtracting the offset converts a first-slice index into an index of slice c, e.g.
          // boundary 40 with offset 10 reads element 30.
          int iOfOffset = this.offsets[c];
          // Frequency of the band start within slice c, used to name all three series.
          final double beginOfLastHz = vAfterLast.frequenciesHz[this.segmentIndices[c] - iOfOffset];
          String freqStrWithOffset = formatFrequency(beginOfLastHz, false);
          // sb only gathers diagnostics, which are written to the log if an exception occurs.
          sb.append("" + c + ")" +
              " idxOfFreq L=" + iOfSegmentFrequency + " M=" + this.segmentIndices[c] + " R=" + iOfSegmentFrequencyOfAfterLast + " offset=" + iOfOffset + " " + freqStrWithOffset + " ");
          String chLabel = (leftOrRightOrSeparate == 0 ? "TD" : "FR") + " FDW separated " + m.getSeriesName(false) + " " + m.getDirBaseName();
          // Linke Seite
          if (iOfSegmentFrequency - iOfOffset > 0) {
            // Drawn only when slice c has bins below its band start; at most 24 points are read
            // downward from the start bin, so the X values descend.
            int seriesLen = Math.min(iOfSegmentFrequency - iOfOffset, 24);
            FixedSizeEditableXYSeries2 seriesL = new FixedSizeEditableXYSeries2(freqStrWithOffset + "<", seriesLen, currentCurveTypeTitle + "_L");
            seriesL.setHint("<: data left from the part that was taken into the FDW curve. The freq. value is start of the taken data.");
            seriesL.setGroupTitle(chLabel);
            seriesL.yScale = yScale;
            for (int k = 0; k < seriesLen; k++) {
              seriesL.setX(vAfterLast.frequenciesHz[-k + iOfSegmentFrequency - iOfOffset], k);
              double d = (leftOrRightOrSeparate == 1) ?
                  (vAfterLast.valueDb[-k + iOfSegmentFrequency - iOfOffset] - peakdB) :
                  seriesL.yScale.apply(vAfterLast.valuePhase[-k + iOfSegmentFrequency - iOfOffset]);
              seriesL.setY(d, k);
            }
            plot1.addSeries(seriesL, fgLeft);
            sb.append(" seriesL:" + seriesL);
          }
          // Rechte Seite
          if (iOfSegmentFrequencyOfAfterLast - iOfOffset < vAfterLast.frequenciesHz.length - 1) {
            // Drawn only when the band end lies before slice c's last bin; at most 24 bins are
            // read upward from the band end, capped so the read stays inside the slice.
            int seriesLen = Math.min(vAfterLast.frequenciesHz.length - (iOfSegmentFrequencyOfAfterLast - iOfOffset), 24);
            FixedSizeEditableXYSeries2 seriesR = new FixedSizeEditableXYSeries2(freqStrWithOffset + " >", seriesLen, currentCurveTypeTitle + "_R");
            seriesR.setHint(">: data right from the part that was taken into the FDW curve. The freq. value is start of the taken data.");
            seriesR.setGroupTitle(chLabel);
            seriesR.yScale = yScale;
            for (int k = 0; k < seriesLen; k++) {
              seriesR.setX(vAfterLast.frequenciesHz[k + iOfSegmentFrequencyOfAfterLast - iOfOffset], k);
              double d = (leftOrRightOrSeparate == 1) ?
                  (vAfterLast.valueDb[k + iOfSegmentFrequencyOfAfterLast - iOfOffset] - peakdB) :
                  seriesR.yScale.apply(vAfterLast.valuePhase[k + iOfSegmentFrequencyOfAfterLast - iOfOffset]);
              seriesR.setY(d, k);
            }
            plot1.addSeries(seriesR, fgRight);
            sb.append(" seriesR:" + seriesR);
          }
          // Mitte
          {
            // The middle part spans both band limits inclusive, e.g. L=40 and R=90 give 51 points.
            int seriesLen = iOfSegmentFrequencyOfAfterLast - iOfSegmentFrequency + 1;
            FixedSizeEditableXYSeries2 seriesM = new FixedSizeEditableXYSeries2(freqStrWithOffset, seriesLen, currentCurveTypeTitle + "_M");
            seriesM.setHint("Part that was taken into the FDW curve. The freq. value is start of the taken data.");
            seriesM.setGroupTitle(chLabel);
            seriesM.yScale = yScale;
            for (int k = 0; k < seriesLen; k++) {
              seriesM.setX(vAfterLast.frequenciesHz[k + iOfSegmentFrequency - iOfOffset], k);
              double d = (leftOrRightOrSeparate == 1) ?
                  (vAfterLast.valueDb[k + iOfSegmentFrequency - iOfOffset] - peakdB) :
                  seriesM.yScale.apply(vAfterLast.valuePhase[k + iOfSegmentFrequency - iOfOffset]);
              seriesM.setY(d, k);
            }
            plot1.addSeries(seriesM, fgMiddle);
            sb.append(" seriesM:" + seriesM);
          }
          sb.append("\r\n");
        } // For each curve, create 3 series (L-M-R)
        // The redraw happens once per pass, after all slices of that pass have been added.
        if (andRedraw)
          plot.redraw();
      } // first TD, then FR
    } catch (Exception t) {
      // Any failure is logged with the diagnostics gathered so far; series added before it stay on
      // the plot.
      FileUtils.logError(ctx, "FDWCalculator", "39562 " + sb, t);
    } finally {
      status = 2;
    }
  }

  /**
   Fügt die geglätteten Kurven zwischen den Segmentgrenzen zu einer FDW Kurve zusammen
   und berechnet daraus Frequenzen, Mittelwerte und Phasen.
   */
  public final void prepareFdw(Context context, Measurement m, FRSMOO frMode, int mode, double startFreq_, double endFreq_, double stdDelayCompAfterAlignMsec, String _caller) {
    // Holds the FftTask class lock for the whole preparation, so it can't overlap with another
    // prepareFdw or with other code locking that class.
    synchronized (FftTask.class) {
      this.frMode = frMode;
      this.mode = mode;
      this.startFreq = startFreq_;
      this.endFreq = endFreq_;
      status = 1;

      StringBuilder sb = new StringBuilder("prepare(_frMode=" + frMode + ", " + OneDrcFolder.describeTdMode(mode) + " _caller=" + _caller + ") ");
      try {
        // Computed before any rerun; non-null means the cache was built with a config different
        // from settings.
        final String configDiff = m.irCache.config.describeDifference(settings.settings);
        AudioUtil2.checkAssertion("86735 _frMode=null", frMode != null);
        // Slices are always fetched with mode 1 here; the mode argument only affects the later
        // phase wrapping and drawFdwCurves.
        waterfallData = m.irCache.getSmoothedSlices(context, frMode, 1, "prepareFDW by ".concat(_caller));
        int size = waterfallData.size();
        // Woher wissen wir dass hinter waterfallData unsere settings liegen und wurde FftTask richtig konfiguriert?
        {
          // A config difference, or a slice count other than segments.length - 1, leads to copying
          // settings into the cache, running FftTask directly and fetching the slices again.
          if (configDiff != null || size != settings.segments.length - 1) {
            m.irCache.config = settings.settings.copy();
            new FftTask(null, null, m, 0, settings.settings, "prepareFDW by ".concat(_caller)).run("prepareFDW by ".concat(_caller));
            waterfallData = m.irCache.getSmoothedSlices(context, frMode, 1, "prepareFDW by ".concat(_caller));
            size = waterfallData.size();
            sb.append("m.waterfallData different:" + (configDiff) + "\n");
          }
        }
        // Requires exactly one slice per band (the last segment entry is the end marker), more
        // than two slices, and the first slice starting no higher than the last.
        AudioUtil2.checkAssertion("37531 vC.size()=" + size + "!=" + (settings.segments.length - 1),
            size == (settings.segments.length - 1));
        AudioUtil2.checkAssertion("37532 " + size, size > 2);
        AudioUtil2.checkAssertion("37534 fuer FDW muss die erste Kurve in waterfallData mit der tiefsten Frequenz anfangen, es ist aber " +
                waterfallData.get(0).frequenciesHz[0] + " > " + waterfallData.get(waterfallData.size() - 1).frequenciesHz[0],
            waterfallData.get(0).frequenciesHz[0] <= waterfallData.get(waterfallData.size() - 1).frequenciesHz[0]);

        String seriesName1 = m.getSeriesName(false);
        String micName = m.channel.id;
        String debugRealized = Objects.toString(m.irCache.config);
        // One dB slot per bin of the first slice, filled by the blending loop; initialised to 0 so
        // that set() can be used.
        Vector<Double> frYAndDelay = new Vector<>();
        Vector<Double> c0FreqHz_ = new Vector<>();
        MeasurementCurve c0 = waterfallData.get(0);
        for (int i = 0; i < c0.frequenciesHz.length; i++) {
          c0FreqHz_.add(c0.frequenciesHz[i]);
          frYAndDelay.add(0d); // Init
        }

        // Its values array holds the blended phase for each first-slice bin.
        SpectrumBuffer drcDebugDephase = new SpectrumBuffer(c0.frequenciesHz.length, context, m.sampleRate, 5,
            "prepareFDW.dpPh");
        double[] drcDebugTdOffset = m.tdOffset;
        String channelName = m.channel.id;
        if (drcDebugTdOffset != null) {
          SpectrumBuffer c = new SpectrumBuffer(1, context, m.sampleRate, 1, "writeIfGloDebugVerbose");
          c.values = drcDebugTdOffset;
        }

        // If any slice starts below the first slice, the user is told and the method returns
        // without updating frequencies, averages or phases; finally still resets status.
        for (int i = 0; i < size; i++) {
          MeasurementCurve x2 = waterfallData.get(i);
          if(c0.frequenciesHz[0] > x2.frequenciesHz[0]){
            GuiUtil.showMessageBoxOnUiThread(context,"Error",AudioUtil2.pickLocalized(
                "FFT Rise+Top+Fall for the first window (1.) must be at least as large as for the last window (L.)",
                "FFT Rise+Top+Fall für das erste Fenster (1.) muss mindestens so groß sein wie für das letzte Fenster (L.)"
            ));
            return;
          }
        }

        sb.append(" [idxOfStartFreqIn0|iOFOffset]:");
        Vector<Integer> segIndx = new Vector<>();
        Vector<Integer> offsets = new Vector<>();
        AudioUtil2.checkAssertion("14275 END_FDW_HZ != last fDividerSegments_Hz=" + settings.segments[settings.segments.length - 1],
            settings.segments[settings.segments.length - 1] == Integer.MAX_VALUE);
        // All indices below are relative to the FrequencyTable index of the first slice's first
        // bin, so index 0 is that bin.
        final int iOfOffset2 = FrequencyTable.indexOf(c0FreqHz_.get(0));
        // Stops at the Integer.MAX_VALUE end marker, asserted above to be the last entry, so one
        // boundary and one offset are recorded per slice.
        for (int iSeries = 0; iSeries < settings.segments.length && settings.segments[iSeries] < Integer.MAX_VALUE; iSeries++) {
          int iOfSegment = FrequencyTable.indexOf(settings.segments[iSeries]) - iOfOffset2;
          // Boundaries below the first slice's start are clamped to its first bin.
          segIndx.add(Math.max(0, iOfSegment));
          // The offset counts how many bins slice iSeries starts above the first slice.
          int iOfOffset = FrequencyTable.indexOf(waterfallData.get(iSeries).frequenciesHz[0]) - iOfOffset2;
          offsets.add(iOfOffset);
          sb.append("\n iSeries="+iSeries+" f="+settings.segments[iSeries]+"Hz offsetOf_c0="+iOfOffset2+" idx_of_f_in_c0="+iOfSegment+" idx_of_c_in_c0="+iOfOffset);
        }
        // The last band ends at the first slice's last bin, which makes segmentIndices one longer
        // than offsets, as asserted next; e.g. 3 slices give 4 boundaries and 3 offsets.
        segIndx.add(c0FreqHz_.size() - 1); // für letzte Serie
        segmentIndices = segIndx.toArray(new Integer[0]);
        this.offsets = offsets.toArray(new Integer[0]);
        AudioUtil2.checkAssertion("34275 " + segmentIndices.length + " " + this.offsets.length,
            segmentIndices.length == this.offsets.length + 1);
        sb.append(segmentIndices.length + "/"+size+" series used. ");

        final double peakdB = Waterfall.maxSliceValue(waterfallData);
        // Reset so that the ranges reflect only this run.
        minValue = Double.NaN;
        maxValue = Double.NaN;
        maxAverage = Double.NaN;
        minAverage = Double.NaN;
        sb.append("  ! \n");
        // Zwischen zwei Segmentgrenzen wird zur Mitte hin mit der Nachbarkurve überblendet
        for (int i = 0; i < size; i++) {
          // c1 and c3 are null at the ends; the branches for the first slice below mid and for the
          // last slice above mid never read them.
          final MeasurementCurve c1 = (i == 0) ? null : waterfallData.get(i - 1);
          final MeasurementCurve c2 = waterfallData.get(i);
          final MeasurementCurve c3 = (i == size - 1) ? null : waterfallData.get(i + 1);
          // The values for missing neighbours are never read, for the same reason.
          final int c1oo = (i == 0) ? 6666611 : offsets.get(i - 1);
          final int c2oo = offsets.get(i);
          final int c3oo = (i == size - 1) ? 7777711 : offsets.get(i + 1);

          // Worked weights: band 40..60 gives mid 50; bin 45 mixes 0.25 of the previous slice with
          // 0.75 of this one, and bin 40 mixes them half and half. Each shared boundary bin is
          // written by both adjacent bands, both times as an equal mix.
          final int mid = (segmentIndices[i] + segmentIndices[i + 1]) / 2;
          // Subtracting each slice's offset from freqIdx addresses that slice's own arrays.
          for (int freqIdx = this.segmentIndices[i]; freqIdx <= this.segmentIndices[i + 1]; freqIdx++) {
            if (freqIdx == mid) {
              drcDebugDephase.values[freqIdx] = c2.valuePhase[freqIdx - c2oo];
              frYAndDelay.set(freqIdx, c2.valueDb[freqIdx - c2oo] - peakdB);
            } else if (freqIdx < mid) {
              if (i == 0) {
                drcDebugDephase.values[freqIdx] = c2.valuePhase[freqIdx - c2oo];
                frYAndDelay.set(freqIdx, c2.valueDb[freqIdx - c2oo] - peakdB);
              } else {
                double weightOfBottom = (mid - freqIdx) * 0.5d / (mid - this.segmentIndices[i]);
                AudioUtil2.checkAssertion("19495 weightL=" + weightOfBottom + " for " + i, weightOfBottom > 0 && weightOfBottom <= 0.5d);
                drcDebugDephase.values[freqIdx] = (1 - weightOfBottom) * c2.valuePhase[freqIdx - c2oo] + weightOfBottom * c1.valuePhase[freqIdx - c1oo];
                frYAndDelay.set(freqIdx,
                    (1 - weightOfBottom) * c2.valueDb[freqIdx - c2oo] + weightOfBottom * c1.valueDb[freqIdx - c1oo] - peakdB);
              }
            } else if (freqIdx > mid) {
              if (i == size - 1) {
                drcDebugDephase.values[freqIdx] = c2.valuePhase[freqIdx - c2oo];
                frYAndDelay.set(freqIdx, c2.valueDb[freqIdx - c2oo] - peakdB);
              } else {
                double weightOfTop = (freqIdx - mid) * 0.5d / (this.segmentIndices[i + 1] - mid);
                AudioUtil2.checkAssertion("19496 weightR=" + weightOfTop + " for " + i, weightOfTop > 0 && weightOfTop <= 0.5d);
                drcDebugDephase.values[freqIdx] = (1 - weightOfTop) * c2.valuePhase[freqIdx - c2oo] + weightOfTop * c3.valuePhase[freqIdx - c3oo];
                frYAndDelay.set(freqIdx, (1 - weightOfTop) * c2.valueDb[freqIdx - c2oo] + weightOfTop * c3.valueDb[freqIdx - c3oo] - peakdB);
              }
            }
            // Tracks the blended phase range across all bins.
            minValue = Double.isNaN(minValue) || drcDebugDephase.values[freqIdx] < minValue ? drcDebugDephase.values[freqIdx] : minValue;
            maxValue = Double.isNaN(maxValue) || drcDebugDephase.values[freqIdx] > maxValue ? drcDebugDephase.values[freqIdx] : maxValue;
          }
        }

        frequencies = new Vector<>();
        averages = new Vector<>();
        phases = new Vector<>();
        // Was sind überhaupt unsere Grenzen?
        boolean goAll = Double.isNaN(startFreq_) || Double.isNaN(endFreq_);
        // With explicit bounds the plot indices come from m.findFrIndex; otherwise the range
        // starts at 0 and ends at the last point reachable in steps of the per-octave factor, e.g.
        // 961 bins with factor 4 give 240.
        int startFreqIdx = goAll ? 0 : m.findFrIndex(context, startFreq_, frMode);
        int loopEndFreqIdx = goAll ? (c0FreqHz_.size() - 1) / Measurement.getFactor_AnzahlPunkteProOctaveTG(frMode) : m.findFrIndex(context, endFreq_, frMode);
        double f0 = m.getFrFreq(startFreqIdx, frMode);
        int idx;
        // Finds the first bin whose frequency is within 1% of the start frequency; the assertion
        // fires if there is none.
        for (idx = 0; idx < c0FreqHz_.size(); idx++) {
          double ratio = f0 / c0FreqHz_.get(idx);
          if (ratio > 0.99 && ratio < 1.01) {
            break;
          }
        }
        AudioUtil2.checkAssertion("37583 f0=" + f0, idx < c0FreqHz_.size());
        final int binsPerPixel = Measurement.getFactor_AnzahlPunkteProOctaveTG(frMode);
        // The loop bound is in bins, so the end point index is scaled by binsPerPixel.
        for (; idx <= loopEndFreqIdx * binsPerPixel; idx += binsPerPixel) {
          // Each point averages binsPerPixel bins around idx, e.g. offsets -2..1 for 4; at the low
          // edge the window starts at idx, and at the high edge it is cut at the last bin.
          int idxStart = -binsPerPixel / 2;
          if (idx + idxStart < 0)
            idxStart = 0;
          int idxEnd = idxStart + binsPerPixel - 1;
          if (idx + idxEnd > c0FreqHz_.size() - 1)
            idxEnd = c0FreqHz_.size() - 1 - idx;
          double d = 0;
          double p = 0;
          int nonmutedPhaseBins = 0;
          // All dB values are summed, while NaN phases are skipped and left out of the count, so a
          // point whose bins are all NaN gets NaN.
          for (int k = idxStart; k <= idxEnd; k++) {
            d += frYAndDelay.get(idx + k);
            double q = drcDebugDephase.values[idx + k];
            if (!Double.isNaN(q)) {
              p += q;
              nonmutedPhaseBins++;
            }
          }
          // Min./Max. Wert bestimmen
          this.frequencies.add(c0FreqHz_.get(idx));
          // Divides by the actual bin count after edge clipping.
          this.averages.add(d / (idxEnd - idxStart + 1));
          maxAverage = (Double.isNaN(maxAverage) || maxAverage < averages.lastElement() ? averages.lastElement() : maxAverage);
          minAverage = (Double.isNaN(minAverage) || minAverage > averages.lastElement() ? averages.lastElement() : minAverage);
          // Phase gefiltert
          phases.add(nonmutedPhaseBins == 0 ? Double.NaN : p / nonmutedPhaseBins);
        }

        int phaseSize = phases.size();
        double[] phasesIntegrated = new double[phaseSize];
        double d = 0;
        // Extra delay in ms from the distance between the found and user peaks, e.g. 48 samples at
        // 48000 Hz add 1 ms; applied only when neither field equals 1073741823.
        if (m.firstPeakUser != 1073741823 && m.firstPeakFound != 1073741823)
          d = (m.firstPeakFound - m.firstPeakUser) * 1000d/ m.sampleRate;

        for (int k = 0; k < phaseSize; k++) {
          double freq = frequencies.get(k);
          double delay = stdDelayCompAfterAlignMsec + d;
          // A delay of t ms adds 2π·f·t/1000 radians, e.g. 1 ms at 1000 Hz adds 2π.
          double phaseUnderDelay = delay * freq * (2 * Math.PI) / 1000d;
          phasesIntegrated[k] = phases.get(k) + phaseUnderDelay;
        }
        Vector<Double> phasesIntegrated2;
        // Mode 0 wraps the result with Measurement.wrapPhase and fixes the range to ±π; other
        // modes keep the unwrapped sum and the range from the blending loop, which excludes the
        // delay term.
        if (mode == 0) {
          double[] phasesIntegrated3 = new double[phaseSize];
          Measurement.wrapPhase(phasesIntegrated, phasesIntegrated3);
          // Zurückkopieren notwendig => 4 Zeilen
          phasesIntegrated2 = new Vector<>();
          for (int k = 0; k < phaseSize; k++)
            phasesIntegrated2.add(phasesIntegrated3[k]);
          this.phases = phasesIntegrated2;
          minValue = -Math.PI;
          maxValue = Math.PI;
        } else {
          // Zurückkopieren notwendig => 4 Zeilen
          phasesIntegrated2 = new Vector<>();
          for (int k = 0; k < phaseSize; k++)
            phasesIntegrated2.add(phasesIntegrated[k]);
          this.phases = phasesIntegrated2;
        }

        // Die X-Werte müssen mit den Frequenzen von getFrFreq übereinstimmen!
        for (int k = 0; k < this.frequencies.size(); k++) {
          // The check uses exact double equality, so the frequencies must come from the same table
          // values.
          double f = this.frequencies.get(k);
          boolean sameFrequency = f == m.getFrFreq(k + startFreqIdx, frMode);
          AudioUtil2.checkAssertion("32681 die Y Werte sind nicht den gleichen Frequenzen zugeordnet wie die Y Werte von DrcChannel.getFR*" + this.frequencies.get(k) + "!=" + m.getFrFreq(k+startFreqIdx, frMode),
              sameFrequency);
        }
        sb.append("\nDONE.");
        // Hands the diagnostics to logIfFalse with the condition that more than 24 points were
        // produced.
        AudioUtil2.logIfFalse(frequencies.size() > 24, "39560 " + sb, context, "FDWCalculator");
      } catch (Exception t) {
        // On failure the outputs may be only partly updated; status is still reset.
        FileUtils.logError(context, "FDWCalculator", "39561 " + sb, t);
      } finally {
        status = 2;
      }
    }
  }
}
