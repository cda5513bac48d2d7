package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset that texts are encoded in.
 */
public final class TextCharset {
    public static final Charset a = StandardCharsets.UTF_8;
}
