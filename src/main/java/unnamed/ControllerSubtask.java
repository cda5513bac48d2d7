/*
 * Adds nothing to BaseWrapper beyond passing taskProperties to its constructor.
 */
package unnamed;

public final class ControllerSubtask extends BaseWrapper
{
	public ControllerSubtask(WrappedSource taskProperties)
	{
		super(taskProperties);
	}
}
