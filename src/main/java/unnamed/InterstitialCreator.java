/*
 * Builds an interstitial object for one ad request in one of three ways: a NoOpInterstitial after
 * recording the fallback, one made by the factory's local ad factory, or one requested from a
 * RemoteService. The constructor captures the context, request, ad unit id and options, so every
 * path uses the same arguments.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

/**
 * Creates interstitial objects.
 *
 */
public final class InterstitialCreator extends FallbackCreator {

    public final Context context;

    public final AdRequestInfo request;

    public final String adUnitId;

    public final AdOptions options;

    public final DrcResult2 factory;

    public InterstitialCreator(DrcResult2 drcResult2, Context context, AdRequestInfo request, String adUnitId, AdOptions options) {
        this.context = context;
        this.request = request;
        this.adUnitId = adUnitId;
        this.options = options;
        // A null factory fails here with NullPointerException, not later in
        // createAdapterInterstitial.
        factory = Objects.requireNonNull(drcResult2);
    }

    @Override
    public final Object createInterstitial() {
        DrcResult2.recordFallback(context, "interstitial");
        return new NoOpInterstitial();
    }

    @Override
    public final Object createAdapterInterstitial() {
        // Throws ClassCastException if localFactory holds any other type.
        LocalAdFactory localFactory = (LocalAdFactory) factory.localFactory;
        Context context = this.context;
        AdRequestInfo request = this.request;
        String adUnitId = this.adUnitId;
        AdOptions options = this.options;
        return localFactory.newInterstitial(context, request, adUnitId, options, 2);
    }

    @Override
    public final Object createRemoteInterstitial(RemoteService remoteService) {
        // The context is wrapped in an ObjectWrapperFactory before it is handed to the remote
        // service.
        return remoteService.createSearchBanner(new ObjectWrapperFactory(context), request, adUnitId, options, 261710000);
    }
}
