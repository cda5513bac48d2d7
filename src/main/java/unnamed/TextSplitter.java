package unnamed;

/** Options of a split: whether empty pieces are left out and which characters are trimmed off each piece. */
public final class TextSplitter {
    public final boolean omitEmptyStrings;
    public final CharPredicate trimmer;

    public TextSplitter(boolean omitEmptyStrings, CharPredicate trimmer) {
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
    }
}
