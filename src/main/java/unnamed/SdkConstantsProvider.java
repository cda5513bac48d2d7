/*
 * Supplies an SdkConstantsHandle built from the current context, an AppConfig taken from the given
 * supplier, the shared executor and a service call. The service call comes from AdsCore's service
 * loader. Each supply call creates the service again and invokes the named method, passing the
 * same MethodDescriptor twice.
 */
package unnamed;

import android.content.Context;

public final class SdkConstantsProvider implements ExtendedCallback<SdkConstantsHandle> {
    public final ContextProvider contextProvider;
    public final ValueSupplier constantsProvider;

    public SdkConstantsProvider(
            ContextProvider contextProvider,
            ValueSupplier constantsProvider) {
        this.contextProvider = contextProvider;

        this.constantsProvider = constantsProvider;

    }

    @Override
    public final SdkConstantsHandle supply() {
      Context context = contextProvider.getContext();
        AppConfig appConfig = (AppConfig) this.constantsProvider.supply();
        // ExecutorHolder.EXECUTOR must be set before supply runs; it is passed to Checks.verify
        // and then into the handle.
        PlaybackExecutor executor = ExecutorHolder.EXECUTOR;
        Checks.verify(executor);
        AdsCore core = AdsCore.INSTANCE;
        core.serviceLoader.createService(context, ThreadUtil.defaultHandler(), appConfig)
                .getClass();

        MethodDescriptor methodDescriptor = Methods.SDK_CONSTANTS_METHOD;
        ServiceCall serviceCall =
                core
                        .serviceLoader
                        .createService(context, ThreadUtil.defaultHandler(), appConfig)
                        .invoke("google.afma.sdkConstants.getSdkConstants", methodDescriptor, methodDescriptor);
        return new SdkConstantsHandle(
                context,
                serviceCall,
                ThreadUtil.defaultHandler(),
                executor);
    }
}
