package unnamed;

public final class UnsupportedFormatException extends Exception {
   public UnsupportedFormatException(String message, AudioFormat2 format) {
      super(message + " " + format);
   }

   public UnsupportedFormatException(AudioFormat2 format) {
      this("Unhandled input format:", format);
   }
}
