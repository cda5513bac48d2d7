/*
 * Builds one of several component types, chosen by switchId, each time supply is called, pairing a
 * value from contextProvider with the object held in dependency.provider. Each call creates a new
 * instance and calls contextProvider.supply again, so nothing is cached here. The two-argument
 * constructor fixes switchId at 0.
 */
package unnamed;

import android.content.Context;

// Creates the component selected by switchId from the held dependency and the supplied value.
public final class ProviderFactory implements ExtendedCallback {
	public final int switchId;
	public final ValueSupplier contextProvider;
	public final ProviderHolder2 dependency;

	public ProviderFactory(ProviderHolder2 dependency, ValueSupplier contextProvider) {
		this.switchId = 0;
		this.dependency = dependency;
		this.contextProvider = contextProvider;
	}

	/**
	 * Any switchId outside 0..5 falls into the default branch.
	 */
	public ProviderFactory(ValueSupplier contextProvider, ProviderHolder2 dependency, int switchId) {
		this.switchId = switchId;
		this.contextProvider = contextProvider;
		this.dependency = dependency;
	}
	
	@Override
	public final Object supply() {
		switch (switchId) {
		case 0: {
            // The casts rely on switchId matching the types held by dependency and produced by
            // contextProvider; a mismatch throws ClassCastException only when supply runs.
            ComponentConfig config = (ComponentConfig) this.dependency.provider;
            Object input = this.contextProvider.supply();
			return new ConfiguredComponent(config, 23, (ComponentInput) input);
		}
			
        case 1: {
            RequestSource source = (RequestSource) this.contextProvider.supply();
            RequestOptions options = (RequestOptions) this.dependency.provider;
			return new RequestComponent(source, options);
        }
			
		case 2: {
            Context context = (Context) this.contextProvider.supply();
            ContextOptions options = (ContextOptions) this.dependency.provider;
            SerialExecutor executor = ExecutorHolder.executor;
            // Fails before construction if the shared executor has not been set.
            NullChecks.requireNonNull(executor);
			return new ExecutorContextComponent(context, options, executor, 0);
		}
			
        case 3: {
            Context context = (Context) this.contextProvider.supply();
            ContextOptions options = (ContextOptions) this.dependency.provider;
	        // Case 3, case 5 and the default branch build the same ContextComponent class, told
	        // apart by the trailing 0, 1 or 2 and by the option type passed.
	        return new ContextComponent(context, options, 0);
        }
	        
        case 4: {
            Context context = (Context) this.contextProvider.supply();
            MapperOptions options = (MapperOptions) this.dependency.provider;
	        return new NativeAdMapperHolder(context, options);
        }
		
        case 5: {
            Context context = (Context) this.contextProvider.supply();
            ServiceGraph graph = (ServiceGraph) this.dependency.provider;
	        return new ContextComponent(context, graph, 1);
        }
	        
		default: {
            Context context = (Context) this.contextProvider.supply();
            ComponentOptions options = (ComponentOptions) this.dependency.provider;
            return new ContextComponent(context, options, 2);
		}
        }
	}
}
