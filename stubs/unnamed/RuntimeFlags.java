// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): flags read at run time; each keeps its declared value.
package unnamed;

public final class RuntimeFlags {
    public static final FlagKey RELOAD_RESTRICTED = new FlagKey("gads:js_engine:reload_restricted", true);

    private RuntimeFlags() {
    }
}
