/*
 * Static helpers that map small int codes to option names or labels, parse names back to codes,
 * wrap common StringBuilder patterns, read a plot bound and close a MediaMetadataRetriever. Each
 * parser walks ProtoUtil.values(n) and compares every code's name, so it depends on its name
 * switch covering each code that values returns. describeSpeakerOption, positionModeName,
 * alwaysNeverName and positionModeConstant throw for unknown codes. The remaining describe-style
 * switches return the text "null" instead.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import com.androidplot.xy.XYPlot;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class DspOptionNames {

  /**
   * Returns the first code whose positionModeName equals str; for example,
   * "positionmode_recipe_fix" matches code 4. An unknown or null str is logged and gives 0.
   */
  public static int parsePositionMode(String str) {
    for (int i : ProtoUtil.values(6)) {
      if (positionModeName(i).equals(str)) {
        return i;
      }
    }
    // 0 serves as the not-found result; no switch in this class maps 0.
    FileUtils.logError(null, "DspOptionNames", MathUtil.concat("24654 _s=", str), null);
    return 0;
  }

  /**
   * Same lookup over the always/never names: "never" gives 2, and anything unmatched is logged and
   * gives 0.
   */
  public static int parseAlwaysNever(String str) {
    for (int i : ProtoUtil.values(2)) {
      if (alwaysNeverName(i).equals(str)) {
        return i;
      }
    }
    FileUtils.logError(null, "DspOptionNames", MathUtil.concat("24652 _s=", str), null);
    return 0;
  }

  /**
   * Codes 1 to 5 give labels; any other value reaches throw null, which raises a
   * NullPointerException.
   */
  public static String describeSpeakerOption(int i) {
    switch (i) {
      case 1:
        return "Speaker pos. on an Area";
      case 2:
        return "Speaker Rotation Angle";
      case 3:
        return "polardiagram 30 degree";
      case 4:
        return "free positioning";
      case 5:
        return "Subwoofer Phase";
      default:
        throw null;
    }
  }

  public static String positionModeName(int i) {
    switch (i) {
      case 1:
        return "positionmode_free";
      case 2:
        return "positionmode_warn_measurement_series_comparability";
      case 3:
        return "positionmode_recipe_proposal";
      case 4:
        return "positionmode_recipe_fix";
      case 5:
        return "positionmode_force_move";
      case 6:
        return "positionmode_final";
      default:
        throw null;
    }
  }

  public static String alwaysNeverName(int i) {
    switch (i) {
      case 1:
        return "always";
      case 2:
        return "never";
      default:
        throw null;
    }
  }

  /**
   * Reads the lower X edge of the plot's current bounds as a double.
   */
  public static double getPlotMinX(XYPlot plot) {
    return plot.getBounds().getMinX().doubleValue();
  }

  /**
   * next() and getClass() are called only for their side effects. next() advances the iterator and
   * throws if it is exhausted, and getClass() throws NullPointerException on a null element. The
   * new exception is returned for the caller to throw.
   */
  public static ClassCastException newUnexpectedTypeException(Iterator iterator) {
    iterator.next().getClass();
    return new ClassCastException();
  }

  public static String concatThree(String prefix, String value, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix).toString();
  }

  /**
   * Appends onto the caller's builder, so the returned string includes whatever sb already held.
   */
  public static String appendThree(String a, String b, String c, StringBuilder sb) {
    sb.append(a);
    sb.append(b);
    sb.append(c);
    return sb.toString();
  }

  /**
   * Appends in the order a, i, b, j, not in parameter order. For example, a="w=", i=3, b=" h=",
   * j=4 adds "w=3 h=4" after sb's prior contents.
   */
  public static String appendFour(StringBuilder sb, int i, String a, int j, String b) {
    sb.append(a);
    sb.append(i);
    sb.append(b);
    sb.append(j);
    return sb.toString();
  }

  public static String appendLong(StringBuilder sb, long value, String suffix) {
    sb.append(value);
    sb.append(suffix);
    return sb.toString();
  }

  public static StringBuilder concatTwoBuilder(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }

  public static StringBuilder concatThreeBuilder(String a, String b, String c) {
    return new StringBuilder().append(a).append(b).append(c);
  }

  /**
   * Appends setting.value and suffix, and leaves the builder for the caller to finish.
   */
  public static void appendValue(IntSetting setting, StringBuilder sb, String suffix) {
    sb.append(setting.value);
    sb.append(suffix);
  }

  /**
   * Picks a release path by runtime type. An AutoCloseable gets close(), an ExecutorService other
   * than the common pool is shut down and awaited, and anything else gets release(). Any
   * throwable, checked ones included, is rethrown unwrapped.
   */
  public static void closeRetriever(MediaMetadataRetriever retriever) {
    try {
      if (retriever instanceof AutoCloseable) {
        ((AutoCloseable) retriever).close();
        return;
      }
      if (retriever instanceof ExecutorService) {
        ExecutorService service = (ExecutorService) retriever;
        // The shared ForkJoinPool common pool is never shut down here.
        if (service != ForkJoinPool.commonPool()) {
          boolean terminated = service.isTerminated();
          if (!terminated) {
            service.shutdown();
            boolean interrupted = false;
            // Waits in one-day steps until termination. The first interrupt escalates to
            // shutdownNow, and later interrupts just retry the wait.
            while (!terminated) {
              try {
                terminated = service.awaitTermination(1, TimeUnit.DAYS);
              } catch (InterruptedException ignored) {
                if (!interrupted) {
                  service.shutdownNow();
                  interrupted = true;
                }
              }
            }
            // Restores the interrupt status that catching InterruptedException cleared, so callers
            // still see it.
            if (interrupted) {
              Thread.currentThread().interrupt();
            }
          }
        }
        return;
      }
      retriever.release();
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Stores sb's contents plus a and b under key c; sb keeps the appended text afterwards.
   */
  public static void appendAndPut(StringBuilder sb, int a, String b, Hashtable hashtable, String c) {
    sb.append(a);
    sb.append(b);
    hashtable.put(c, sb.toString());
  }

  /**
   * Short constant names for the same codes 1 to 6 as positionModeName; for example, 4 is
   * PM_RECIPE_FIX. Other codes throw.
   */
  public static String positionModeConstant(int i) {
    switch (i) {
      case 1:
        return "PM_FREE";
      case 2:
        return "PM_WARN_MSERIES_COMPARABILITY";
      case 3:
        return "PM_RECIPE_PROPOSAL";
      case 4:
        return "PM_RECIPE_FIX";
      case 5:
        return "PM_FORCE_MOVE";
      case 6:
        return "PM_FINAL";
      default:
        throw null;
    }
  }

  /**
   * Unknown codes return the four-letter string "null", not a null reference.
   */
  public static String describeNetworkType(int i) {
    switch (i) {
      case 1:
        return "NOT_REQUIRED";
      case 2:
        return "CONNECTED";
      case 3:
        return "UNMETERED";
      case 4:
        return "NOT_ROAMING";
      case 5:
        return "METERED";
      case 6:
        return "TEMPORARILY_UNMETERED";
      default:
        return "null";
    }
  }

  /**
   * Codes outside 1 to 3 likewise give the text "null".
   */
  public static String playerModeName(int i) {
    switch (i) {
      case 1:
        return "IN_QUEUE";
      case 2:
        return "IN_PLAYERMODE";
      case 3:
        return "IN_SELECTION_FOR_TESTSONG";
      default:
        return "null";
    }
  }

  /**
   * Same labels as describeSpeakerOption, but unknown codes give "null" instead of throwing.
   */
  public static String speakerSettingName(int i) {
    switch (i) {
      case 1:
        return "Speaker pos. on an Area";
      case 2:
        return "Speaker Rotation Angle";
      case 3:
        return "polardiagram 30 degree";
      case 4:
        return "free positioning";
      case 5:
        return "Subwoofer Phase";
      default:
        return "null";
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    // The cast to T is erased at runtime, so th propagates unwrapped. The RuntimeException return
    // type only lets callers write throw rethrow(th).
    throw (T) th;
  }

  /** a + b + c appended to sb, as a string (MultiTask kind 27's log message). */
  public static String join(String a, String b, String c, StringBuilder sb) {
    return sb.append(a).append(b).append(c).toString();
  }
}
