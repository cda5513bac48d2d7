package unnamed;

/**
 * The "rewardPointsTimer" thread: one reward point each minute the app runs, reported to the
 * callback, until the thread is interrupted.
 */
public final class RewardPointsTimer implements Runnable {
    public RewardPointsCallback callback;
    public int points;

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(60000L);
            } catch (InterruptedException e) {
                return;
            }
            points++;
            if (callback != null) {
                callback.onRewardPoints(points);
            }
        }
    }
}
