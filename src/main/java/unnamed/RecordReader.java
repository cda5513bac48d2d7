/*
 * Iterator over records parsed from a shared buffer between byte offsets position and limit. It
 * keeps a one-record lookahead in nextRecord: hasNext parses ahead and stores the record, and next
 * hands back a stored record before parsing again. EOF_MARKER marks the end, after which hasNext
 * returns false. Parse errors end the iteration rather than propagate. remove is unsupported,
 * close does nothing, and toString lists the records list.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class RecordReader implements Iterator, Closeable
{
    public static final EndMarker EOF_MARKER = new EndMarker( "eof ", 1 );
    /**
     * Null means nothing is buffered, EOF_MARKER means exhausted, and anything else is a record
     * parsed by hasNext waiting for next.
     */
    public Record nextRecord = null;
    public long limit = 0;
    /**
     * Byte offset in the buffer where the next parse starts; parsing stops once it reaches limit.
     */
    public long position = 0;
    public RecordParser parser;
    public InflaterHolder buffer;
    public final ArrayList records = new ArrayList();

    static
    {
        ReflectionUtil.register( RecordReader.class );
    }

    @Override
    public final Record next()
    {
        if( nextRecord != null && nextRecord != EOF_MARKER )
        {
            // The buffered record is handed out and cleared, so the following call parses afresh.
            Record nextRecord = this.nextRecord;
            this.nextRecord = null;
            return nextRecord;
        }
        if( buffer != null && position < limit)
        {
            try
            {
                // Locking the shared holder keeps other readers of the same buffer from moving its
                // position between setting it and parsing.
                synchronized( buffer)
                {
                    ((Buffer) (ByteBuffer) buffer.byteBuffer).position((int)position );
                    Record parsed = parser.parse(buffer, this );
                    // Saves where the parser stopped, so the next call resumes from there.
                    position = buffer.position();
                    return parsed;
                }
            }
            catch( EOFException e )
            {
                throw new NoSuchElementException();
            }
            catch( IOException e )
            {
                // I/O failures are reported as the end of iteration, and the exception itself is
                // dropped.
                throw new NoSuchElementException();
            }
        }
        // With no buffer, or once position reaches limit, the reader is marked as exhausted.
        nextRecord = EOF_MARKER;
        throw new NoSuchElementException();
    }

    @Override
    public void close()
    {
    }

    @Override
    public final boolean hasNext()
    {
        if( nextRecord == EOF_MARKER )
        {
            return false;
        }
        else
        {
            if( nextRecord != null )
            {
                return true;
            }
        }
        try
        {
            // The next record is pulled and parked in nextRecord. A NoSuchElementException instead
            // marks the end for good.
            nextRecord = next();
            return true;
        }
        catch( NoSuchElementException e )
        {
            nextRecord = EOF_MARKER;
            return false;
        }
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        result.append( getClass().getSimpleName() );
        result.append( "[" );
        for( int i = 0; i < records.size(); i++ )
        {
            if( i > 0 )
            {
                result.append( ";" );
            }
            result.append( ((Record)records.get( i )).toString() );
        }
        result.append( "]" );
        return result.toString();
    }
}
