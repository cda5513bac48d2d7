/*
 * Logs a Throwable and returns a fallback value. The kind fixed at construction picks the code
 * passed to the reporter's logError and the result type: kinds 0 and 5, and any value outside 1 to
 * 7, give RequestData.empty(), while the rest give a zero-length byte array.
 */
package unnamed;

public final class ErrorCodeMapper implements ErrorMapper {
	public final int kind;
	public final TraceLogger reporter;

	public ErrorCodeMapper(TraceLogger reporter, int kind) {
		this.kind = kind;
		this.reporter = reporter;
	}

	@Override
	public final Object apply(Object obj) {
		int kind = this.kind;
		// The cast throws ClassCastException for a non-Throwable argument, before anything is
		// logged.
		Throwable th = (Throwable) obj;
		switch(kind) {
			case 0:
				this.reporter.logError(15308, th);
				return RequestData.empty();
			case 1:
				this.reporter.logError(15310, th);
				return new byte[0];
			case 2:
				this.reporter.logError(15310, th);
				return new byte[0];
			case 3:
				this.reporter.logError(15309, th);
				return new byte[0];
			case 4:
				this.reporter.logError(15309, th);
				return new byte[0];
			case 5:
				this.reporter.logError(15308, th);
				return RequestData.empty();
			case 6:
				this.reporter.logError(20310, th);
				return new byte[0];
			case 7:
				this.reporter.logError(20309, th);
				return new byte[0];
			default:
				this.reporter.logError(20308, th);
				return RequestData.empty();
		}
	}
}
