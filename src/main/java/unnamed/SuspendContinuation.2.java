/*
 * Carries a suspended call's resume state. invokeSuspend stores the result in input, sets the top
 * bit of label while keeping its other bits, and re-enters owner.execute with this continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
   public Object input;
   public int label;
   public Object state1;
   public Object state2;
   public Object state3;
   public final SuspendingTask owner;

   public SuspendContinuation(SuspendingTask owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, this);
   }
}
