package unnamed;

/** Joins strings into a builder that more can be appended to. */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
