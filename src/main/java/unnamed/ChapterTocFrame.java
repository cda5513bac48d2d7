/*
 * Holds a table-of-contents frame registered under the id "CTOC", with its chapter id, top-level
 * and ordered flags, child element ids and nested frames. Equality compares all five fields, and
 * compares the arrays by content. The hash uses only the two flags and the chapter id, which still
 * agrees with equals.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends LabeledItem2 {
    public final String chapterId;
    public final boolean topLevel;
    public final boolean ordered;
    public final String[] childElementIds;
    public final LabeledItem2[] subFrames;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] children, LabeledItem2[] subFrames) {
        super("CTOC");
        this.chapterId = elementId;
        this.topLevel = isRoot;
        this.ordered = isOrdered;
        this.childElementIds = children;
        this.subFrames = subFrames;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && ChapterTocFrame.class == o.getClass()) {
            ChapterTocFrame other = (ChapterTocFrame)o;
            // chapterId must be non-null, both here and in hashCode.
            return this.topLevel == other.topLevel && this.ordered == other.ordered && this.chapterId.equals(other.chapterId) && Arrays.equals(this.childElementIds, other.childElementIds) && Arrays.equals(this.subFrames, other.subFrames);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 527 + (this.topLevel ? 1 : 0);
        result = 31 * result + (this.ordered ? 1 : 0);
        result = 31 * result + this.chapterId.hashCode();
        return result;
    }
}
