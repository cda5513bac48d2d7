/*
 * Chooses the CompatImpl once, when the class is first loaded: ModernCompat when
 * BuildVersion.sdkInt is known and below 34, and LegacyCompat when it is 34 or higher or null.
 */
package unnamed;

public abstract class VersionCompat extends Object {
    public static final CompatImpl impl;
    static {
        Integer intVal = BuildVersion.sdkInt;
        boolean canUseNew = false;
        if (null != intVal && intVal.intValue() < 34) {
            canUseNew = true;
        }

        if (!canUseNew) {
            impl = new LegacyCompat();
        } else {
            impl = new ModernCompat();
        }
    }

    public VersionCompat() {
    }

    public VersionCompat(int i) {
    }
}
