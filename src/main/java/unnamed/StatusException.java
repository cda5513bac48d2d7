/*
 * Throwable carrying an integer status code, created without filling in a stack trace.
 */
package unnamed;

public final class StatusException extends Throwable
{
	public final int code;

	public StatusException(String message, int status)
	{
		super(message);
		this.code = status;
	}

	@Override
	public final Throwable fillInStackTrace()
	{
		int i = this.code;
		return this;
	}
}
