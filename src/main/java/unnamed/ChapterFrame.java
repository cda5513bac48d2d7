/*
 * Describes a "CHAP" frame with byte offsets, start and end times and nested frames. The
 * constructor also searches the nested frames for a title and passes it to an ErrorReporter.
 * Equality compares every field and the nested frames element by element, while the hash leaves
 * the nested frames out.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterFrame extends LabeledItem2 implements ExtendedListener {
    public final String chapterId;
    public final long endTimeMs;
    public final int endOffset;
    public final long startTimeMs;
    public final int startOffset;
    public final LabeledItem2[] subFrames;

    public ChapterFrame(String chapterId, int startOffset, int endOffset,
            long startTimeMs, long endTimeMs, LabeledItem2[] subFrames) {
        super("CHAP");
        Preconditions2.checkArgument(startOffset <= endOffset);
        this.chapterId = chapterId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        String title = null;
        // The title is the first value of the first TextInfoFrame whose description is empty and
        // whose values are not empty. Other frame types and text frames with a description are
        // skipped, and with no match the title stays null.
        for (LabeledItem2 subFrame : subFrames) {
            if (!(subFrame instanceof TextInfoFrame)) {
                continue;
            }
            final TextInfoFrame textFrame = (TextInfoFrame)subFrame;
            Boxes values = textFrame.values;
            if (textFrame.description.equals("") && !values.isEmpty()) {
                // The value is cast to String, so a non-String first value throws
                // ClassCastException.
                title = (String) values.get(0);
                break;
            }
        }
        // the result is not kept
        if (title != null) {
            new ErrorReporter(null, title);
        }
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.subFrames = subFrames;
    }

	@Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            ChapterFrame other = (ChapterFrame)o;
            return startOffset == other.startOffset
                    && endOffset == other.endOffset
                    && startTimeMs == other.startTimeMs
                    && endTimeMs == other.endTimeMs
                    && Objects.equals(chapterId, other.chapterId)
                    && Arrays.equals(subFrames, other.subFrames);
        }
    }

	@Override
    public final int hashCode() {
        // The int casts keep only the low 32 bits of each time, and subFrames is left out. This
        // still agrees with equals, because equal frames share every hashed field.
        int result = 17;
        result = 31 * result + startOffset;
        result = 31 * result + endOffset;
        result = 31 * result + (int) startTimeMs;
        result = 31 * result + (int) endTimeMs;
        result = 31 * result + chapterId.hashCode();
        return result;
    }
}
