/*
 * Builds a new ServiceBundle on every supply() call. It pulls one value from each stored provider
 * or holder, fifteen in all, and passes them positionally to the ServiceBundle constructor. The
 * constructor only stores its arguments, and nothing is cached here, so each call reflects
 * whatever the providers return at that moment.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements ExtendedCallback {

    public final ValueSupplier hyperSettingsProvider;
    public final ValueSupplier mediaStorageProvider;
    public final ValueSupplier yamlSettingsProvider;
    public final ValueSupplier keyHolderProvider;
    public final ValueSupplier queueStoreProvider;
    public final ValueSupplier dataCacheProvider;
    public final ValueSupplier idGeneratorProvider;
    public final ValueSupplier jsonItemFactoryProvider;
    public final ContextProvider contextProvider;
    public final ValueProvider runtimePrefsProvider;
    public final ValueSupplier fileQueueProvider;
    public final ValueSupplier httpQueueProvider;
    public final ValueSupplier localStoreProvider;
    public final ClockHolder clockHolder;
    public final ConfigHolder configHolder;

    /**
     * Arguments are stored as given with no null checks, so a null provider only fails when
     * supply() reaches it.
     */
    public ServiceFactory(
            ContextProvider contextProvider,
            ValueProvider runtimePrefsProvider,
            ValueSupplier fileQueueProvider,
            ValueSupplier jsonItemFactoryProvider,
            ValueSupplier hyperSettingsProvider,
            ValueSupplier mediaStorageProvider,
            ValueSupplier dataCacheProvider,
            ValueSupplier httpQueueProvider,
            ValueSupplier yamlSettingsProvider,
            ConfigHolder configHolder,
            ValueSupplier idGeneratorProvider,
            ClockHolder clockHolder,
            ValueSupplier keyHolderProvider,
            ValueSupplier queueStoreProvider,
            ValueSupplier localStoreProvider) {
        this.contextProvider = contextProvider;
        this.runtimePrefsProvider = runtimePrefsProvider;
        this.fileQueueProvider = fileQueueProvider;
        this.jsonItemFactoryProvider = jsonItemFactoryProvider;
        this.hyperSettingsProvider = hyperSettingsProvider;
        this.mediaStorageProvider = mediaStorageProvider;
        this.dataCacheProvider = dataCacheProvider;
        this.httpQueueProvider = httpQueueProvider;
        this.yamlSettingsProvider = yamlSettingsProvider;
        this.configHolder = configHolder;
        this.idGeneratorProvider = idGeneratorProvider;
        this.clockHolder = clockHolder;
        this.keyHolderProvider = keyHolderProvider;
        this.queueStoreProvider = queueStoreProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public final Object supply() {
        // Providers are queried in the same order as the ServiceBundle arguments, so any side
        // effects of the suppliers happen in that order on every call.
        Context context = this.contextProvider.getContext();
        RuntimePrefs runtimePrefs = this.runtimePrefsProvider.getValue();
        // ValueSupplier results are untyped and cast here; a supplier that returns another type
        // fails with ClassCastException at this point.
        FileQueue fileQueue = (FileQueue) this.fileQueueProvider.supply();
        JsonItemFactory jsonItemFactory = (JsonItemFactory) this.jsonItemFactoryProvider.supply();
        HyperSettings hyperSettings = (HyperSettings) this.hyperSettingsProvider.supply();
        MediaStorage mediaStorage = (MediaStorage) this.mediaStorageProvider.supply();
        DataCache dataCache = (DataCache) this.dataCacheProvider.supply();
        HttpQueue httpQueue = (HttpQueue) this.httpQueueProvider.supply();
        YamlSettings yamlSettings = (YamlSettings) this.yamlSettingsProvider.supply();
        // The config holder's context is wrapped in a new AppContextWrapper on every call instead
        // of being reused.
        ContextHolder contextHolder = this.configHolder.contextHolder;
        AppContextWrapper appContextWrapper =
                new AppContextWrapper(contextHolder.context);
        IdGenerator idGenerator = (IdGenerator) this.idGeneratorProvider.supply();
        // The clock source is read on each call, and its current value is passed to
        // MultiHolder.getLiteInstance.
        MultiHolder multiHolder = MultiHolder.getLiteInstance(this.clockHolder.source.get());
        KeyHolder keyHolder = (KeyHolder) this.keyHolderProvider.supply();
        QueueStore queueStore = (QueueStore) this.queueStoreProvider.supply();
        LocalStore localStore = (LocalStore) this.localStoreProvider.supply();
        // Every call returns a new bundle built from the values fetched just above, so two calls
        // never share a bundle object.
        return new ServiceBundle(
                context,
                runtimePrefs,
                fileQueue,
                jsonItemFactory,
                hyperSettings,
                mediaStorage,
                dataCache,
                httpQueue,
                yamlSettings,
                appContextWrapper,
                idGenerator,
                multiHolder,
                keyHolder,
                queueStore,
                localStore);
    }
}
