/*
 * Reads the variations header when the runtime supports it, keeps the raw text, decodes it from
 * Base64 and parses it into a settings message. Depending on feature flags, it also parses the
 * same bytes as a fast-seed message and schedules a later refresh task. Flag values come from the
 * shared SettingsHolder store and are cast to Boolean or Integer. Decoding or parsing failures are
 * reported rather than thrown.
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VariationsSeedFetcher {

   public final AtomicBoolean started = new AtomicBoolean(false);
   public String rawSeed;
   public ProtoSettings seedMessage;
   public ParsedVariations fastSeedMessage;
   public final ScheduledExecutorService executor;

   public VariationsSeedFetcher(ScheduledExecutorService executor) {
      this.executor = executor;
   }

   public final void applyVariationsHeader() {
      String variationsHeader;
      try {
         if(SplineInterpolator.isFeatureSupported("GET_VARIATIONS_HEADER")) {
            variationsHeader = Variations.header();
         } else {
            variationsHeader = null;
         }

         // A null or empty header leaves all seed fields as they were and schedules nothing.
         if(variationsHeader != null && !variationsHeader.isEmpty()) {
            // rawSeed is stored before decoding, so it keeps the new text even if decoding or
            // parsing then fails.
            this.rawSeed = variationsHeader;
            // 10 = URL_SAFE | NO_WRAP
            byte[] seedBytes = Base64.decode(variationsHeader, 10);
            this.seedMessage = ProtoSettings.parseFrom(seedBytes, ProtoRegistry.empty());
            SettingsHolder holder = SettingsHolder.INSTANCE;
            FlagKey fastSeedKey = FlagKeys.FAST_SEED_ENABLED;
            Object fastSeedFlag = holder.store.get(fastSeedKey);
            FlagStore store = holder.store;
            if(((Boolean)fastSeedFlag).booleanValue()) {
               // The same decoded bytes are parsed a second time into the fast-seed form.
               this.fastSeedMessage = ParsedVariations.parseFrom(seedBytes, ProtoRegistry.empty());
            }

            if(((Boolean)store.get(FlagKeys.REFRESH_ENABLED)).booleanValue() && ((Boolean)store.get(FlagKeys.REFRESH_ON_START)).booleanValue()) {
               TaskRunnable task = new TaskRunnable(5, this);
               // A refresh needs both flags on, and the delay comes from the REFRESH_MINUTES flag:
               // a value of 30 runs the task 30 minutes later.
               this.executor.schedule(task, ((Integer)store.get(FlagKeys.REFRESH_MINUTES)).intValue(), TimeUnit.MINUTES);
            }
         }
      } catch (ProtoParseException | IllegalArgumentException e) {
         // Bad Base64 raises IllegalArgumentException from Base64.decode, and either failure skips
         // the remaining steps.
         ServiceRegistry.INSTANCE.exceptionReporter.report("ChromeVariations", e);
      }

   }
}
