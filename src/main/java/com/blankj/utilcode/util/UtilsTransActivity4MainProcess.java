/*
 * Launches this transparent-activity subclass through the inherited start method. Each static
 * overload fills null for whichever of the activity and task it omits and names this class as the
 * target. It also supplies view-model creation extras built from this instance.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import unnamed.ViewModelCreationExtras;
import unnamed.ViewModelFactoryOwnerDefaults;

public class UtilsTransActivity4MainProcess extends UtilsTransActivity {

    public static void start(a adapter) {
        start(null, null, adapter, UtilsTransActivity4MainProcess.class);
    }

    public static void start(com.blankj.utilcode.util.c.a task, a adapter) {
        start(null, task, adapter, UtilsTransActivity4MainProcess.class);
    }

    public static void start(Activity activity, a adapter) {
        start(activity, null, adapter, UtilsTransActivity4MainProcess.class);
    }

    public static void start(Activity activity, com.blankj.utilcode.util.c.a task, a adapter) {
        start(activity, task, adapter, UtilsTransActivity4MainProcess.class);
    }

    @Override
    public ViewModelCreationExtras getDefaultViewModelCreationExtras() {
        return ViewModelFactoryOwnerDefaults.defaultCreationExtras(this);
    }
}
