package unnamed;

/** Makes the subtitle parsers of text tracks. */
public interface TextParserFactory {
}
