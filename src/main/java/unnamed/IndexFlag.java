/*
 * Immutable pair of an int index and a boolean flag with value equality: equals accepts only
 * objects of exactly this class with the same index and flag.
 */
package unnamed;

public final class IndexFlag {
    public final int index;
    public final boolean flag;

    public IndexFlag(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            Class const_ = null != o ? o.getClass() : null;
            if (IndexFlag.class == const_) {
                IndexFlag indexFlag = (IndexFlag) o;
                return this.index == indexFlag.index && this.flag == indexFlag.flag;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int index = this.index;
        int flag = this.flag ? 1 : 0;
        // The flag counts as 1 or 0, so index 2 with flag true hashes to 2 * 31 + 1 = 63.
        return index * 31 + flag;
    }
}
