/*
 * Each network type change makes the holder's executor run TaskRunnable4 case 27 with the holder.
 * The networkType argument itself is not passed on.
 */
package unnamed;

/** The network type callback of a BandwidthEstimator (run through TaskRunnable4 case 27). */
public class Callback implements DataProcessorCallback {
    public final BandwidthEstimator estimator;
    public final WeakCallbackHolder holder;

    public Callback(BandwidthEstimator estimator, CallbackConfig config, java.util.concurrent.Executor executor) {
        this.estimator = estimator;
        this.holder = new WeakCallbackHolder(config, this, executor);
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        holder.executor.execute(new TaskRunnable4(27, holder));
    }
}
