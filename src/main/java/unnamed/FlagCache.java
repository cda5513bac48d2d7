/*
 * Resolves a flag value. An explicit override comes first. With no config loaded, the default is
 * returned. On the main thread, the last cached value is returned, or the default if none is
 * cached. On a worker thread, every registered flag is reloaded into its cache, and then this
 * flag's loader is called directly.
 */
package unnamed;

import java.util.List;

public final class FlagCache {
   public static final Object REFRESH_LOCK = new Object();
   public final Object lock = new Object();
   public final String name;
   public final Object defaultValue;
   public final FlagLoader loader;
   public volatile Object cachedValue = null;

   public FlagCache(String name, Object defaultValue, FlagLoader loader) {
      this.name = name;
      this.defaultValue = defaultValue;
      this.loader = loader;
   }

   public final Object resolve(Object override) {
      synchronized (this.lock) {
      }

      if (override != null) {
         return override;
      } else if (AudioUtil.lastConfig == null) {
         return this.defaultValue;
      } else {
         synchronized (REFRESH_LOCK) {
            // The main thread never calls a loader. It only reads what a worker-thread refresh
            // last stored.
            if (Config2.isMainThread()) {
               Object cachedValue = this.cachedValue;
               if (cachedValue == null) {
                  cachedValue = this.defaultValue;
               }

               return cachedValue;
            }
         }

         // Reload every registered flag before reading this one.
         try {
            for (FlagCache flag : (List<FlagCache>) FlagRegistry.flags) {
               if (Config2.isMainThread()) {
                  throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
               }

               Object value = null;

               // A flag with no loader, or whose loader throws IllegalStateException, gets a
               // cached null, which the main thread reads as the default.
               try {
                  if (flag.loader != null) {
                     value = flag.loader.load();
                  }
               } catch (IllegalStateException e) {
               }

               Object refreshLock = REFRESH_LOCK;
               synchronized (refreshLock) {
                  flag.cachedValue = value;
               }
            }
         } catch (SecurityException e) {
         }

         // The value returned is a fresh load, not the cached one. If the load throws, the default
         // is returned.
         if (this.loader != null) {
            try {
               return this.loader.load();
            } catch (SecurityException | IllegalStateException e) {
               ;
            }
         }

         return this.defaultValue;
      }
   }
}
