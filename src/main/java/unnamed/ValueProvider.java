/*
 * Returns the holder's current session from both getValue and supply, passing it through
 * Checks.checkNotNull at each call.
 */
package unnamed;

public final class ValueProvider implements ExtendedCallback {
   public final ContextHolder holder;

   public ValueProvider(ContextHolder holder) {
      this.holder = holder;
   }

   public final Session getValue() {
      Session session = this.holder.session;
      Checks.checkNotNull(session);
      return session;
   }

   @Override
   public final Object supply() {
      Session session = this.holder.session;
      Checks.checkNotNull(session);
      return session;
   }
}
