/*
 * Static helpers of four kinds: shortcuts that append fixed sequences of values to string
 * builders, mappers from small integer codes to constant names plus one mapper from names back to
 * codes, a range check for codes 1 to 4, and closeQuietly for several resource types. The helpers
 * share no state, and none depends on another being called first. closeQuietly relies on rethrow
 * to pass any release failure to the caller unchanged and unchecked. validateMode and clsEventName
 * use a bare throw null for unknown codes, which surfaces as a NullPointerException.
 */
package unnamed;
import androidx.fragment.app.Fragment;

import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class Utils {
    /**
     * Codes 1 to 4 are returned unchanged; any other value, such as 0 or 5, raises
     * NullPointerException.
     */
    public static int validateMode(int mode) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                return mode;
            default:
                throw null;
        }
    }

    /**
     * Int arithmetic wraps on overflow; for ("a", 1, 31), "a".hashCode() is 97, so the result is
     * (97 + 1) * 31 = 3038.
     */
    public static int hashMix(String name, int seed, int multiplier) {
        return (name.hashCode() + seed) * multiplier;
    }

    /**
     * getClass is called only for its null check, so a null obj throws NullPointerException here;
     * otherwise the message-less exception is returned for the caller to throw.
     */
    public static ClassCastException newClassCastException(Object obj) {
        obj.getClass();
        return new ClassCastException();
    }

    /**
     * Mutates obj and returns its whole contents; a builder holding "x=" with value "id" and
     * checksum 7 yields "x=id7".
     */
    public static String appendPair(int checksum, String value, StringBuilder obj) {
        obj.append(value);
        obj.append(checksum);
        return obj.toString();
    }

    /**
     * The fragment is appended through its string form, and a null fragment becomes "null".
     */
    public static String concat3(String sb, Fragment activityHost, String sb2) {
        return new StringBuilder(sb).append(activityHost).append(sb2).toString();
    }

    public static String concat5(String s2, String s0, String user, String s, String authToken) {
        return new StringBuilder(s2).append(s0).append(user).append(s).append(authToken).toString();
    }

    /**
     * Appending the builder as an Object copies its current text and leaves the builder itself
     * untouched.
     */
    public static String concatBuilder(String str, StringBuilder builder) {
        return new StringBuilder(str).append((Object) builder).toString();
    }

    public static String appendAll(StringBuilder obj, String s1, String s2, String s3, String s4) {
        obj.append(s1);
        obj.append(s2);
        obj.append(s3);
        obj.append(s4);
        return obj.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending to it.
     */
    public static StringBuilder buildMixed(String label, int num, String value, int code, String detail) {
        return new StringBuilder(label).append(num).append(value).append(code).append(detail);
    }

    /**
     * A null or unsupported argument fails every instanceof test and ends in
     * IllegalArgumentException; that exception, and any failure in close or release, escapes
     * through the catch.
     */
    public static void closeQuietly(Object c) {
        try {
            if (c instanceof AutoCloseable) {
                ((AutoCloseable) c).close();
            } else if (c instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) c;
                // The shared common pool is left running, and a pool that has already terminated
                // is skipped.
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        // shutdown lets queued tasks finish, and the loop below waits in one-day
                        // slices until termination is confirmed.
                        service.shutdown();
                        boolean interrupted = false;
                        // Wait for termination; on the first interrupt force a shutdown and remember it
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                // Only the first interrupt escalates to shutdownNow; later
                                // interrupts are swallowed and the wait resumes.
                                if (!interrupted) {
                                    service.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            // Restores the interrupt flag after waiting, so the caller still sees
                            // that an interrupt happened.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (c instanceof TypedArray) {
                ((TypedArray) c).recycle();
            } else if (c instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) c).release();
            } else if (c instanceof MediaDrm) {
                ((MediaDrm) c).release();
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable th) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and the
            // original throwable escapes with its own type.
            throw rethrow(th);
        }
    }

    /**
     * Returns quietly on null; any non-null value is thrown as an IllegalStateException with its text.
     */
    public static void failIfNotNull(Object obj) {
        if (obj == null) {
            return;
        }
        throw new IllegalStateException(String.valueOf(obj));
    }

    public static void appendMapped(String text, String key, String value, StringBuilder obj) {
        // Appends the pickLocalized result for text and key, then value; nothing is returned and
        // only obj changes.
        obj.append(AudioUtil2.pickLocalized(text, key));
        obj.append(value);
    }

    public static void appendMappedAndCopy(String text, String key, StringBuilder obj, String sb3, StringBuilder obj2) {
        obj.append(AudioUtil2.pickLocalized(text, key));
        obj.append(sb3);
        // Copies obj's full contents, including anything it held before this call, onto obj2.
        obj2.append(obj.toString());
    }

    public static void appendFive(StringBuilder sb, int lenA, String hop, int fftSize, String delta) {
        sb.append(lenA);
        sb.append(hop);
        sb.append(fftSize);
        sb.append(delta);
    }

    /**
     * The same values as appendFive with lenA moved last: lenA 1, hop "h", fftSize 512, delta "d"
     * give "h512d1" here but "1h512d" in appendFive.
     */
    public static void appendFiveOrdered(StringBuilder sb, String hop, int fftSize, String delta, int lenA) {
        sb.append(hop);
        sb.append(fftSize);
        sb.append(delta);
        sb.append(lenA);
    }

    public static void appendTwo(StringBuilder sbTmp, String deltas, String hops, StringBuilder sbDelta) {
        sbTmp.append(deltas);
        sbTmp.append(hops);
        // All of sbTmp's text, not just the two new parts, is appended to sbDelta.
        sbDelta.append(sbTmp.toString());
    }

    /**
     * Codes 1 to 10 map to event names; any other code raises NullPointerException instead of
     * returning a placeholder.
     */
    public static String clsEventName(int clsEvent) {
        switch (clsEvent) {
            case 1:
                return "CLS_END_CONFIGURE";
            case 2:
                return "CLS_START_QIB";
            case 3:
                return "CLS_END_QIB_PLAYING";
            case 4:
                return "CLS_END_QIB_FILLING";
            case 5:
                return "CLS_ONFLUSH";
            case 6:
                return "CLS_EOS";
            case 7:
                return "CLS_START_BG_FFTS";
            case 8:
                return "CLS_END_BG_FFTS";
            case 9:
                return "CLS_GUI_START_LOAD_ODC";
            case 10:
                return "CLS_GUI_END_LOAD_ODC";
            default:
                throw null;
        }
    }

    /**
     * Unlike clsEventName, an unknown code returns the literal string "null" rather than throwing;
     * the mappers below follow the same rule.
     */
    public static String csHName(int d) {
        switch (d) {
            case 1:
                return "CSH_NEUTRAL";
            case 2:
                return "CSH_DRC";
            case 3:
                return "CSH_CARICATURE";
            case 4:
                return "CSH_AUTOMIX";
            default:
                return "null";
        }
    }

    public static String calcModeName(int mode) {
        switch (mode) {
            case 1:
                return "CALCULATE";
            case 2:
                return "SHOWONLY";
            default:
                return "null";
        }
    }

    /**
     * Valid codes run from 1 to 6; 0 or 7 give "null".
     */
    public static String evenOddName(int mode) {
        switch (mode) {
            case 1:
                return "EVEN";
            case 2:
                return "ODD";
            case 3:
                return "ZERO";
            case 4:
                return "NOT";
            case 5:
                return "UNKNOWN";
            case 6:
                return "IRRELEVANT";
            default:
                return "null";
        }
    }

    public static String justName(int just) {
        switch (just) {
            case 1:
                return "JUST_IN_MP";
            case 2:
                return "JUST_IN_EP";
            case 3:
                return "JUST_FADING";
            default:
                return "null";
        }
    }

    public static String epMpName(int mode) {
        switch (mode) {
            case 1:
                return "EP_TO_MP_S_EQGN";
            case 2:
                return "MP_TO_EP_S_EQGN";
            default:
                return "null";
        }
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown name is logged and returns 0, so 0
     * means unrecognised and 1 to 3 are real values.
     */
    public static int convProgressFromName(String progress) {
        if (progress != null) {
            if (progress.equals("CONV_DONE")) {
                return 1;
            }
            if (progress.equals("CONV_ERROR")) {
                return 2;
            }
            if (progress.equals("CONV_STEP")) {
                return 3;
            }
            FileUtils.logError(null, "Utils", "No enum constant com.calvirio.hifiapps.player.drc.ConvolutionTextListener.ConvProgress." + progress, null);
            return 0;
        }
        FileUtils.logError(null, "Utils", "Name is null", null);
        return 0;
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as RuntimeException at call sites, and the cast is erased at runtime, so a
        // checked exception is thrown as is and nothing is ever returned.
        throw (T) th;
    }
}
