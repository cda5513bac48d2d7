package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Writes itself as one JSON value into an open writer.
 */
public interface JsonWritable {
    void writeJson(JsonWriter writer) throws IOException;
}
