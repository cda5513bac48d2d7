/*
 * Overrides each of these xv3 methods with an empty body, so every callback is ignored and N
 * returns null for any value.
 */
package unnamed;

public final class NoOpListener extends xv3 {

	@Override
	public final hy0 N(String value)
	{
		return null;
	}

	@Override
	public final synchronized void L0(final hy0 wrapper)
	{
	}

	@Override
	public final void R0(final hy0 wrapper, final String text)
	{
	}

	@Override
	public final void n1(final hy0 wrapper)
	{
	}

	@Override
	public final void X(final hy0 wrapper, final int index)
	{
	}

	@Override
	public final void a4(final sv3 content)
	{
	}

	@Override
	public final void M0(final hy0 wrapper)
	{
	}

	@Override
	public final void S3(final hy0 wrapper) {
	}

	@Override
	public final void b() {
	}
}
