package unnamed;

import java.util.function.Supplier;

public final class ProviderSupplier implements Supplier {
	public final int type;

	public ProviderSupplier(int type) {
		this.type=type;
	}

	@Override
	public final Object get() {
		if (type != 0) {
			return ProviderFactory.create(null);
		}
		return new DefaultProvider();
	}

	public final static ProviderSupplier instance = new ProviderSupplier(0);
}
