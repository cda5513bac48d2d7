// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): a request for the advertising id.
package unnamed;

public final class AdIdRequest {
}
