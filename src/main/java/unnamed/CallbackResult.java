package unnamed;

/** The result of a call made for a callback (DispatchRunnable kind 22 completes it). */
public class CallbackResult extends SettableResult {
}
