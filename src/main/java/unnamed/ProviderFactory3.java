/*
 * Builds one of three objects from three providers, chosen by kind. Kind 0 gives a FileConfig,
 * kind 1 gives a PlaybackSink from one of two providers picked by an experiment flag, and any
 * other kind, such as the 2 set by the second constructor, gives a ConfigSource.
 */
package unnamed;

import java.io.File;

public final class ProviderFactory3
  implements ExtendedCallback
{
  public final ValueSupplier firstProvider;
  public final ValueSupplier secondProvider;
  public final ValueSupplier3 thirdProvider;
  public final int kind;
  
  public ProviderFactory3(ValueSupplier firstProvider, ValueSupplier secondProvider, Object thirdProvider, int kind) {
    this.kind = kind;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    // Throws ClassCastException at construction unless the third argument is a ValueSupplier3.
    this.thirdProvider = (ValueSupplier3) thirdProvider;
  }
  
  /**
   * Kind 2: the second argument lands in thirdProvider and supplies the Descriptor, and the third
   * lands in secondProvider and supplies the String.
   */
  public ProviderFactory3(ValueSupplier firstProvider, ValueSupplier thirdProvider, ValueSupplier secondProvider) {
    this.kind = 2;
    this.firstProvider = firstProvider;
    this.thirdProvider = thirdProvider;
    this.secondProvider = secondProvider;
  }
  
  @Override
  public final Object supply() {
    ValueSupplier first = this.firstProvider;
    ValueSupplier second = this.secondProvider;
    ValueSupplier3 third = this.thirdProvider;
    switch (this.kind) {
    case 0:
      return new FileConfig((File) first.supply(), 
        (FileOpener)second.supply(), 
        (TraceLogger)third.supply());
    case 1:
      DelegatingProvider firstLazy = ValueSupplier.unwrap(first);
      DelegatingProvider secondLazy = ValueSupplier.unwrap(second);
      ExperimentSettings experimentSettings = (ExperimentSettings)third.supply();
      boolean enabled = experimentSettings.isEnabled();
      DelegatingProvider chosen;
      // Flag on picks the second provider and flag off the first; only the chosen one's supply is
      // called here.
      if (true == enabled) {
        chosen = secondLazy;
      } else {
        chosen = firstLazy;
      }
      PlaybackSink sink = (PlaybackSink) chosen.supply();
      GlobalLifecycle.checkNotNull(sink);
      return sink;
    }
    return new ConfigSource((Dispatcher)first.supply(), 
      (Descriptor)third.supply(), 
      (String)second.supply());
  }
}
