/*
 * ParserException carrying the key as message, no cause, not marked malformed.
 */
package unnamed;

import androidx.media3.common.ParserException;

public final class NamedStringRequest extends ParserException {
    public NamedStringRequest(String key) {
        super(key, null, false, 1);
    }
}
