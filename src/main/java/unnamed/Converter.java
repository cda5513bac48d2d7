/*
 * Turns ClientSettings into a Converted result; the conversion may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface Converter {
   Converted convert(ClientSettings settings) throws IOException;
}
