/*
 * Posts a Runnable to run after a delay, and cancels the work it has posted.
 */
package unnamed;

public interface Scheduler {
  void cancel();

  void postDelayed(Runnable task, long delay);
}
