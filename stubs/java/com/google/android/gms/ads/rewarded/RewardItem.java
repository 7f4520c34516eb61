// Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads): only the members the app calls.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a user earned; the app reads nothing from it.
 */
public interface RewardItem {
}
