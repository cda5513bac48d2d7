/*
 * Creates a java.util.logging Logger for a fixed name on first request and caches it in a volatile
 * field using double-checked locking. Later calls are served by a lock-free read; on a miss, the
 * field is read again and the Logger created under the lock object. The class-based constructor
 * names the logger after the class, and for kinds 2 and 3 it uses a LazyLock as that lock object.
 */
package unnamed;

import java.util.logging.Logger;

public final class LoggerHolder {
	public final String loggerName;
	public volatile Object cachedLogger;
	public final Object lock;

	/**
	 * The last three arguments are unused, and kind is fixed at 1.
	 */
	public LoggerHolder(String name, MultiplexHolder mintedName_, ServiceHolder widget_, ZoneHolder startOfWeek_) {
		this.kind = 1;
		this.loggerName = name;
		this.lock = new Object();
	}

	public Logger getLogger() {
		Logger l = (Logger) cachedLogger;
		if (l != null) {
			return l;
		}

		synchronized (lock) {
			l = (Logger) cachedLogger;
			if (l == null) {
				l = Logger.getLogger(loggerName);
				cachedLogger = l;
			}
			return l;
		}
	}

	public final int kind;

	public LoggerHolder(final int kind_, final Class clazz_) {
		this.kind = kind_; 
		switch(kind_) {
		case 2:
			this.lock = new LazyLock(); this.loggerName = clazz_.getName(); return;
		case 3:
			this.lock = new LazyLock(); this.loggerName = clazz_.getName(); return;
		default:
			this.lock = new Object(); this.loggerName = clazz_.getName(); return;
		}
	}

	public Logger getLoggerByKind() {
		final int kind2 = kind;
		Logger l1 = null;
		// Kind 2 follows the same double-checked path as the default branch, so every kind gets
		// the same result.
		switch(kind2) {
		default: {
				l1 = (Logger) cachedLogger;  // lock-free read 
				if (l1 != null) return l1;
				
				synchronized (lock) {
					l1 = (Logger) cachedLogger;
					if (l1 == null) {
						l1 = Logger.getLogger(loggerName);
						cachedLogger = l1; 
					}
				}
				return l1;
		} 
		case 2: {
			l1 = (Logger) cachedLogger; //unlocked read
			if (l1 == null) {
				synchronized (lock) {
					l1 = (Logger) cachedLogger;
					if (l1 == null) {
						l1 = Logger.getLogger(loggerName);
						cachedLogger = l1;
					}
				}
			}
			return l1;  // lock-free operation 
		}
		}
	}

}
