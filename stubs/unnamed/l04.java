// Stand-in for the ads SDK's mediation adapter creator (the ads SDK is not served): no adapter
// is ever created.
package unnamed;

public interface l04 {
}
