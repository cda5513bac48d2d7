package unnamed;

/** Provides the subtitle parsers of text tracks. */
public interface TextParserProvider {
}
