// Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads): only the members the app calls.
package com.google.android.gms.ads;

/**
 * Why an ad failed to load. The stand-in's loads always succeed.
 */
public class LoadAdError extends AdError {
}
