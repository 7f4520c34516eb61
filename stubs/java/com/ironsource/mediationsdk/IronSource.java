/*
 * Stand-in for the IronSource mediation SDK (com.ironsource.sdk:mediationsdk), which no registry
 * here serves: it only follows which activity is in the foreground.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

public class IronSource {

    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static void onResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        Log.d("IronSource", "onResume " + activity.getClass().getSimpleName());
    }

    /**
     * Forgets the activity only if it is the one last resumed.
     */
    public static void onPause(Activity activity) {
        if (resumedActivity.get() == activity) {
            resumedActivity.clear();
        }
        Log.d("IronSource", "onPause " + activity.getClass().getSimpleName());
    }
}
