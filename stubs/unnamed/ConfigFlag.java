// Stand-in for an ads SDK flag (not served): a FlagKey under the name these files use.
package unnamed;

public final class ConfigFlag extends FlagKey {
    public ConfigFlag(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
