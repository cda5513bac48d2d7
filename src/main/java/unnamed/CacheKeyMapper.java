/*
 * Maps the outcome of a cache-key lookup to a CacheKeyEntry, which is stored in holder.quaternary
 * and returned. Mode 0 takes a CacheKeyException, logs it and falls back to holder's snapshot. Any
 * other mode wraps the response's data.
 */
package unnamed;

public final class CacheKeyMapper implements ErrorMapper {

	public final NotificationHelper holder;
	public final int mode;

	public CacheKeyMapper(NotificationHelper holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public final Object apply(Object t) {
		
		switch (mode) {
		default:
			CacheKeyResponse resultHolder = (CacheKeyResponse) t; 
			return holder.quaternary = new CacheKeyEntry(resultHolder, new DataWrapper(resultHolder.data));
		case 0:
			CacheKeyException error = (CacheKeyException) t;
			AppLog.error("", error);
			AppLog.warn("Failed to get a cache key, reverting to legacy flow.");
			return holder.quaternary = new CacheKeyEntry(null, holder.buildSnapshot());
		
		}
	}
}
