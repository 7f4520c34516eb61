/*
 * Robolectric tests that drive the launch path, back handling on the home screen, the info screen
 * rows, the activity collector and the privacy and terms pages through real activities. Each test
 * builds its activities with Robolectric, advances the main looper by hand so posted delays and
 * click handlers run, and checks which intent a screen starts through its shadow. Clicks go
 * through click, which runs the looper after each one so the next click is accepted. Settings are
 * written and read in the "config" preferences that SpUtil uses.
 */
package com.dorridex.face.aging.furture.camera;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.dorridex.face.aging.furture.camera.ui.InfoActivity;
import com.dorridex.face.aging.furture.camera.ui.MainActivity;
import com.dorridex.face.aging.furture.camera.ui.PrivacyActivity;
import com.dorridex.face.aging.furture.camera.ui.SplashActivity;
import com.dorridex.face.aging.furture.camera.ui.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityCollector;
import unnamed.HomeFragment;
import unnamed.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, the info screen, the privacy and terms pages. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndInfoTest {

    @Test
    public void splashOpensMainWithHomeListAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 1900 ms and then 100 ms more pins the splash delay between 1.9 and 2 seconds:
        // nothing has started at 1900 ms, MainActivity has started by 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it starts the main screen.
        assertTrue(splash.isFinishing());

        // Main is built from the very intent the splash started, so whatever that intent carries
        // reaches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A second of looper time lets the home fragment attach and fill its list before it is
        // looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HomeFragment home = main.findFragment(HomeFragment.class);
        assertNotNull(home);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // Only a lower bound of three rows is checked, not an exact count.
        assertTrue(list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void firstBackOnHomeOnlyWarns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first back press on home shows the exit warning toast and leaves the activity
        // running; a second press is not exercised here.
        main.onBackPressed();
        assertEquals("Press again to exit the application", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void infoShowsVersionAndRowsOpenTheirPages() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The version label is "V " followed by the version name, here 1.0.0.
        assertEquals("V 1.0.0", ((TextView) info.findViewById(R.id.tv_ver_name)).getText().toString());

        click(info.findViewById(R.id.tv_rate));
        Intent store = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + info.getPackageName(), store.getDataString());
        // Tapping rate both opens the store page for this package and stores rate as true in the
        // "config" preferences.
        assertTrue(info.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("rate", false));

        click(info.findViewById(R.id.layout_feedback));
        // Feedback starts an ACTION_SENDTO intent; only its action is checked.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(info).getNextStartedActivity().getAction());
        click(info.findViewById(R.id.tv_privacy));
        assertEquals(PrivacyActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        click(info.findViewById(R.id.tv_service));
        assertEquals(TermsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDestroyedScreenLeavesTheCollector() {
        ActivityController<InfoActivity> controller = Robolectric.buildActivity(InfoActivity.class).setup();
        // The collector holds each created activity until it is destroyed, so the same instance
        // must be gone after the pause, stop, destroy sequence.
        assertTrue(ActivityCollector.activities.contains(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(ActivityCollector.activities.contains(controller.get()));
    }

    /** ButterKnife ignores clicks until the looper has run after the previous one. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rateRowHidesOnceTheResultScreenWasUsed() {
        // is_use_old must be stored before setup, since the rate row is expected to be gone right
        // after setup.
        SpUtil.INSTANCE.putBoolean("is_use_old", true);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.tv_rate).getVisibility());
    }

    @Test
    public void privacyAndTermsLoadTheirAssetPages() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView privacyView = privacy.findViewById(R.id.webview);
        // Each page loads a local asset through the android_asset scheme; the asset opens below
        // check that both files are present in the app's assets.
        assertEquals("file:///android_asset/html/privacy.html", shadowOf(privacyView).getLastLoadedUrl());
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        WebView termsView = terms.findViewById(R.id.webview);
        assertEquals("file:///android_asset/html/terms.html", shadowOf(termsView).getLastLoadedUrl());
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(context.getAssets().open("html/privacy.html"));
        assertNotNull(context.getAssets().open("html/terms.html"));
    }
}
