/*
 * Publishes OptionSet.DEFAULT under the name DEFAULT on an abstract holder class.
 */
package unnamed;

public abstract class Defaults2 {
    public static final OptionSet DEFAULT = OptionSet.DEFAULT;

    static {
        int i = SharedConstants.DEFAULT_VALUE;
    }
}
