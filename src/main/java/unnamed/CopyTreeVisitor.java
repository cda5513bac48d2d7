package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * One step of FileUtils.copyTreeRecursive: the path below source is created below destination, a
 * folder as a folder and a file as a copy. Paths that exist already are left as they are.
 */
public final class CopyTreeVisitor implements Consumer<Path> {
    public final Path source;
    public final Path destination;
    public final Context context;
    public final String sourceDir;
    public final String destinationDir;

    public CopyTreeVisitor(Path source, Path destination, Context context, String sourceDir, String destinationDir) {
        this.source = source;
        this.destination = destination;
        this.context = context;
        this.sourceDir = sourceDir;
        this.destinationDir = destinationDir;
    }

    @Override
    public final void accept(Path path) {
        Path target = destination.resolve(source.relativize(path));
        try {
            if (Files.isDirectory(path)) {
                Files.createDirectories(target);
            } else if (!Files.exists(target)) {
                Files.copy(path, target);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
