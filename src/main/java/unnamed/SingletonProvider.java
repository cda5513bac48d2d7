/*
 * Supplier whose get returns the instance stored in an InstanceHolder, which wraps a
 * SharedInstance created in the constructor. The static INSTANCE is built once when the class
 * loads.
 */
package unnamed;

public final class SingletonProvider implements Supplier2
{
	public static final SingletonProvider INSTANCE;

	public final InstanceHolder holder;

    public SingletonProvider()
	{
		SharedInstance value = new SharedInstance();

        holder = new InstanceHolder(value);
	}

	@Override
	public final Object get() {
		return holder.instance;
	}

	static {
		// The constructor is public, so other providers with their own SharedInstance can still be
		// made.
		INSTANCE = new SingletonProvider();
	}
}
