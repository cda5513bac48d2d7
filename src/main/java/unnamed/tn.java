package unnamed;

/**
 * Markers of the channel rn and its iterator qn: p is "no element read yet" (the iterator's slot
 * before and after each hasNext/next pair), l the element that stands for "closed with a failure".
 */
public final class tn {
    public static final Object p = new Marker("NO_RECEIVE_RESULT");
    public static final Object l = new Marker("CLOSED");

    private tn() {
    }

    private static final class Marker {
        private final String name;

        Marker(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
