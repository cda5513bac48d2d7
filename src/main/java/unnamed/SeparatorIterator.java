/*
 * Splits a character sequence lazily into the pieces between characters that the separator
 * predicate matches, starting at the given offset. Each piece is found only when hasNext asks for
 * it, trimmed at both ends by the splitter's trimmer, and dropped when it is empty and the
 * splitter omits empty strings.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The pieces of a sequence between separators: a character is a separator when the strategy's
 * target (a CharPredicate) matches it. Pieces are trimmed and, if asked, empty ones left out.
 */
public final class SeparatorIterator implements Iterator<String> {
    public final CharPredicate separator;
    public final TextSplitter splitter;
    public final CharSequence sequence;
    public int offset;
    public String next;

    public SeparatorIterator(TypedDelegate strategy, TextSplitter splitter, CharSequence sequence, int offset) {
        this.separator = (CharPredicate) strategy.target;
        this.splitter = splitter;
        this.sequence = sequence;
        this.offset = offset;
    }

    private String computeNext() {
        // The loop also runs when offset equals the length, which yields the piece after the last
        // separator; with comma as separator, "a,,b" gives "a", "", "b" and "a," gives "a" and a
        // final "" unless empty pieces are omitted.
        while (offset <= sequence.length()) {
            int start = offset;
            int end = start;
            while (end < sequence.length() && !separator.matches(sequence.charAt(end))) {
                end++;
            }
            // Steps past the separator; after the last piece this puts offset beyond the length,
            // so the next call returns null.
            offset = end + 1;
            while (start < end && splitter.trimmer != null && splitter.trimmer.matches(sequence.charAt(start))) {
                start++;
            }
            while (end > start && splitter.trimmer != null && splitter.trimmer.matches(sequence.charAt(end - 1))) {
                end--;
            }
            if (splitter.omitEmptyStrings && start == end) {
                continue;
            }
            return sequence.subSequence(start, end).toString();
        }
        return null;
    }

    @Override
    public boolean hasNext() {
        // The found piece is cached so repeated hasNext calls do not advance past it.
        if (next == null) {
            next = computeNext();
        }
        return next != null;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String piece = next;
        next = null;
        return piece;
    }
}
