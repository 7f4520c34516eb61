// Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads): only the members the app calls.
package com.google.android.gms.ads;

/**
 * Why an ad failed to show. The stand-in never fails, so only a test creates one.
 */
public class AdError {
}
