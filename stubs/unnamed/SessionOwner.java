// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): the owner of a measurement session.
package unnamed;

public final class SessionOwner {
}
