/*
 * Callback contract that reports whether it is enabled, dispatches any number of action items, and
 * receives text messages.
 */
package unnamed;

public interface ActionHandler {

	public boolean isEnabled();

	public void dispatch(ActionItem... actions);

	public void report(String message);
}
