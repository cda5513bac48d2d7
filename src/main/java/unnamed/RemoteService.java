/*
 * Binder interface for a remote factory of ad objects. Most methods take an ImageWrapper, a
 * RemoteAdRequest and an int, and return a remote proxy for one ad format; the interstitial,
 * search banner and instream creators also take an AdConfig and a name. The app open and native
 * creators take a name without a config.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface
{
    RemoteAppOpenAd createAppOpen(ImageWrapper wrapper, String name, RemoteAdRequest request, int i);

    RemoteNativeAd createNativeAd(ImageWrapper wrapper, String name, RemoteAdRequest request, int i);

    RemoteAdLoader createAdLoader(ImageWrapper wrapper, RemoteAdRequest request, int i);

    RemoteAdManager createInterstitial(ImageWrapper wrapper, AdConfig config, String name, RemoteAdRequest request, int i);

    RemoteAdManager createSearchBanner(ImageWrapper wrapper, AdConfig config, String name, RemoteAdRequest request, int i);

    RemoteAdManager createInstreamAd(ImageWrapper wrapper, AdConfig config, String name, RemoteAdRequest request, int i);

    OverlayAd createOverlay(ImageWrapper wrapper, int i);

    /**
     * Unlike the creators, this takes two wrappers and no request or int.
     */
    NativeAdViewDelegate connectPair(ImageWrapper wrapper, ImageWrapper other);

    RemoteRewardedAd createRewarded(ImageWrapper wrapper, RemoteAdRequest request, int i);

    RemoteMediaView createMediaView(ImageWrapper wrapper, RemoteAdRequest request, int i);

    /**
     * Needs only the wrapper.
     */
    RemoteVersionInfo getVersionInfo(ImageWrapper wrapper);

    BannerAd createBanner(ImageWrapper wrapper, RemoteAdRequest request, int i);
}
