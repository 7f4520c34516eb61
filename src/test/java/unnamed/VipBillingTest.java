/*
 * Robolectric tests that start MainActivity, open the VIP popup through the home fragment's VIP
 * button and check what it shows, then check billing and entitlements. j14 drives the billing
 * singleton by hand: it sets week SKU details, clicks subscribe and feeds onPurchasesUpdated a
 * purchase signed with a freshly generated RSA key. The last tests check PurchaseSecurity against
 * such keys directly, and check how the activity's entitlement callbacks set the ad and VIP flags.
 * The popup lives in its own window, so popupView finds its views by reading WindowManagerGlobal's
 * root list through reflection. Most steps are followed by idle(), so that work posted to the main
 * looper runs before the asserts.
 */
package unnamed;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.MainActivity;
import com.dorridex.face.aging.furture.camera.ui.PrivacyActivity;
import com.dorridex.face.aging.furture.camera.ui.TermsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The VIP popup and billing/entitlements, then the signature and entitlement rules under them. */
@RunWith(RobolectricTestRunner.class)
public class VipBillingTest {

    /**
     * The tests sign exactly these bytes, so any change to the text, such as the product id swap
     * in the security test, must make verification fail.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"vip_week\",\"purchaseTime\":1,"
            + "\"purchaseState\":0,\"purchaseToken\":\"tok\",\"autoRenewing\":true,\"acknowledged\":false}";

    @After
    public void clearSku() { // the billing singleton outlives a test
        // Reset to null so that j14's first click, which expects no SKU details, does not see
        // details set by an earlier test.
        PlayBillingManager.Companion.getInstance().setWeekSkuDetails(null);
    }

    @Test
    public void j13_homeVipButtonShowsSubscribePopupWithAutoPlayingBannerAndLinks() {
        MainActivity activity = start();
        openVip(activity);
        assertEquals(View.VISIBLE, popupView(R.id.subscribe_layout).getVisibility());
        assertEquals(View.GONE, popupView(R.id.vip_layout).getVisibility());
        assertEquals("Weekly VIP", ((TextView) popupView(R.id.week_price_text)).getText().toString());
        ViewPager pager = (ViewPager) ((ViewGroup) popupView(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The banner moves on one page per two seconds of main-looper time: page 0 becomes 1 after
        // 2 s, then 2 after another 2 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());

        popupView(R.id.privacy_text).performClick();
        // getNextStartedActivity takes the oldest started intent off the queue, so the terms check
        // below sees only the intent its own click started.
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        popupView(R.id.terms_text).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j13_vipUserSeesVipLayout() {
        // This is set before start, so the popup built by the click already reads the user as VIP.
        AppPreferences.Companion.getInstance().setVip(true);
        openVip(start());
        assertEquals(View.VISIBLE, popupView(R.id.vip_layout).getVisibility());
        assertEquals(View.GONE, popupView(R.id.subscribe_layout).getVisibility());
    }

    @Test
    public void j14_unavailableBillingAndUnverifiablePurchaseLeaveAppUnpaid() throws Exception {
        MainActivity activity = start();
        // No Play billing service binds under Robolectric, so billing setup logs this under
        // "FaceAging" and no SKU details arrive.
        assertTrue(logged("Billing service unavailable on device."));
        assertNull(PlayBillingManager.Companion.getInstance().getWeekSkuDetails());
        openVip(activity);
        popupView(R.id.subscribe_button).performClick(); // no SKU details: nothing starts
        idle();
        // No toast means the click neither started a flow nor reported a failure.
        assertNull(ShadowToast.getLatestToast());

        // SKU details as Play would answer them, so the popup's own subscribe starts the flow with its callback.
        PlayBillingManager.Companion.getInstance().setWeekSkuDetails(weekSku());
        popupView(R.id.subscribe_button).performClick();
        idle();
        KeyPair pair = rsa();
        // The signing key is generated here and is not PurchaseSecurity.base64PublicKey, so
        // verification fails even though the response code below is OK.
        Purchase bought = new Purchase(PURCHASE, sign(pair, PURCHASE));
        PlayBillingManager.Companion.getInstance().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(bought));
        idle();

        // This toast comes from the popup's failure path, which shows that the purchase was
        // rejected rather than accepted.
        assertEquals("Subscription failed, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, popupView(R.id.subscribe_layout).getVisibility()); // onSuccess not run
        assertFalse(AppPreferences.Companion.getInstance().isVip());
        AdManager ads = AdManager.Companion.getInstance();
        assertFalse(ads.isVipRemoveAd() || ads.isRemoveAds() || ads.isAdRemoved());
    }

    @Test
    public void purchaseSecurityAcceptsOnlyDataSignedWithTheGivenKey() throws Exception {
        KeyPair pair = rsa();
        // NO_WRAP gives one-line base64, and the DEFAULT decode in verifyPurchase accepts it.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String sig = sign(pair, PURCHASE);
        assertTrue(PurchaseSecurity.verifyPurchase(key, PURCHASE, sig));
        // Changing the signed text, or signing with another key pair, must each give false.
        assertFalse(PurchaseSecurity.verifyPurchase(key, PURCHASE.replace("vip_week", "vip_year"), sig));
        assertFalse(PurchaseSecurity.verifyPurchase(key, PURCHASE, sign(rsa(), PURCHASE)));
        // Any key other than the signing pair's public key must fail, and that includes the key
        // the app ships.
        assertFalse(PurchaseSecurity.verifyPurchase("", PURCHASE, sig));
        assertFalse(PurchaseSecurity.verifyPurchase(PurchaseSecurity.base64PublicKey, PURCHASE, sig));
    }

    @Test
    public void entitlementCallbacksDriveAdFlagsAndVipState() {
        MainActivity activity = start();
        AdManager ads = AdManager.Companion.getInstance();
        AppPreferences vip = AppPreferences.Companion.getInstance();

        // updateSubState sets or clears all three flags together: vip-remove-ad, ad-removed and
        // VIP.
        activity.updateSubState(true);
        assertTrue(ads.isVipRemoveAd() && ads.isAdRemoved() && vip.isVip());
        activity.updateSubState(false);
        assertFalse(ads.isVipRemoveAd() || ads.isAdRemoved() || vip.isVip());

        // A true purchase state sets the same three flags as an active subscription.
        activity.updatePurchaseState("remove_ad", true);
        assertTrue(ads.isVipRemoveAd() && ads.isAdRemoved() && vip.isVip());
        assertFalse(ads.isRemoveAds()); // reads "remove_ad", which nothing writes
        activity.updatePurchaseState("", false);
        assertFalse(ads.isVipRemoveAd() || ads.isAdRemoved() || vip.isVip());
    }

    @Test
    public void skuDetailsEventRefreshesPopupPrice() throws Exception {
        openVip(start());
        PlayBillingManager.Companion.getInstance().setWeekSkuDetails(weekSku());
        // Code 14 is the "SKU details updated" event, so the open popup reformats its price texts
        // from the details set just above.
        EventBus.getDefault().post(new MessageEvent(14));
        idle();
        assertEquals("Weekly VIP $1.99", ((TextView) popupView(R.id.week_price_text)).getText().toString());
        assertTrue(((TextView) popupView(R.id.week_tip_text)).getText().toString().startsWith("$1.99 per week"));
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume to visible, and idle() then
        // runs the work it posted, such as billing setup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void openVip(MainActivity activity) {
        activity.findFragment(HomeFragment.class).getView().findViewById(R.id.iv_vip).performClick();
        idle();
    }

    /** Finds a view in the newest window root (the popup's) holding it. */
    @SuppressWarnings("unchecked")
    private static View popupView(int id) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The popup is added as a separate window, so only WindowManagerGlobal's private
            // mViews holds its root. The list is walked from the end, so the most recently added
            // window is searched first.
            List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), id);
                if (v != null) return v;
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure rather than an error.
            throw new AssertionError(e);
        }
        throw new AssertionError("popup not shown");
    }

    /** Walks the tree itself: BasePopup's decor proxy answers null to findViewById. */
    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        // The instanceof test runs each round, so a leaf view runs no iteration.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FaceAging")) {
            // Only an exact message match counts.
            if (msg.equals(item.msg)) return true;
        }
        return false;
    }

    private static SkuDetails weekSku() throws Exception {
        // Only productId, type and price are given; the price "$1.99" ends up in the popup's price
        // texts.
        return new SkuDetails("{\"productId\":\"vip_week\",\"type\":\"subs\",\"price\":\"$1.99\"}");
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // Each call makes a new 1024-bit pair, so a second call gives a key that does not match
        // the first.
        gen.initialize(1024);
        return gen.generateKeyPair();
    }

    private static String sign(KeyPair pair, String data) throws Exception {
        // SHA1withRSA here matches the algorithm verifyPurchase checks.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(pair.getPrivate());
        s.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
    }

    private static void idle() {
        // This runs main-looper tasks that fall due within one second of simulated time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
