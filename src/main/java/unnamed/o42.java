package unnamed;

/**
 * Three counts and two switches of an options record.
 */
public final class o42 {
    public final int first;
    public final int second;
    public final int third;
    public final boolean fourth;
    public final boolean fifth;

    public o42(int first, int second, int third, boolean fourth, boolean fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
