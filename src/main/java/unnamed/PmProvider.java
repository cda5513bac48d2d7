/*
 * Each get() call resolves the stored dependencies in a fixed order and passes them to a new
 * ProvidedService. Nothing is cached, so every call builds a fresh service and queries every
 * factory and supplier again. Some dependencies come from factories, some from suppliers whose
 * results are cast to the expected type, and five are wrapped through ValueSupplier.lazy instead
 * of being fetched. Three constructor arguments are stored under a wider field type and downcast
 * back in get().
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a {@link ProvidedService} from its injected dependencies.
 */
public final class PmProvider implements Callback {

    public final RootFactory rootFactory;
    public final BaseSupplier executorProvider;
    public final IndexedFactory indexedFactory;
    public final Callback callbackProvider;
    public final ChainFactory chainFactory;
    public final BaseSupplier configSupplier;
    public final BaseSupplier moduleSupplier;
    public final ValueSupplier lazyProviderA;
    public final ValueSupplier lazyProviderB;
    public final ValueSupplier lazyProviderC;
    public final ValueSupplier lazyProviderD;
    public final ValueSupplier lazyProviderE;
    public final ResolverFactory appConfig;
    public final BaseSupplier localConfigSupplier;
    public final BaseSupplier valueSupplier;
    public final BaseSupplier contextProvider;
    public final ValueSupplier requestConfigSupplier; 
    public final ValueSupplier listenerSupplier;
    public final BaseSupplier optionsSupplier;

    /**
     * Three parameters are narrower than their fields: moduleSupplier is a ConfigModule,
     * valueSupplier a ValueProvider and contextProvider a ContextProvider. The downcasts in get()
     * rely on this.
     */
    public PmProvider(RootFactory rootFactory, ValueSupplier executorProvider, IndexedFactory indexedFactory, Callback callbackProvider, ChainFactory chainFactory, 
                      BaseSupplier configSupplier, 
                      ConfigModule moduleSupplier, 
                      ValueSupplier lazyProviderA, 
                      ValueSupplier lazyProviderB, 
                      ValueSupplier lazyProviderC, 
                      ValueSupplier lazyProviderD, 
                      ValueSupplier lazyProviderE, 
                      ResolverFactory appConfig,
                      ValueSupplier localConfigSupplier, 
                      ValueProvider valueSupplier, 
                      ContextProvider contextProvider,
                      ValueSupplier requestConfigSupplier, 
                      ValueSupplier listenerSupplier, 
                      ValueSupplier optionsSupplier
    ) {
        this.rootFactory = rootFactory;
        this.executorProvider = executorProvider;
        this.indexedFactory = indexedFactory;
        this.callbackProvider = callbackProvider;
        this.chainFactory = chainFactory;
        this.configSupplier = configSupplier;
        this.moduleSupplier = moduleSupplier;
        this.lazyProviderA = lazyProviderA;
        this.lazyProviderB = lazyProviderB;
        this.lazyProviderC = lazyProviderC;
        this.lazyProviderD = lazyProviderD;
        this.lazyProviderE = lazyProviderE;
        this.appConfig = appConfig;
        this.localConfigSupplier = localConfigSupplier;
        this.valueSupplier = valueSupplier;
        this.contextProvider = contextProvider;
        this.requestConfigSupplier = requestConfigSupplier; 
        this.listenerSupplier = listenerSupplier;
        this.optionsSupplier = optionsSupplier;
    }

    @Override
    public final Object get() {
        RootConfig rootConfig = rootFactory.create();
        // Supplier results are untyped, so each cast assumes the supplier yields the expected
        // type; any other type throws ClassCastException when the service is built.
        Executor executor = (Executor) executorProvider.get();
        IndexedConfig indexedConfig = indexedFactory.create();
        CallbackConfig callbackConfig = (CallbackConfig) callbackProvider.get();
        ChainConfig chainConfig = chainFactory.create();
        SuppliedConfig suppliedConfig = (SuppliedConfig) configSupplier.get();
        // The cast cannot fail because the constructor only accepts a ConfigModule. The value is
        // read straight from its holder rather than through get().
        ModuleConfig moduleConfig = (ModuleConfig) ((ConfigModule) moduleSupplier).holder.value;
        // A null module value is rejected here, before the lazy wrappers and the later
        // dependencies are touched.
        Checks.checkNotNull(moduleConfig);
        LazyValue lazyA = ValueSupplier.lazy(lazyProviderA);
        LazyValue lazyB = ValueSupplier.lazy(lazyProviderB);
        LazyValue lazyC = ValueSupplier.lazy(lazyProviderC);
        LazyValue lazyD = ValueSupplier.lazy(lazyProviderD);
        LazyValue lazyE = ValueSupplier.lazy(lazyProviderE);
        ResolverFactory resolverFactory = this.appConfig;
        // ContextInfo pairs the context from appConfig's context source with the appId of a
        // settings object created anew on each call.
        Context context = ((ContextProvider) resolverFactory.contextSource).getContext();
        String appId = resolverFactory.settingsFactory.create().appId;
        ContextInfo contextInfo = new ContextInfo(context, appId);
        LocalConfig localConfig = (LocalConfig) localConfigSupplier.get();
        // Safe downcast, because the constructor only accepts a ValueProvider for this field.
        ProvidedValue providedValue = ((ValueProvider) valueSupplier).getValue();
        // Safe downcast, because the constructor requires a ContextProvider here; this context is
        // passed to the service separately from the one inside ContextInfo.
        Context context1 = ((ContextProvider) contextProvider).getContext();
        RequestConfig requestConfig = (RequestConfig) requestConfigSupplier.get();
        DelegatingListener2 listener = (DelegatingListener2) listenerSupplier.get();
        OptionsConfig options = (OptionsConfig) optionsSupplier.get();
        return new ProvidedService(
            rootConfig,
            executor,
            indexedConfig,
            callbackConfig,
            chainConfig,
            suppliedConfig,
            moduleConfig,
                lazyA, 
                lazyB, 
                lazyC, 
                lazyD,
                lazyE,
            contextInfo,
            localConfig,
            providedValue,
            context1,
            requestConfig,
            listener
        );
    }
}
