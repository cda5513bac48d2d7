package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;
import java.util.Set;

/**
 * Holds a set of shared preferences together with an associated set.
 */
public final class PrefsSnapshot {

  /** The source preferences. */
  public final SharedPreferences prefs;

  /** The associated set. */
  public final Set   keys;

  /**
   * Initializes the source preferences and the associated set.
   *
   * @param prefs the source preferences, not null
   * @param keys the associated set
   */
  public PrefsSnapshot(final SharedPreferences prefs, final Set keys) {
    Objects.requireNonNull(prefs);
    this.prefs = prefs;
    this.keys = keys;
  }
}
