/*
 * Static helpers that set spatialization options on an AudioAttributes.Builder: one sets the
 * spatialization behavior value, the other clears the content-spatialized flag.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
  public static void disableSpatialization(AudioAttributes.Builder $this) {
    $this.setSpatializationBehavior(0);
  }

  public static void disableContentSpatialization(AudioAttributes.Builder $this) {
    $this.setIsContentSpatialized(false);
  }
}
