package unnamed;

public final class Token {
    public static final String zeroString;

    public final String value;

    static {
        // touches CommonUtil so that it is initialized first
        String sharedText = CommonUtil.defaultString;
        zeroString = Integer.toString(0, 36);
    }

    public Token(String value) {
        this.value = value;
    }
}
