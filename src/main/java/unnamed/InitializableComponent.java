/*
 * Base component that runs its subclass setup once and counts it on the shared TaskParams owner.
 */
package unnamed;

public abstract class InitializableComponent extends BaseComponent {
   public boolean initialized;

   public InitializableComponent(TaskParams params) {
      // Each constructed instance bumps the owner's constructedCount.
      super(params);
      ((TaskParams)this.owner).constructedCount++;
   }

   public abstract boolean doInitialize();

   public final void initialize() {
      if(!this.initialized) {
         // Only a false result counts and marks the component initialized; a true result leaves it
         // uninitialized, so initialize may be called again.
         if(!this.doInitialize()) {
            ((TaskParams)this.owner).initializedCount.incrementAndGet();
            this.initialized = true;
         }

      } else {
         // A second successful initialization is reported through Logger2.error.
         Logger2.error("Can't initialize twice");
      }
   }

   public final void checkInitialized() {
      if(!this.initialized) {
         Logger2.error("Not initialized");
      }

   }
}
