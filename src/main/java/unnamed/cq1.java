package unnamed;

import java.io.File;

/**
 * Gives the file it stands for.
 */
public interface cq1 {
    File getFile();
}
