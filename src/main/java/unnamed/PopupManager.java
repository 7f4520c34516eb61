package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.dorridex.face.aging.furture.camera.ui.dialog.AwardTwoPopupwindow;

/**
 * The action gate. show/showOnSwitch/showBackDialog put an interstitial (AdManager, with its
 * config, cool-down and remove-ads rules) in front of an action and continue once it is closed,
 * or at once when none can show. register/showUnlockDialog lock a result page behind
 * AwardTwoPopupwindow unless the user is VIP: watching a rewarded ad or becoming VIP unlocks it,
 * closing it runs the callback (the caller leaves the page). The label is the ad position for
 * analytics.
 */
public class PopupManager {
    private static PopupManager instance;

    public static synchronized PopupManager getInstance() {
        if (instance == null) instance = new PopupManager();
        return instance;
    }

    public void show(String label, FragmentManager fragmentManager, PopupCallback callback) {
        AdManager.Companion.getInstance().showInterstitialAd(label, new InterstitialShowCallback() {
            @Override
            public void onAdNotShown() {
                callback.onContinue();
            }

            @Override
            public void onAdClosed() {
                callback.onContinue();
            }
        });
    }

    /**
     * Tab switches: the first switch since MainActivity started ("tablayout_count" is still 0)
     * goes through without an ad, later ones pass the interstitial gate.
     */
    public void showOnSwitch(String label, FragmentManager fragmentManager, PopupCallback callback) {
        if (SpUtil.INSTANCE.getInt("tablayout_count", 0) == 0) {
            callback.onContinue();
        } else {
            show(label, fragmentManager, callback);
        }
    }

    public void showBackDialog(String label, FragmentManager fragmentManager, PopupCallback callback) {
        show(label, fragmentManager, callback);
    }

    public void register(String label, Activity activity, PopupCallback onClose) {
        if (AppPreferences.Companion.getInstance().isVip()) return;
        AdManager adManager = AdManager.Companion.getInstance();
        // The watch-ad button shows only when a rewarded ad (or an interstitial standing in) can play.
        boolean canWatchAd = adManager.canShowRewarded() || adManager.canShowRewardedInterstitial();
        AwardTwoPopupwindow popup = new AwardTwoPopupwindow(activity, label, canWatchAd);
        popup.setIOnClickListener(onClose::onContinue);
        popup.showPopupWindow();
    }

    public void showUnlockDialog(String label, Activity activity, PopupCallback onClose) {
        register(label, activity, onClose);
    }
}
