/*
 * Stand-in for the IronSource mediation SDK (com.ironsource.sdk:mediationsdk): its log channels,
 * written to logcat under the tag "IronSource".
 */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource", name() + ": " + message);
    }
}
