/*
 * AbstractTask built from TaskParams whose shouldRetry reports false every time.
 */
package unnamed;

public final class NoRetryTask extends AbstractTask  {

	public NoRetryTask(TaskParams input) {
		super(input);
		}

	@Override
	public final boolean shouldRetry() {
		return false;
	}
}
