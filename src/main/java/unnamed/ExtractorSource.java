package unnamed;

import androidx.media3.common.ParserException;

/** The input of a container parser: reads or skips whole runs of bytes, failing with a ParserException. */
public interface ExtractorSource {
    void readFully(byte[] target, int offset, int length) throws ParserException;

    void skipFully(int length) throws ParserException;
}
