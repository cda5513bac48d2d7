package unnamed;

/** Tells its listener the new playback rate (DispatchRunnable kind 21). */
public final class RateController {
    public interface RateListener {
        void onRateChanged(ScaledRate rate);
    }

    public final RateListener rateListener;

    public RateController(RateListener rateListener) {
        this.rateListener = rateListener;
    }
}
