/*
 * Holds one boolean flag, off by default, defined once through FlagFactory2's shared factory.
 */
package unnamed;

public final class ExperimentFlags {
    public static final BooleanFlag scrollFlag = FlagFactory2.factory.defineBoolean("45767976", false);
}
