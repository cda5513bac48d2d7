/*
 * Creates, without throwing, the exception a caller should raise: type 0 yields a new
 * DefaultProvider, any other type an IllegalStateException; the shared instance uses type 0.
 */
package unnamed;

import java.util.function.Supplier;

public final class ProviderSupplier implements Supplier<RuntimeException> {
	public final int type;

	public ProviderSupplier(int type) {
		this.type=type;
	}

	@Override
	public final RuntimeException get() {
		if (type != 0) {
			return new IllegalStateException("ads are not served");
		}
		return new DefaultProvider();
	}

	public final static ProviderSupplier instance = new ProviderSupplier(0);
}
