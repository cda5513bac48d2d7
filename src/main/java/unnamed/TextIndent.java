/*
 * Removes the common leading whitespace from a multi-line string. indent splits the text into
 * lines and measures the whitespace prefix of each non-blank line. It then cuts the smallest of
 * those widths from every line, drops a blank first or last line and joins the rest with "\n". For
 * example, "\n  a\n    b\n" becomes "a\n  b".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextIndent extends DefaultBindings {
    public static String indent(String src) {
        LineIterator lineIterator = new LineIterator(src);
        List lines;
        // No lines give an empty list and one line gives a one-element list; otherwise all lines
        // are copied into an ArrayList, because the lines are walked twice below.
        if (!lineIterator.hasNext()) {
            lines = EmptyItems.INSTANCE;
        } else {
            Object first = lineIterator.next();
            if (!lineIterator.hasNext()) {
                lines = KeyParser.listOf(first);
            } else {
                ArrayList allLines = new ArrayList<>();
                allLines.add(first);

                while (lineIterator.hasNext()) {
                    allLines.add(lineIterator.next());
                }

                lines = allLines;
            }
        }

        ArrayList nonBlank = new ArrayList<>();
        Iterator iterator = lines.iterator();

        while (iterator.hasNext()) {
            Object line = iterator.next();
            if (!TextChecks.isBlank((String) line)) {
                nonBlank.add(line);
            }
        }

        // width of the leading whitespace of each non-blank line
        ArrayList indents = new ArrayList<>(CollectionUtil.sizeOrDefault(nonBlank, 10));
        int size = nonBlank.size();
        for (int k = 0; k < size; k++) {
            String line = (String) nonBlank.get(k);
            int length = line.length();
            int position = 0;
            while (true) {
                if (position >= length) {
                    position = -1;
                    break;
                }
                char ch = line.charAt(position);
                if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                    break;
                }
                position++;
            }
            // A line made only of whitespace counts its full length as its indent.
            if (position == -1) {
                position = line.length();
            }
            indents.add(Integer.valueOf(position));
        }

        Iterator indentIterator = indents.iterator();
        Comparable smallest;
        // Finds the smallest indent; for lines "  a" and "    b" the indents are 2 and 4, so 2.
        // With no non-blank lines it stays null, the width becomes 0 and no text is cut.
        if (!indentIterator.hasNext()) {
            smallest = null;
        } else {
            smallest = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable next = (Comparable) indentIterator.next();
                if (smallest.compareTo(next) > 0) {
                    smallest = next;
                }
            }
        }

        Integer minIndent = (Integer) smallest;
        int minIndentWidth;
        if (minIndent != null) {
            minIndentWidth = minIndent;
        } else {
            minIndentWidth = 0;
        }

        int capacity = src.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList trimmed = new ArrayList<>();
        int index = 0;

        for (Object item : lines) {
            int nextIndex = index + 1;
            // The index counter throws ArithmeticException if it ever wraps to a negative value.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }

            String line = (String) item;
            String result;
            // blank first and last lines are dropped
            if (index != 0 && index != lastIndex || !TextChecks.isBlank(line)) {
                // The cut is the smaller of the width and the line's length, so a short blank line
                // in the middle becomes empty instead of throwing; with width 2, "    b" becomes "
                // b".
                if (minIndentWidth >= 0) {
                    int cut = line.length();
                    if (minIndentWidth <= cut) {
                        cut = minIndentWidth;
                    }
                    result = line.substring(cut);
                } else {
                    ErrorHelper.reportIllegalArgument(ProtoUtil.concat("Requested character count ", minIndentWidth, " is less than zero."));
                    result = null;
                }
            } else {
                result = null;
            }

            if (result != null) {
                trimmed.add(result);
            }

            index = nextIndex;
        }

        // The kept lines are joined with "\n", without prefix or suffix; the source length sets
        // the starting capacity of the builder.
        StringBuilder builder = new StringBuilder(capacity);
        JoinUtil.joinTo(trimmed, builder, "\n", "", "", "...", null);
        return builder.toString();
    }
}
