/*
 * Writes a CollectionSettings value into an EncodingContext as three named fields: the performance
 * and crashlytics values, then the session sampling rate as a double. The keys and the shared
 * INSTANCE are created once in the static block.
 */
package unnamed;

import java.io.IOException;

public final class PerfEncoder implements FieldEncoder {
   public static final PerfEncoder INSTANCE;
   public static final FieldKey PERFORMANCE;
   public static final FieldKey CRASHLYTICS;
   public static final FieldKey SESSION_SAMPLING_RATE;

   @Override
   public final void encode(Object value, Object target) throws IOException {
      EncodingContext context = (EncodingContext)target;
      CollectionSettings settings = (CollectionSettings)value;
      context.add(PERFORMANCE, settings.performance);
      context.add(CRASHLYTICS, settings.crashlytics);
      context.addDouble(SESSION_SAMPLING_RATE, settings.sessionSamplingRate);
   }

   static {
      INSTANCE = new PerfEncoder();
      PERFORMANCE = FieldKey.of("performance");
      CRASHLYTICS = FieldKey.of("crashlytics");
      SESSION_SAMPLING_RATE = FieldKey.of("sessionSamplingRate");
   }
}
