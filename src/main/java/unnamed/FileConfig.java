/*
 * Plain holder tying a File to a ConfigSource and a TraceLogger; all three fields are final and
 * set only by the constructor.
 */
package unnamed;

import java.io.File;

public final class FileConfig
{
    public final File file;
    public final ConfigSource config;
    public final TraceLogger logger;

    public FileConfig(final File file, final ConfigSource config, final TraceLogger logger) {
        this.file = file;
        this.config = config;
        this.logger = logger;
    }
}
