package unnamed;

/**
 * Outcome of AdManager.showRewardedAd: exactly one of the three is called. Only onRewarded must be
 * written, so a caller that acts on the reward alone can pass a lambda.
 */
public interface RewardedShowCallback {
    /** Neither a rewarded ad nor a standing-in interstitial could be shown. */
    default void onAdNotShown() {
    }

    /** The rewarded ad was closed before the reward was earned. */
    default void onRewardFailed() {
    }

    /** The user earned the reward. */
    void onRewarded();
}
