/*
 * Adapts a plain Runnable to DelayedTask: run delegates to the Runnable, and toString describes
 * the task for debugging.
 */
package unnamed;

public final class RunnableTask extends DelayedTask {
   public final Runnable runnable;

   public RunnableTask(Runnable runner, long delay, boolean isBlocking) {
      super(delay, isBlocking);
       this.runnable=runner;
   }

   @Override
   public final void run() {
       runnable.run();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Task[");
      Runnable task = this.runnable;
      builder.append(task.getClass().getSimpleName());
      builder.append('@');
      builder.append(DebugStrings.hexAddress(task));
      builder.append(", ");
        builder.append(this.delay);
      builder.append(", ");
      String mode;
      // The mode text follows the inherited repeating flag: true prints Blocking and false prints
      // Non-blocking.
      if (this.repeating) {
         mode = "Blocking";
      } else {
         mode = "Non-blocking";
      }

      builder.append(mode);
      builder.append(']');
      return builder.toString();
   }
}
