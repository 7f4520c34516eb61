// Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads): only the members the app calls.
package com.google.android.gms.ads;

/**
 * Events of a full-screen (interstitial or rewarded) ad while it shows.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
