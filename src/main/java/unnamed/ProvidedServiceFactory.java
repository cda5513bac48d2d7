/*
 * Assembles a new ProvidedService from sixteen arguments on every supply() call. Fifteen come from
 * stored sources: most through supply(), the clock and session manager through two AdSessionModule
 * methods, the SDK factory straight from a holder's component, and the service-spec set from a
 * ListSuppliers. The serial executor comes from the static AdExecutors.serial instead. Providers
 * are re-invoked on each call, so whether two results share objects depends on those providers.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ProvidedServiceFactory implements ExtendedCallback {
    public final ValueSource contextProvider;
    public final ValueSource executorProvider;
    public final ValueSource scheduledExecutorProvider;
    /**
     * Unlike the other sources, these two modules are queried through provideClock and
     * provideSessionManager rather than supply().
     */
    public final AdSessionModule clockFactory;
    public final AdSessionModule signalFactory;
    public final ValueSource analyticsProvider;
    public final ValueSupplier serviceSpecProvider;
    public final ExtendedCallback viewProvider;
    public final ExtendedCallback webViewProvider;
    public final ValueSource companionStorageProvider;
    public final ValueSource displayContainerFactoryProvider;
    public final ValueSource adSdkFactoryProvider;
    public final ValueSource sdkFactoryHolder;
    public final ValueSupplier preFetcherProvider;
    public final ValueSupplier postProcessorProvider;
    public final ValueSource setProvider;

    /**
     * The fields use wider types, but supply() casts contextProvider, sdkFactoryHolder and
     * setProvider back to ContextProvider, SdkFactoryHolder and ListSuppliers. The fields are
     * final and this is the only constructor, so these parameter types are what make those casts
     * hold.
     */
    public ProvidedServiceFactory(ContextProvider contextProvider, ValueSupplier executorProvider,
                                  ValueSupplier scheduledExecutorProvider, AdSessionModule clockFactory, AdSessionModule signalFactory,
                                  ValueSupplier analyticsProvider, ValueSupplier serviceSpecProvider, ExtendedCallback viewProvider,
                                  ExtendedCallback webViewProvider, ValueSupplier companionStorageProvider, ValueSupplier displayContainerFactoryProvider,
                                  ValueSupplier adSdkFactoryProvider, SdkFactoryHolder sdkFactoryHolder, ValueSupplier preFetcherProvider,
                                  ValueSupplier postProcessorProvider, ListSuppliers setProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.scheduledExecutorProvider = scheduledExecutorProvider;
        this.clockFactory = clockFactory;
        this.signalFactory = signalFactory;
        this.analyticsProvider = analyticsProvider;
        this.serviceSpecProvider = serviceSpecProvider;
        this.viewProvider = viewProvider;
        this.webViewProvider = webViewProvider;
        this.companionStorageProvider = companionStorageProvider;
        this.displayContainerFactoryProvider = displayContainerFactoryProvider;
        this.adSdkFactoryProvider = adSdkFactoryProvider;
        this.sdkFactoryHolder = sdkFactoryHolder;
        this.preFetcherProvider = preFetcherProvider;
        this.postProcessorProvider = postProcessorProvider;
        this.setProvider = setProvider;
    }

    @Override
    public final Object supply() {
        Context context = ((ContextProvider) this.contextProvider).getContext();
        // Taken from the static field at call time, not from a provider, so every service built
        // here shares whatever executor that field holds at that moment.
        SerialExecutor serialExecutor = AdExecutors.serial;
        Preconditions.checkNotNull(serialExecutor);
        Executor ioExecutor = (Executor) executorProvider.supply();
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) scheduledExecutorProvider.supply();
        AdClock clock = clockFactory.provideClock();
        AdSessionManager sessionManager = signalFactory.provideSessionManager();
        AdPlaybackAnalytics adPlaybackAnalytics = (AdPlaybackAnalytics) analyticsProvider.supply();
        ServiceSpecService serviceSpecService = (ServiceSpecService) serviceSpecProvider.supply();
        View playerView = (View) viewProvider.supply();
        AdContainer adContainer = (AdContainer) webViewProvider.supply();
        CompanionAdStorage companionAdStorage = (CompanionAdStorage) companionStorageProvider.supply();
        AdDisplayContainerFactory adDisplayContainerFactory = (AdDisplayContainerFactory) displayContainerFactoryProvider.supply();
        AdSdkFactory imaSdkFactory = (AdSdkFactory) adSdkFactoryProvider.supply();
        // Read directly from the holder's component, so repeated calls pass the same sdkFactory
        // object as long as that component field is unchanged.
        SdkFactory sdkFactory = ((SdkFactoryHolder) sdkFactoryHolder).component.sdkFactory;
        SsaiAdsPreFetcher ssaiAdsPreFetcher = (SsaiAdsPreFetcher) preFetcherProvider.supply();
        SsaiAdsPostProcessor ssaiAdsPostProcessor = (SsaiAdsPostProcessor) postProcessorProvider.supply();
        // A fresh Set is requested from the ListSuppliers on every call.
        Set serviceSpecs = ((ListSuppliers) setProvider).supply();
        // Arguments are positional and must follow the ProvidedService constructor's order
        // exactly; a swap between parameters of compatible types would still compile.
        return new ProvidedService(context, serialExecutor, ioExecutor, scheduledExecutor, clock, sessionManager,
                adPlaybackAnalytics, serviceSpecService, playerView, adContainer, companionAdStorage,
                adDisplayContainerFactory, sdkFactory, ssaiAdsPreFetcher, ssaiAdsPostProcessor, serviceSpecs);
    }
}
