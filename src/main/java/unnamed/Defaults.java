package unnamed;

public abstract class Defaults {
    public static final int VALUE;

    static {
        VALUE = 0;
        // Reading the field forces NumericDefaults to be initialised.
        int ignored = NumericDefaults.DEFAULT;
    }
}
