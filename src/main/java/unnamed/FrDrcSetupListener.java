package unnamed;

/**
 * The FR view's callback of TopicsResponseParser.processMeasurements: once the checked
 * measurements are processed, the finished folder fills the missing DRC versions (as the results
 * screen's ResponseCallback does) and the curves are drawn anew on the main thread; a run stopped
 * from outside, or a view that is gone, draws nothing.
 */
public final class FrDrcSetupListener implements SetupListener {
    public final FrOverlayFragment fragment;

    public FrDrcSetupListener(FrOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrcReady(OneDrcFolder folder, PlaybackStep status) {
        if (status == PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE || fragment.activity == null) {
            return;
        }
        new ResponseCallback(fragment.activity).onDrcReady(folder, status);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { // posted: createView calls this before it makes the plot
            if (fragment.isAdded()) {
                fragment.refreshFrPlot("FrDrcSetupListener.onDrcReady", false);
            }
        });
    }
}
