package unnamed;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * Reports an uncaught exception, then hands it to the previous handler.
 */
public final class ExceptionReportingHandler implements UncaughtExceptionHandler {
	public final Diagnostics reporter;
	public final UncaughtExceptionHandler delegate;
	public final int mode;

	/**
	 * Construct an exception handler which will notify the given exception reporter of any caught exceptions, before
	 * executing the given nested handler.
	 * 
	 * @param reporter
	 *            Exception reporter to report any caught exceptions to.
	 * @param previousHandler
	 *            Previous uncaught exception handler, which should be executed after notifying the reporter of the
	 *            caught exception.
	 */
	public ExceptionReportingHandler(Diagnostics reporter, UncaughtExceptionHandler previousHandler, int mode) {
		super();
		this.mode = mode;
		this.delegate = previousHandler;
		this.reporter = reporter;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		
		// Both branches do the same thing.
		switch (mode) {
		default:
		try {
            reporter.reportException(ex);
        } catch (Throwable anything) {
            AppLog.logError("AdMob exception reporter failed reporting the exception.");
        } finally {
            // finally runs the previous handler even when reporting fails. A null previous handler
            // is skipped.
            if (delegate != null) {
                delegate.uncaughtException(thread, ex);
            }
        }
			break;
		case 0:
	        try {
	            reporter.reportException(ex);
	        } catch (Throwable anything) {
	            AppLog.logError("AdMob exception reporter failed reporting the exception.");
	        } finally {
	        	if (delegate != null) {
	        		delegate.uncaughtException(thread, ex);
	        	}
	        }	
			break;
		}
		
	}
}
