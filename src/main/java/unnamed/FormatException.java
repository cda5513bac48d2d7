/*
 * Exception type that carries only a message, passed unchanged to BaseException.
 */
package unnamed;

public final class FormatException
        extends BaseException
{
    public FormatException( final String message )
    {
        super( message );
    }
}
