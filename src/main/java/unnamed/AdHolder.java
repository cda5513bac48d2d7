package unnamed;

/** Holds the delegate of a native ad view. */
public final class AdHolder {
    public NativeAdViewDelegate delegate;
}
