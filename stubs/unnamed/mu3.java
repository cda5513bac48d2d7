// Stand-in for two ads SDK flags (the ads SDK is not served): the lite SDK info is not used (a off,
// b 0), as no remote flags are fetched.
package unnamed;

public final class mu3 {
    public static final Flag a = new Flag(Boolean.FALSE);
    public static final Flag b = new Flag(0L);

    /** One flag and its value (H). */
    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        public Object H() {
            return value;
        }
    }
}
