/*
 * Gives an AdLoaderTask three ways to get an ad object, all from the context, size, unit id and
 * options stored at construction. One uses the broker's ad manager creator. One goes through a
 * given client API. The third records a "banner" fallback and returns an EmptyAdManager.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class BannerAdRequest extends AdLoaderTask {
    public final AdClientBroker clientFactory;
    public final Context context;
    public final AdSizeConfig adSize;
    public final String adUnitId;
    public final AdOptions options;

    public BannerAdRequest(AdClientBroker clientFactory, Context context, AdSizeConfig adSize, String adUnitId, AdOptions options) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.options = options;
        // Only clientFactory is checked for null; the other arguments are stored as given.
        Objects.requireNonNull(clientFactory);
        this.clientFactory = clientFactory;
    }

    @Override
    public final Object createAdView() {
        // The broker's adManagerCreator field is cast to AdManagerCreator before use.
        return ((AdManagerCreator) this.clientFactory.adManagerCreator).createAdManager(this.context, this.adSize, this.adUnitId, this.options, 1);
    }

    @Override
    public final Object checkBannerSupport() {
        AdClientBroker.recordFallback(this.context, "banner");
        return new EmptyAdManager();
    }

    @Override
    public final Object createAdViewWith(AdClientApi clientApi) {
        // The context is wrapped in an ObjectWrapperFactory for the client API call instead of
        // being passed directly.
        return clientApi.createInterstitial(new ObjectWrapperFactory(this.context), this.adSize, this.adUnitId, this.options, 261710000);
    }
}
