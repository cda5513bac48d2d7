package unnamed;

/** The source a script-engine reference request comes from. */
public interface SourceHolder {
}
