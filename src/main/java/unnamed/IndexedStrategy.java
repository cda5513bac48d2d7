/*
 * Splits the whole text at once and returns an iterator over the finished list. The splitter
 * passed in supplies the trim matcher and the omit-empty flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Splits at each character that the separator spec matches (kind 18), trimming and dropping empty pieces as asked. */
public final class IndexedStrategy implements SplitStrategy {
    public final int kind;
    public final SeparatorSpec separator;

    public IndexedStrategy(int kind, SeparatorSpec separator) {
        this.kind = kind;
        this.separator = separator;
    }

    @Override
    public Iterator iterator(TextSplitter splitter, CharSequence sequence) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        // The loop runs one step past the end so that the text after the last separator becomes a
        // final piece. For example, "a,b," gives "a", "b" and then "" at i = 4. An empty sequence
        // gives a single empty piece.
        for (int i = 0; i <= sequence.length(); i++) {
            if (i == sequence.length() || separator.isSeparator(sequence.charAt(i))) {
                int from = start;
                int to = i;
                while (from < to && splitter.trimmer.matches(sequence.charAt(from))) from++;
                while (to > from && splitter.trimmer.matches(sequence.charAt(to - 1))) to--;
                // A piece that is empty, or that trimming empties, is kept only when
                // omitEmptyStrings is off.
                if (to > from || !splitter.omitEmptyStrings) {
                    pieces.add(sequence.subSequence(from, to).toString());
                }
                // The next piece starts after the separator, so the separator character is never
                // part of a piece.
                start = i + 1;
            }
        }
        return pieces.iterator();
    }
}
