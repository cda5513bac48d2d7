package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Event names, name prefixes and parameter names reserved by analytics. */
public final class Analytics {
    public static final Set<String> reservedNames = new HashSet<>(Arrays.asList("_cmp", "_err", "_ae", "_ab", "_ai"));
    public static final Set<String> reservedPrefixes = new HashSet<>(Arrays.asList("firebase_", "google_", "ga_"));
    public static final ParamList paramNames = new ParamList("_o", "_sn", "_sc", "_si");
}
