package unnamed;

/** Receives the reward points that PluginLicenseChecker's timer counts up. */
public interface RewardPointsCallback {
    void onRewardPoints(int points);
}
