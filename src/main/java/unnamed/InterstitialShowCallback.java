package unnamed;

/**
 * Outcome of AdManager.showInterstitialAd: exactly one of the two is called.
 */
public interface InterstitialShowCallback {
    /** No interstitial could be shown (no config, blocked version, ads removed, cool-down, none loaded). */
    void onAdNotShown();

    /** The interstitial was shown and the user closed it. */
    void onAdClosed();
}
