/*
 * Drives the main screen under Robolectric to check the home list, the banner, the gate that can
 * hold an action behind an interstitial, the unlock popup, house ads and the ad rules set by a
 * config. Before each test, the AdManager singleton is cleared by reflection, this instance
 * subscribes to EventBus so posted MessageEvent codes collect in codes, and a new MainActivity is
 * set up. Ad rules are changed through applyConfig, which calls AdManager's private config method
 * by reflection and then waits for the cool-down timers. Many callbacks are posted to the main
 * looper, so tests idle it after each click or config change before asserting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.manager.model.bean.Ad;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.model.bean.AdMob;
import com.dorridex.face.aging.furture.camera.ui.InfoActivity;
import com.dorridex.face.aging.furture.camera.ui.MainActivity;
import com.dorridex.face.aging.furture.camera.ui.fragment.FaceHomeFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home list, the AdMob banner, the action gate and unlock popup, house ads, and the ad rules under them. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAdsTest {
    /**
     * MessageEvent codes received while this instance is registered; the banner test expects 6 to
     * have arrived during start-up and 7 after setVipRemoveAd(true).
     */
    private final List<Integer> codes = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private FragmentManager fm;
    /**
     * Counts runs of the gate and popup callbacks; JUnit makes a new instance per test, so it
     * starts at 0 each time and a test reads it to tell whether a callback ran inside show or only
     * after the looper ran.
     */
    private int continued;

    /**
     * EventBus finds this method by its annotation once startApp registers the instance.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        codes.add(event.code);
    }

    /** AdManager lives for the whole JVM; each test gets a new one, as a freshly started app does. */
    @Before
    public void startApp() throws Exception {
        // The reset comes before registering and building the activity, so nothing started in this
        // test sees the previous test's AdManager.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Registered before setup so that codes posted while the activity starts, such as 6 in the
        // banner test, are captured.
        EventBus.getDefault().register(this);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the home fragment's views exist once the looper is idled.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        fm = main.getSupportFragmentManager();
        idle();
    }

    @After
    public void stopApp() {
        // EventBus's default instance outlives the test, so this instance is removed before the
        // activity is driven to destroyed.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    @Test
    public void homeListHasThreeEntriesAndAHouseAdRowThatOpensItsStorePage() {
        RecyclerView list = homeList();
        // Three feature rows plus the house-ad row, which comes last at position 3.
        assertEquals(4, list.getAdapter().getItemCount());
        String[] titles = {"Horoscope", "Old Me", "Love Match", "Cartoon Face"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], text(row(list, i), R.id.home_main_title));
        // Tapping the house-ad row is expected to start a view intent for its store page.
        click(row(list, 3));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.housead.cartoon", store.getDataString());
    }

    @Test
    public void homeEntriesPassTheGateToTheirScreensAndMoreOpensInfo() {
        RecyclerView list = homeList();
        Class<?>[] screens = {HoroscopeTabFragment.class, FaceHomeFragment.class, HoroscopePickFragment.class};
        // Rows 0, 1 and 2 each go through the gate; pop and idle finish the back transaction so
        // the next row is tapped from the home screen.
        for (int i = 0; i < 3; i++) {
            click(row(list, i));
            // The message prints the actual top fragment when its type is wrong.
            assertTrue(String.valueOf(main.getTopFragment()), screens[i].isInstance(main.getTopFragment()));
            main.pop();
            idle();
            assertTrue(main.getTopFragment() instanceof HomeFragment);
        }
        // The more button opens InfoActivity, checked by the class name in the next started
        // intent.
        click(main.findFragment(HomeFragment.class).getView().findViewById(R.id.iv_more));
        assertEquals(InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsInRlMainWithTheSpacerAndVipRemoveAdHidesBoth() {
        List<View> shown = new ArrayList<>();
        // Only visible AdViews count; after VIP removal the same view is expected to stay in
        // rlMain but turn GONE, as checked below.
        for (int i = 0; i < main.rlMain.getChildCount(); i++) {
            View child = main.rlMain.getChildAt(i);
            if (child instanceof AdView && child.getVisibility() == View.VISIBLE) shown.add(child);
        }
        assertEquals(1, shown.size());
        assertTrue(codes.contains(6));
        // tmp_view is the spacer in the home layout whose visibility is expected to follow the
        // banner's.
        View spacer = main.findFragment(HomeFragment.class).getView().findViewById(R.id.tmp_view);
        assertEquals(View.VISIBLE, spacer.getVisibility());

        // After the looper runs, the flag is expected to post code 7, hide the banner and the
        // spacer and clear isBannerShowing.
        AdManager.Companion.getInstance().setVipRemoveAd(true);
        idle();
        assertTrue(codes.contains(7));
        assertEquals(View.GONE, shown.get(0).getVisibility());
        assertEquals(View.GONE, spacer.getVisibility());
        assertFalse(AdManager.Companion.getInstance().isBannerShowing());
    }

    @Test
    public void bannerShowsAgainWhenTheMainScreenIsCreatedAnew() {
        // The second activity uses the same AdManager instance; stopApp later tears down this new
        // controller because the field is reassigned here.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        // Exactly one visible banner is expected in the new screen, even though AdManager already
        // showed one in the destroyed screen.
        int shown = 0;
        for (int i = 0; i < main.rlMain.getChildCount(); i++) {
            View child = main.rlMain.getChildAt(i);
            if (child instanceof AdView && child.getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void gateContinuesAtOnceWithoutAnAdAndAfterAShownOneIsClosed() throws Exception {
        // No config has been applied yet in this test, so the gate runs the callback synchronously
        // inside show.
        PopupManager.getInstance().show("start", fm, () -> continued++);
        assertEquals("config's 30 s cool-down: continues at once", 1, continued);
        // A zero-second interstitial cool-down, with a blocked version that the blocked-version
        // test shows does not block this build.
        applyConfig(0, "0.9.0");
        PopupManager.getInstance().show("ready", fm, () -> continued++);
        assertEquals("waits while the interstitial shows", 1, continued);
        // The count moves from 1 to 2 only once the looper is idled, not inside show.
        idle();
        assertEquals(2, continued);
    }

    @Test
    public void unlockPopupOnlyForNonVipAndCloseRunsTheCallbackOnce() throws Exception {
        // For a VIP, showUnlockDialog is expected to leave no visible close button in any window.
        AppPreferences.Companion.getInstance().setVip(true);
        PopupManager.getInstance().showUnlockDialog("vip", main, () -> continued++);
        idle();
        assertNull(popupView(R.id.btn_close));

        AppPreferences.Companion.getInstance().setVip(false);
        // register is the entry used for a non-VIP here; the popup must show with its close button
        // visible.
        PopupManager.getInstance().register("free", main, () -> continued++);
        idle();
        View close = popupView(R.id.btn_close);
        assertNotNull(close);
        // walk starts from the close button's root view, so it searches the popup's own window and
        // ignores isShown.
        assertEquals("no rewarded ad ready yet", View.GONE, walk(close.getRootView(), R.id.btn_watch_ad).getVisibility());
        click(close);
        // A second of looper time runs the close handling; the callback must have run exactly once
        // and no visible close button may remain.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, continued);
        assertNull(popupView(R.id.btn_close));
    }

    @Test
    public void houseAdsComeInDataOrderAndALateListenerFiresAtOnce() {
        AdLoader loader = AdLoader.getInstance();
        // Start-up has already initialised the loader, so setting a listener now calls it
        // synchronously, raising continued to 1 before any load.
        loader.setInitListener(() -> continued++);
        assertEquals(1, continued);
        List<String> names = new ArrayList<>();
        // Asks for two ads with false as the first argument; onFailure fails the test, so a failed
        // load cannot pass unnoticed.
        loader.loadAds(false, 2, new AdLoadCallback() {
            @Override
            public void onLoaded(List<Ad> ads) {
                for (Ad ad : ads) names.add(ad.getName() + "/" + ad.getPackageName());
            }

            @Override
            public void onFailure() {
                fail();
            }
        });
        idle();
        // Names and packages must both match, in the order of the house-ad data.
        assertEquals(List.of("Cartoon Face/com.example.housead.cartoon", "Palm Reader/com.example.housead.palm"), names);
    }

    @Test
    public void interstitialCoolDownLetsASecondGateRightAfterAShownAdContinueWithoutOne() throws Exception {
        // Sleeping 1.2 s in real time lets the one-second cool-down started by applyConfig expire,
        // so the first gate can show an ad.
        applyConfig(1, "0.9.0");
        Thread.sleep(1200);
        PopupManager.getInstance().show("first", fm, () -> continued++);
        // 0 here means the first gate is holding its callback while the interstitial shows.
        assertEquals(0, continued);
        idle();
        assertEquals(1, continued);
        // Right after that ad closes, the one-second cool-down is running again, so the second
        // gate goes from 1 to 2 synchronously inside show.
        PopupManager.getInstance().show("second", fm, () -> continued++);
        assertEquals(2, continued);
    }

    @Test
    public void blockedVersionSkipsAdMobInitAndEveryAd() throws Exception {
        // A config with a non-blocking version first, so rewarded ads load and canShowRewarded
        // gives a true baseline.
        applyConfig(0, "0.9.0");
        AdManager ads = AdManager.Companion.getInstance();
        assertTrue(ads.canShowRewarded());
        // rlMain's child count before blocking; applying the blocking config must add no banner
        // views.
        int banners = main.rlMain.getChildCount();
        applyConfig(0, "1.0.0");
        assertEquals("no AdMob init, no new banners", banners, main.rlMain.getChildCount());
        assertFalse(ads.canShowRewarded());
        assertFalse(ads.canShowRewardedInterstitial());
        // A blocked version also makes the gate continue synchronously, 0 to 1 inside show.
        PopupManager.getInstance().show("blocked", fm, () -> continued++);
        assertEquals(1, continued);
    }

    @Test
    public void eachRemoveAdsFlagStopsInterstitialsButRewardedStillPlays() throws Exception {
        applyConfig(0, "0.9.0");
        AdManager ads = AdManager.Companion.getInstance();
        // The three flags live in the "config" preferences file; each is set alone, checked and
        // cleared, so the next key starts with ads not removed.
        SharedPreferences prefs = main.getSharedPreferences("config", Context.MODE_PRIVATE);
        for (String key : new String[]{"remove_ad_new", "vip_remove_ad", "remove_ad"}) {
            prefs.edit().putBoolean(key, true).commit();
            assertTrue(key, ads.isAdRemoved());
            int before = continued;
            // With any one flag set, the gate continues synchronously, yet rewarded ads stay
            // available.
            PopupManager.getInstance().show(key, fm, () -> continued++);
            assertEquals(key, before + 1, continued);
            assertTrue(key, ads.canShowRewarded());
            prefs.edit().putBoolean(key, false).commit();
            assertFalse(key, ads.isAdRemoved());
        }
        // With remove_ad set, a rewarded show still reaches its reward callback once the looper
        // runs.
        prefs.edit().putBoolean("remove_ad", true).commit();
        int[] rewarded = {0};
        ads.showRewardedAd("removed", () -> rewarded[0]++);
        idle();
        assertEquals(1, rewarded[0]);
    }

    @Test
    public void rewardedFallsBackToAnInterstitialWhoseCloseCountsAsReward() throws Exception {
        applyConfig(0, "0.9.0");
        AdManager ads = AdManager.Companion.getInstance();
        for (int i = 0; i < 3; i++) ads.showRewardedAd("use up", null); // the three loaded units
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).runOneTask(); // each plays and closes; its reload stays queued
        Thread.sleep(100); // the 0 s rewarded cool-down reopens on its timer thread
        // All loaded rewarded units are used and their reloads have not run, so only the
        // rewarded-interstitial path remains.
        assertFalse(ads.canShowRewarded());
        assertTrue(ads.canShowRewardedInterstitial());
        RewardedCounts result = new RewardedCounts();
        ads.showRewardedAd("fallback", result);
        idle();
        // counts[2] is onRewarded, so the fallback interstitial's close must report exactly one
        // reward and nothing else.
        assertArrayEquals(new int[]{0, 0, 1}, result.counts);
    }

    @Test
    public void adsThatFailToShowTellTheirCallersTheyWereNotShown() throws Exception {
        applyConfig(0, "0.9.0");
        // The gate is expected to show this instance, whose content callback the test then fires
        // with a failure by hand.
        InterstitialAd interstitial = (InterstitialAd) firstLoaded("interstitialAds");
        PopupManager.getInstance().show("fails", fm, () -> continued++);
        // The failure must release the gate's callback, raising continued from 0 to 1 without
        // idling.
        interstitial.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError());
        assertEquals("the gate goes on", 1, continued);

        RewardedAd rewarded = (RewardedAd) firstLoaded("rewardedAds");
        RewardedCounts result = new RewardedCounts();
        AdManager.Companion.getInstance().showRewardedAd("fails", result);
        rewarded.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError());
        // Only onAdNotShown: one not-shown answer, no reward and no reward failure.
        assertArrayEquals(new int[]{1, 0, 0}, result.counts);
    }

    @Test
    public void homeLeftRightAfterItsHouseAdLoadsDoesNotCrash() {
        // A second activity, next to the one from startApp; it is destroyed after its house-ad row
        // arrives but before the 200 ms decoration runs.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // Unlike idle(), this runs only tasks already due without moving the clock, so the 200 ms
        // task stays queued until after destroy.
        shadowOf(Looper.getMainLooper()).idle(); // the ad row comes; its decoration waits 200 ms
        second.pause().stop().destroy();
        // Idling after destroy runs the delayed decoration against a destroyed screen; the test
        // passes as long as nothing throws.
        idle();
    }

    /** Hands AdManager a config as its Firestore read does (all ads on, both cool-downs in seconds). */
    private static void applyConfig(long insertSeconds, String blockedVersion) throws Exception {
        // insertSeconds is the interstitial cool-down; the rewarded cool-down is 0, and the
        // blocked-version list holds just the given version.
        AdMob config = new AdMob(true, true, true, insertSeconds, 0, new ArrayList<>(List.of(blockedVersion)), 0);
        // applyAdConfig is private, so it is looked up on the class and opened by reflection;
        // invoke wraps anything it throws in an InvocationTargetException.
        Method apply = AdManager.class.getDeclaredMethod("applyAdConfig", AdMob.class);
        apply.setAccessible(true);
        apply.invoke(AdManager.Companion.getInstance(), config);
        idle();
        Thread.sleep(100); // cool-down timers run on their own thread, in real time
        // The second idle runs whatever the timer threads posted back to the main looper during
        // the sleep.
        idle();
    }

    /** Counts each answer of a rewarded show: not shown, reward failed, rewarded. */
    private static class RewardedCounts implements RewardedShowCallback {
        /**
         * Index 0 is not shown, 1 reward failed, 2 rewarded; tests compare the whole array, so any
         * extra answer fails the assertion.
         */
        final int[] counts = new int[3];

        @Override
        public void onAdNotShown() {
            counts[0]++;
        }

        @Override
        public void onRewardFailed() {
            counts[1]++;
        }

        @Override
        public void onRewarded() {
            counts[2]++;
        }
    }

    /** The first ad that AdManager holds loaded in this map field. */
    private static Object firstLoaded(String field) throws Exception {
        Field ads = AdManager.class.getDeclaredField(field);
        ads.setAccessible(true);
        // Returns the first non-null value in the map's iteration order, or null when the map is
        // empty or holds only nulls.
        for (Object ad : ((Map<?, ?>) ads.get(AdManager.Companion.getInstance())).values()) if (ad != null) return ad;
        return null;
    }

    private RecyclerView homeList() {
        return main.findFragment(HomeFragment.class).getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list scrolls first and idle lets the layout pass run.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** BasePopup nests its content in Android's popup layer: walk every window root by hand. */
    @SuppressWarnings("unchecked")
    private static View popupView(int id) throws Exception {
        // WindowManagerGlobal is a hidden platform class, so it is reached by name; its mViews
        // list holds each window's root view.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // The list is copied before walking so a window added or removed meanwhile cannot disturb
        // the loop; the first visible match in list order is returned.
        for (View root : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
            View view = walk(root, id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private static View walk(View view, int id) {
        // Depth-first, parent before children; returns the first match even if it is hidden, so
        // callers check isShown themselves.
        if (view.getId() == id) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = walk(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** ButterKnife ignores clicks until the looper has run after the previous one. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Moves the main looper's clock one second ahead and runs each task due by then, so posts
        // delayed by up to a second also run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
