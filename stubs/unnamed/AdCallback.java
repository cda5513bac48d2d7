// Stand-in for the ads SDK's load callback (the ads SDK is not served): no ad is ever loaded, so it
// only hears why not.
package unnamed;

public interface AdCallback {
    void onAdFailedToLoad(String reason);
}
