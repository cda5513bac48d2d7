package unnamed;

/** The text building helpers of Utils (appendAll) under the name RangePair uses. */
public abstract class TextBuilders extends Utils {
}
