/*
 * Declares one long flag keyed by a measurement service name, backed by the shared flag store and
 * defaulting to 203600.
 */
package unnamed;

public final class ConsentFlags {
	public static final LongFlag STORAGE_CONSENT_SUPPORT_VERSION;

	static {
		FlagStore store = (FlagStore) FlagStores.instance.store;
		STORAGE_CONSENT_SUPPORT_VERSION = new LongFlag("measurement.service.storage_consent_support_version", store, 203600L);
	}
}
