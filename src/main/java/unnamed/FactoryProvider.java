/*
 * Builds one of four objects on each supply() call, chosen by kind, from a dependency taken from
 * the module and a value taken from the provider. Kind 0 gives a SessionSource, 1 a ResourceCache,
 * 2 a MetricsReporter, and any other kind a ScopedSet around a new empty HashSet. Every call
 * constructs a new instance, and nothing is cached.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

public final class FactoryProvider implements ExtendedCallback {
  public final int kind;
  public final ValueSupplier3 provider;
  public final ModuleHolder module;

  public FactoryProvider(ModuleHolder module, ValueSupplier3 provider, int kind) {
    this.kind = kind;
    this.module = module;
    this.provider = provider;
  }

  /**
   * Sets the same fields as the other constructor, with the arguments in a different order.
   */
  public FactoryProvider(ValueSupplier sb, ModuleHolder module, int kind) {
    this.kind = kind;
    this.provider = sb;
    this.module = module;
  }

  @Override
  public final Object supply() {
    switch (kind) {
      case 0: {
        // Kind 0 casts the provider to ModuleId, so that kind only works when the provider is one.
        Dependency dependency = this.module.get();
        Identity identity = ((ModuleId) this.provider).supply();
        return new SessionSource(dependency, identity);
      }
      case 1: {
        Context context = (Context) this.provider.supply();
        return new ResourceCache(context, this.module.get());
      }
      case 2: {
        Dependency dependency = this.module.get();
        MetricsSink sink = (MetricsSink) this.provider.supply();
        return new MetricsReporter(dependency, sink);
      }
      default: {
        Context context = (Context) this.provider.supply();
        Dependency dependency = this.module.get();
        return new ScopedSet(context, new HashSet<>(), dependency);
      }
    }
  }
}
