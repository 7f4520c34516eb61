// Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads): only the members the app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
