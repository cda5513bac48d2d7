/*
 * Ad loader that never loads: every request logs that Google Play services is missing or out of
 * date, then posts an AdsTask of kind 2 holding this loader to the UI handler, so the follow-up
 * runs later on the UI thread rather than inside the call.
 */
package unnamed;

public final class LightweightAdsFallback extends AdLoaderStub {
    public final AdLoadListener listener;

    public LightweightAdsFallback(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void loadAds(AdRequestData request, int count) {
        AdsLogger.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        UiThreadUtil.handler.post(new AdsTask(2, this));
    }

    @Override
    public final void loadAd(AdRequestData request) {
        // A single-ad request goes through the batch path with a count of one, so it gets the same
        // log and post.
        loadAds(request, 1);
    }

    @Override
    public final String getAdapterName() {
        return null;
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final String getResponseInfo() {
        return null;
    }
}
