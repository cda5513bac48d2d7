/*
 * Checked exception whose message is the given text, a space and the format's string form; the
 * one-argument constructor supplies a fixed prefix.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor;

public final class UnsupportedFormatException extends Exception {
   public UnsupportedFormatException(String message, AudioProcessor.AudioFormat format) {
      super(message + " " + format);
   }

   public UnsupportedFormatException(AudioProcessor.AudioFormat format) {
      this("Unhandled input format:", format);
   }
}
