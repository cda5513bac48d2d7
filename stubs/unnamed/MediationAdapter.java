package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): an adapter of a mediated ad network; its class name is what the failure log shows. */
public interface MediationAdapter {
}
