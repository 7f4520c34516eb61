// Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads): only the members the app calls.
package com.google.android.gms.ads.initialization;

/**
 * State of the ad SDK after initialisation; the app reads nothing from it.
 */
public interface InitializationStatus {
}
