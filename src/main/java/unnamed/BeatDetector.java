/*
 * Holds beat-detection settings, a weighting window, the cross-fade marks found so far and the
 * trigger curves, and decides for each candidate whether it counts as a beat. The constructor
 * fills the window from a WeightingTable. isBeat judges a BoostTrigger by its peak ratio and its
 * levels and writes its verdict to log. toString lists every SampleRecord in xFades with its frame
 * and its time in seconds, using sampleRate.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * One fade set of the automix: its cross-fades (SampleRecords in xFades), the MP trigger curves
 * (mpTriggers) and a running text log; every isBeat call appends to log.
 */
public final class BeatDetector implements Serializable {
  /** Windowing function */
  public final SpectrumBuffer window;

  /** Amplitude factor of beat when compared to its neighbour*/
  public double beatRaiseThreshold;

  public double minAmplitude;

  /** database of all beats found*/
  public final Vector xFades = new Vector();

  public final int sampleRate;

  public final Vector mpTriggers = new Vector();

  public final StringBuffer log = new StringBuffer();

  public int mode;

  public BeatDetector(Context ctx, int mode, double beatRaiseThreshold, int windowFunctionLength, double minAmplitude, int sampleRate) {
    this.mode = mode;
    this.beatRaiseThreshold = beatRaiseThreshold;

    // The window length fixes the size of values, and the copy below writes exactly
    // windowFunctionLength weights into it.
    window= new SpectrumBuffer(windowFunctionLength, ctx, null);

    // If building the table or copying its weights fails, the error is logged and the window keeps
    // whatever values its own constructor set.
    try {
      WeightingTable wnd= new WeightingTable(1, windowFunctionLength, 1, 1);
      System.arraycopy(wnd.weights, 0, window.values, 0, windowFunctionLength);
    } catch (Exception e) { FileUtils.logError(ctx, "WindowFunction", "74564 get_S_fade("+windowFunctionLength+", "+MathUtil.nameOf(1)+")", e);	}

    this.minAmplitude= minAmplitude;
    this.sampleRate = sampleRate;
  }

  public static java.util.ArrayList getEpPresets() {
    java.util.ArrayList ret =  new java.util.ArrayList();
    ret.add((new LabeledItem(1,  Double.valueOf(10),   "EP > 10 sec.")));
    ret.add((new LabeledItem(2,  Double.valueOf(20),   "EP > 20 sec.")));
    ret.add((new LabeledItem(3,  Double.valueOf(50),   "EP > 50 sec.")));
    ret.add((new LabeledItem(4,  Double.valueOf(100),   "EP > 100 sec.")));
    ret.add((new LabeledItem(5,  Double.valueOf(200),   "EP > 200 sec.")));
    return ret;
  }

  public static java.util.ArrayList getAmplitudePresets() {
    final java.util.ArrayList ret =  new java.util.ArrayList();
    // Presets carry ids 1 to 5 in list order, with thresholds falling from 12 to 3.
    ret.add((new LabeledItem(1,  Double.valueOf(12), "Loud punches only (ampl > 10)")));
    // presets 2 to 4 each carry their own value
    final Double five = Double.valueOf(5);
    ret.add((new LabeledItem(2,  Double.valueOf(7), "Ampl > 7")));
    ret.add((new LabeledItem(3,  five, "Ampl > 5")));
    ret.add((new LabeledItem(4,  Double.valueOf(4), "Ampl > 4")));
    ret.add((new LabeledItem(5,  Double.valueOf(3), "Loud and soft punches (ampl > 3)")));
    return ret;
  }

  /**
   * A candidate is a beat only when both tests pass: e.g. peakRatio 2.5 against a threshold of 2.0
   * passes, and levels {0.1, 0.05} pass at the second entry.
   */
  public boolean isBeat(BoostTrigger candidate) {
    final boolean sufficientPeak = candidate.peakRatio() >= beatRaiseThreshold;
    // mode 1 skips the amplitude check
    final boolean onWhiteNoise = (mode == 1) ? true : false;
    boolean sufficientAmplitude = onWhiteNoise;
    // The loop stops at the first level below 0.07, so with an empty levels array and a mode other
    // than 1 the amplitude test fails.
    for (int i = 0; !sufficientAmplitude && i < candidate.levels.length; i++) {
      sufficientAmplitude |= candidate.levels[i] < 0.07;
    }

    log.append(" lP ");
    log.append(mode == 1 ? "N/R" : (sufficientAmplitude ? "ok" : "too high!"));
    log.append(" rE=");
    log.append(sufficientPeak);
    log.append(" ");
    return sufficientPeak && sufficientAmplitude;
  }

  @Override
  public String toString() {
    StringBuffer ret = new StringBuffer();
    final Vector beats2=xFades;
    for (Iterator it = beats2.iterator(); it.hasNext(); ) {
      SampleRecord mark= (SampleRecord)it.next();
      // E.g. startFrame 88200 at sampleRate 44100 prints as " 88,200=2.00 s", and Locale.ENGLISH
      // keeps the comma grouping and the dot decimal fixed.
      ret.append(Utils.epMpName(mark.type).concat(String.format(Locale.ENGLISH, " %,d=%.2f s\n", mark.startFrame, (double)mark.startFrame / sampleRate)));
    }
    ret.append("\n");
    ret.append("cnt="+beats2.size()+" beatRaiseThreashold="+beatRaiseThreshold+" \n");
    return ret.toString();
  }
}
