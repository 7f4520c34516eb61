/*
 * Shows Google Mobile Ads banners, interstitials and rewarded ads from three fixed lists of unit
 * ids, driven by a config document read from Firestore. init stores the activity, container and
 * preferences, then fetches the config; unless the app's version is blocked, the SDK is
 * initialized and every unit of each enabled format starts loading. Loaded ads sit in per-format
 * insertion-ordered maps keyed by unit id, where a null value means that unit has nothing ready;
 * showing takes the first non-null entry and nulls it, and dismissal reloads that unit. Cooldown
 * timers gate when a full-screen ad may show again, and failed loads retry every 5 seconds per
 * unit. Each show request stores one caller callback, which is notified once and then cleared.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import com.dorridex.face.aging.furture.camera.model.bean.AdMob
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.ironsource.mediationsdk.IronSource
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class AdManager {
    companion object {
        /**
         * Each id gets its own AdView, but the rotation order in bannerAds follows the order in
         * which units first load, not the order of this list.
         */
        private val bannerAdUnitIds = listOf(
            "YOUR_BANNER_AD_UNIT_ID_1",
            "YOUR_BANNER_AD_UNIT_ID_2",
            "YOUR_BANNER_AD_UNIT_ID_3"
        )
        /**
         * Each id is loaded once the SDK is ready; its key enters interstitialAds on its first
         * load result, success or failure, and that order decides which ad showInterstitial picks.
         */
        private val interstitialAdUnitIds = listOf(
            "YOUR_INTERSTITIAL_AD_UNIT_ID_1",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_2",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_3"
        )
        /**
         * Loaded at SDK start like the interstitial ids; the key order in rewardedAds comes from
         * the first load result of each unit.
         */
        private val rewardedAdUnitIds = listOf(
            "YOUR_REWARDED_AD_UNIT_ID_1",
            "YOUR_REWARDED_AD_UNIT_ID_2",
            "YOUR_REWARDED_AD_UNIT_ID_3"
        )
        /**
         * The getter creates the manager on first read, so reading instance never yields null, and
         * the private setter means no caller can replace it.
         */
        var instance: AdManager? = null
            get() {
                if (field == null) {
                    field = AdManager()
                }
                return field
            }
            private set

        /**
         * The !! cannot fail, because the instance getter fills the field before returning it.
         */
        fun requireInstance(): AdManager {
            return instance!!
        }
    }

    /**
     * Set by init. The load methods skip their request while it is null, but the show paths and
     * banner creation dereference it with !!.
     */
    private var activity: Activity? = null
    /**
     * Every banner AdView is added to this container; addBannerView does nothing while it is null.
     */
    private var bannerContainer: RelativeLayout? = null
    /**
     * Assigned only in init, so the ad-removal getters and setters throw
     * UninitializedPropertyAccessException if called before init.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Stays null until the Firestore fetch succeeds, and every canShow check returns false while
     * it is null.
     */
    private var adMob: AdMob? = null

    // 定时器
    private var interstitialTimer: Timer? = null
    /**
     * Each cooldown timer flips its ready flag to true after the configured offset; rescheduling
     * cancels the previous timer, so only one countdown is pending per format.
     */
    private var rewardedTimer: Timer? = null
    /**
     * Fires once, 10 seconds after SDK start, and sets initDelayDone.
     */
    private var initDelayTimer: Timer? = null

    // 状态
    private var interstitialReady = false
    /**
     * Cleared on the calling thread when a cooldown restarts and set to true from the Timer's
     * background thread when the offset ends.
     */
    private var rewardedReady = false
    private var initDelayDone = false
    /**
     * Unit id of the banner made visible by showNextBanner; null means no banner is on screen,
     * which is what isBannerShowing reports.
     */
    var currentBannerUnitId: String? = null
    //reward
    private var rewardEarned = false

    // Interstitial 专用 Callback 引用 / reward专用之类
    private var interstitialCallback: InterstitialShowCallback? = null
    /**
     * Only the latest caller is held: a second show request before the first result arrives
     * replaces the stored callback without notifying the earlier one.
     */
    private var rewardedCallback: RewardedShowCallback? = null

    // 广告列表
    private var rewardedAds: MutableMap<String?, RewardedAd?> = LinkedHashMap()
    /**
     * A key mapped to null means the unit has been tried but has no ad ready, for example after a
     * failed load or right after its ad was shown.
     */
    private var interstitialAds: MutableMap<String?, InterstitialAd?> = LinkedHashMap()
    /**
     * A key is added only when that unit's first banner load succeeds; later reloads keep its
     * position, and the slot is null while the view is hidden or reloading.
     */
    private var bannerAds: MutableMap<String?, AdView?> = LinkedHashMap()

    /**
     * Always true, so isAdRemoved decides only from the stored preference flags.
     */
    private val useRemoveAdPrefs = true

    /**
     * Holds the position from the most recent show call; handleRewardedResult logs results under
     * it, so a newer call changes how an earlier ad's result is attributed.
     */
    private var adPosition = "unknown"

    // 定时器重试
    private val bannerRetryTimers: MutableMap<String?, Timer?> = LinkedHashMap()
    private val interstitialRetryTimers: MutableMap<String?, Timer?> = LinkedHashMap()
    private val rewardedRetryTimers: MutableMap<String?, Timer?> = LinkedHashMap()

    /**
     * Must run before any other public method. Ads appear only after both the Firestore fetch and
     * SDK initialization finish, so shows requested right after init fail their checks and notify
     * onAdNotShown.
     */
    fun init(context: Activity, contentView: RelativeLayout) {
        activity = context
        bannerContainer = contentView

        // This private "config" preferences file holds the ad-removal flags read by isAdRemoved.
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE)

        // 获取广告配置
        fetchAdConfig()
    }

    private fun fetchAdConfig() {
        logMessage("获取AdConfig")
        // Reads the document "admob" in collection "ad". Only a success listener is attached, so
        // if the fetch fails nothing loads and adMob stays null.
        FirebaseFirestore.getInstance()
            .collection("ad")
            .document("admob")
            .get()
            .addOnSuccessListener { snapshot: DocumentSnapshot? ->
                val config = snapshot?.toObject(
                    AdMob::class.java
                    )
                logMessage("获取AdConfig成功：$config")
                applyAdConfig(config!!)
            }
    }

    private fun applyAdConfig(config: AdMob) {
        // Stored before the version check, so that for a blocked version the canShow checks can
        // still read the block list and return false.
        adMob = config

        if (config.block_ad_version_name.contains(AppHelper.getVersionName(activity))) {
            logMessage("该版本不显示广告")
            return
        }

        initAdMob(config)
    }

    private fun initAdMob(config: AdMob) {
        logMessage("开始初始化AdMob SDK")
        // The SDK calls back once it is ready, and only then do loads start.
        MobileAds.initialize(activity!!) { onInitializationComplete(config) }
    }

    private fun onInitializationComplete(config: AdMob) {
        logMessage("AdMob SDK 初始化完成")

        // Each format's show flag gates its initial loads; with a flag off, that format's map
        // stays empty and its canShow check fails.
        if (config.isShow_insert_ad) {
            for (id in interstitialAdUnitIds) {
                loadInterstitialAd(id)
            }
        }

        if (config.isShow_rewarded_ad) {
            for (id in rewardedAdUnitIds) {
                loadRewardedAd(id)
            }
        }

        if (config.isShow_banner) {
            for (id in bannerAdUnitIds) addBannerView(id)
        }

        // Starting the cooldowns here means the first rewarded or interstitial ad can show only
        // after its offset; for example insert_ad_offset_time = 30 makes interstitials wait 30
        // seconds after SDK start.
        scheduleRewarded()
        scheduleInterstitial()
        scheduleInitDelay()
    }

    /**
     * Restarted at SDK start, after an interstitial is dismissed and after a rewarded success, so
     * after each of those the next interstitial waits the full offset.
     */
    private fun scheduleInterstitial() {
        interstitialReady = false
        if (interstitialTimer != null) interstitialTimer!!.cancel()
        interstitialTimer = Timer()
        interstitialTimer!!.schedule(object : TimerTask() {
            override fun run() {
                interstitialReady = true
            }
        }, adMob!!.insert_ad_offset_time * 1000L)
    }

    private fun scheduleRewarded() {
        rewardedReady = false
        if (rewardedTimer != null) rewardedTimer!!.cancel()
        rewardedTimer = Timer()
        rewardedTimer!!.schedule(object : TimerTask() {
            override fun run() {
                rewardedReady = true
            }
        }, adMob!!.rewarded_ad_offset_time * 1000L)
    }

    private fun scheduleInitDelay() {
        if (initDelayTimer != null) initDelayTimer!!.cancel()
        initDelayTimer = Timer()
        initDelayTimer!!.schedule(object : TimerTask() {
            override fun run() {
                initDelayDone = true
            }
        }, 10000L)
    }

    /**
     * Uses the full screen width in dp, not the container width, and asks for an anchored adaptive
     * size for the current orientation.
     */
    private fun getAdaptiveBannerSize(): AdSize {
        val display = activity!!.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // For example, 1080 px / 2.75 = 392 dp, which the adaptive banner size needs.
        val screenWidthDp = (outMetrics.widthPixels / outMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity!!, screenWidthDp)
    }
    /**
     * 隐藏当前展示中的系统 Banner 广告
     */
    fun hideCurrentBanner() {
        // The slot is reloaded after hiding; when that load succeeds, showBannerIfNeeded shows a
        // banner again unless ads are removed, so hiding alone is temporary.
        val bannerId = currentBannerUnitId
        if (bannerId != null) {
            val adView = bannerAds[bannerId]
            if (adView != null) {
                adView.visibility = View.GONE
                loadBannerAd(adView)
            }
            // Nulling the slot keeps the key's order but makes hasLoadedBanner and the show paths
            // skip this view until its reload succeeds.
            bannerAds[bannerId] = null
            currentBannerUnitId = null
            // Posted only when a banner was current; with no current banner this method does
            // nothing.
            EventBus.getDefault().post(MessageEvent(7))
        }
    }

    fun addBannerView(unitId: String?) {
        // Empty ids are ignored; for a non-empty id the view is created at once and stays hidden
        // until showNextBanner makes it visible.
        if (TextUtils.isEmpty(unitId)) return
        if (bannerContainer == null) return

        val adView = AdView(activity!!)
        adView.adUnitId = unitId!!
        adView.adSize = getAdaptiveBannerSize()
        val height = adView.adSize?.height
        if (height != null) {
            // Converts the banner height from dp to whole pixels with rounding: 50 dp at density
            // 2.75 gives 137.5 + 0.5 = 138 px.
            setBannerHeight((height * activity!!.resources.displayMetrics.density + 0.5f).toInt())
            adView.visibility = View.GONE
        }
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Bottom-centred in the container.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // All banner views sit at the same bottom-centre spot of the container; since only the
        // current one is VISIBLE, they do not overlap on screen.
        bannerContainer!!.addView(adView, params)
        loadBannerAd(adView)
    }

    private fun loadBannerAd(adView: AdView) {
        logMessage("loadBannerAd " + adView.adUnitId)
        val adRequest = AdRequest.Builder().build()
        if (activity != null) {
            // Posted to the UI thread because retry timers call this method from a Timer
            // background thread.
            activity!!.runOnUiThread { loadBannerAdOnUi(adView, adRequest) }
        }
    }

    /**
     * The listener is replaced on each reload, and each one captures the same AdView.
     */
    private fun loadBannerAdOnUi(adView: AdView, adRequest: AdRequest) {
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                logMessage("BannerAd onAdLoaded " + adView.adUnitId)
                // The first success adds the unit to bannerAds; later successes refill its slot in
                // its original place.
                bannerAds[adView.adUnitId] = adView
                showBannerIfNeeded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logMessage("BannerAd onAdFailedToLoad " + adView.adUnitId + ": " + error)
                // A failed load leaves the slot unchanged and asks for another load in 5 seconds.
                retryBannerLoad(adView)
            }

            override fun onAdOpened() {
                logMessage("BannerAd onAdOpened " + adView.adUnitId)
            }

            override fun onAdClicked() {
                logMessage("BannerAd onAdClicked " + adView.adUnitId)
            }

            override fun onAdClosed() {
                logMessage("BannerAd onAdClosed " + adView.adUnitId)
                // Runs when the user returns from the ad; the slot is cleared and reloaded, and if
                // a banner is current, rotation may switch to an earlier loaded unit.
                bannerAds[adView.adUnitId] = null
                loadBannerAd(adView)
                if (currentBannerUnitId != null) showNextBanner()
            }

            override fun onAdImpression() {
                logMessage("BannerAd onAdImpression " + adView.adUnitId)
            }
        }
    }

    /**
     * Called from the load listener; the retry timer fires on a background thread and loadBannerAd
     * posts the load back to the UI thread.
     */
    private fun retryBannerLoad(adView: AdView) {
        val oldTimer = bannerRetryTimers[adView.adUnitId]
        if (oldTimer != null) oldTimer.cancel()
        bannerRetryTimers[adView.adUnitId] = Timer()
        bannerRetryTimers[adView.adUnitId]!!
            .schedule(object : TimerTask() {
                override fun run() {
                    loadBannerAd(adView)
                }
            }, 5000L)
    }

    private fun loadInterstitialAd(unitId: String?) {
        logMessage("loadInterstitialAd $unitId")
        // Empty ids are dropped; otherwise the load is posted to the UI thread, because retries
        // arrive from Timer threads.
        if (TextUtils.isEmpty(unitId)) return
        val adRequest = AdRequest.Builder().build()
        if (activity != null) {
            activity!!.runOnUiThread { loadInterstitialOnUi(unitId!!, adRequest) }
        }
    }

    /**
     * Failure stores null, which adds the key on a first attempt, and schedules a retry, so a
     * failing unit keeps retrying every 5 seconds until a load succeeds or onDestroy cancels the
     * timer.
     */
    private fun loadInterstitialOnUi(unitId: String, adRequest: AdRequest) {
        InterstitialAd.load(activity!!, unitId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    logMessage("InterstitialAd onAdFailedToLoad $unitId: $error")
                    interstitialAds[unitId] = null
                    retryInterstitialLoad(unitId)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    logMessage("InterstitialAd onAdLoaded $unitId: $interstitialAd")
                    interstitialAds[unitId] = interstitialAd
                }
            })
    }

    /**
     * Cancelling the previous timer keeps a single pending retry per unit even if failures
     * overlap.
     */
    private fun retryInterstitialLoad(unitId: String?) {
        val oldTimer = interstitialRetryTimers[unitId]
        if (oldTimer != null) oldTimer.cancel()
        interstitialRetryTimers[unitId] = Timer()
        interstitialRetryTimers[unitId]!!
            .schedule(object : TimerTask() {
                override fun run() {
                    loadInterstitialAd(unitId)
                }
            }, 5000L)
    }

    private fun loadRewardedAd(unitId: String?) {
        logMessage("loadRewardedAd $unitId")
        // Same flow as loadInterstitialAd: empty ids are ignored and the load is posted to the UI
        // thread.
        if (TextUtils.isEmpty(unitId)) return
        val adRequest = AdRequest.Builder().build()
        if (activity != null) {
            activity!!.runOnUiThread { loadRewardedOnUi(unitId!!, adRequest) }
        }
    }

    /**
     * Success stores the ad for showRewarded; failure nulls the slot and retries 5 seconds later.
     */
    private fun loadRewardedOnUi(unitId: String, adRequest: AdRequest) {
        RewardedAd.load(activity!!, unitId, adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    logMessage("RewardedAd onAdFailedToLoad $unitId: $error")
                    rewardedAds[unitId] = null
                    retryRewardedLoad(unitId)
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    logMessage("RewardedAd onAdLoaded $unitId: $rewardedAd")
                    rewardedAds[unitId] = rewardedAd
                }
            })
    }

    /**
     * One pending retry per unit, as for interstitials.
     */
    private fun retryRewardedLoad(unitId: String) {
        val oldTimer = rewardedRetryTimers[unitId]
        if (oldTimer != null) oldTimer.cancel()
        rewardedRetryTimers[unitId] = Timer()
        rewardedRetryTimers[unitId]!!.schedule(object : TimerTask() {
            override fun run() {
                loadRewardedAd(unitId)
            }
        }, 5000L)
    }

    private fun showBannerIfNeeded() {
        // Runs after each banner load; it shows a banner only when none is current, so new loads
        // never replace a visible banner here.
        if (canShowBanner() && currentBannerUnitId == null) showNextBanner()
    }

    private fun showNextBanner() {
        // Walks keys in first-load order and stops at the current unit, so only an earlier loaded
        // unit can replace it. Example: keys A, B, C with C current and A loaded: C is hidden,
        // reloaded and nulled, then A is shown. With A current the loop stops at once; with none
        // current the first loaded unit is shown.
        if (!hasLoadedBanner()) return
        for (unitId in bannerAds.keys) {
            if (currentBannerUnitId != null && unitId == currentBannerUnitId) break
            if (bannerAds[unitId] == null) continue

            if (currentBannerUnitId != null && bannerAds[currentBannerUnitId] != null) {
                logMessage("移除之前已展示的Banner $currentBannerUnitId")
                bannerAds[currentBannerUnitId]!!.visibility = View.GONE
                loadBannerAd(bannerAds[currentBannerUnitId]!!)
                bannerAds[currentBannerUnitId] = null
                currentBannerUnitId = null
            }
            logMessage("展示Banner成功 $unitId")
            bannerAds[unitId]!!.visibility = View.VISIBLE
            currentBannerUnitId = unitId
            // Posted each time a banner becomes current.
            EventBus.getDefault().post(MessageEvent(6))
            break
        }
    }

    /**
     * 展示插页广告
     *
     * @param adPosition       广告位统计位置
     * @param originalCallback 原始的回调函数
     */
    fun showInterstitialAd(
        adPosition: String, originalCallback: InterstitialShowCallback?
    ) {
        // The callback and position are stored before the check, so on the fail path
        // cancelInterstitialCallback notifies this caller with onAdNotShown.
        this.interstitialCallback = originalCallback
        this.adPosition = adPosition
        if (canShowInterstitial()) {
            // These events are logged as soon as show() has been called, before the SDK reports
            // that the ad was shown, failed or was dismissed.
            showInterstitial(false)
            val map: MutableMap<String, String> = HashMap()
            map["day"] = DateTagManager.getInstance().dateAndDayTag
            map["adPosition"] = adPosition
            AppHelper.logEvent(activity, "showad_success", map)
            AppHelper.logEvent(activity, "showad_complete", map)
            AppHelper.logEvent(activity, "showInterstitial_success", map)
        } else {
            val map: MutableMap<String, String> = HashMap()
            map["day"] = DateTagManager.getInstance().dateAndDayTag
            map["adPosition"] = adPosition
            AppHelper.logEvent(activity, "showInterstitial_fail", map)
            cancelInterstitialCallback()
        }
    }
    /**
     * 检查当前条件下是否允许展示插页广告
     */
    private fun canShowInterstitial(): Boolean {
        // Every check must pass: config present, version not blocked, interstitials enabled, ads
        // not removed, cooldown over, and at least one interstitial loaded.
        if (adMob == null) return false
        if (adMob!!.block_ad_version_name.contains(AppHelper.getVersionName(activity))) return false
        if (!adMob!!.isShow_insert_ad) return false
        if (isAdRemoved()) return false
        if (!interstitialReady) return false
        return hasLoadedInterstitial()
    }

    /**
     * 展示奖励广告
     *
     * @param adPosition       广告位统计位置
     */
    fun showRewardedAd(
        adPosition: String, originalCallback: RewardedShowCallback?
    ) {
        // showRewarded_all is logged for each call; the outcome then comes from a rewarded ad, an
        // interstitial standing in, or onAdNotShown when neither can show.
        this.rewardedCallback = originalCallback
        this.adPosition = adPosition
        val map: MutableMap<String, String> = HashMap()
        map["day"] = DateTagManager.getInstance().dateAndDayTag
        map["adPosition"] = adPosition
        AppHelper.logEvent(activity, "showRewarded_all", map)
        if (canShowRewarded()) {
            showRewarded()
            AppHelper.logEvent(activity, "showad_success", map)
            AppHelper.logEvent(activity, "showRewarded_success", map)
        } else {
            val map: MutableMap<String, String> = HashMap()
            map["day"] = DateTagManager.getInstance().dateAndDayTag
            map["adPosition"] = adPosition
            AppHelper.logEvent(activity, "showRewarded_fail", map)
            // When no rewarded ad can be shown, a loaded interstitial stands in. It is shown with
            // asRewarded = true, so closing it counts as a reward.
            if (canShowRewardedInterstitial()) {
                showInterstitial(true)
                val map: MutableMap<String, String> = HashMap()
                map["type"] = "interstitial"
                map["day"] = DateTagManager.getInstance().dateAndDayTag
                map["adPosition"] = adPosition
                AppHelper.logEvent(activity, "showRewarded_compose_success", map)
            } else {
                dismissRewardedCallback()
            }
        }
    }

    /**
     * 检查当前条件下能否展示奖励广告
     */
    fun canShowRewarded(): Boolean {
        // Uses the rewarded flag and rewarded cooldown only; the removal flags read by isAdRemoved
        // do not change the result.
        if (adMob == null) return false
        if (adMob!!.block_ad_version_name.contains(AppHelper.getVersionName(activity))) return false
        if (!adMob!!.isShow_rewarded_ad) return false
        // 去广告状态不影响奖励广告
        isAdRemoved()
        if (!rewardedReady) return false
        return hasLoadedRewarded()
    }

    /**
     * 检查是否能展示奖励激励合成插页广告
     */
    fun canShowRewardedInterstitial(): Boolean {
        if (adMob == null) return false
        if (adMob!!.block_ad_version_name.contains(AppHelper.getVersionName(activity))) return false
        if (!adMob!!.isShow_rewarded_ad) return false
        // 去广告状态不影响奖励广告
        isAdRemoved()
        if (!rewardedReady) return false
        return hasLoadedInterstitial()
    }


    // ========== 广告展示能力检查方法 ==========
    /**
     * 检查当前条件下是否允许展示横幅广告
     */
    private fun canShowBanner(): Boolean {
        // Unlike the rewarded checks, ad removal blocks banners; there is no cooldown, only the
        // need for a loaded banner.
        if (adMob == null) return false
        if (adMob!!.block_ad_version_name.contains(AppHelper.getVersionName(activity))) return false
        if (!adMob!!.isShow_banner) return false
        if (isAdRemoved()) return false
        return hasLoadedBanner()
    }

    private fun hasLoadedInterstitial(): Boolean {
        // True as soon as any unit has a loaded ad; the show methods then pick the first such unit
        // in key order.
        for (ad in interstitialAds.values) if (ad != null) return true
        return false
    }

    private fun hasLoadedRewarded(): Boolean {
        for (ad in rewardedAds.values) if (ad != null) return true
        return false
    }

    private fun hasLoadedBanner(): Boolean {
        for (ad in bannerAds.values) if (ad != null) return true
        return false
    }

    /**
     * Notifies onAdNotShown at most once and then drops the reference, so a later call has no
     * effect.
     */
    fun dismissRewardedCallback() {
        if (rewardedCallback != null) {
            rewardedCallback!!.onAdNotShown()
            rewardedCallback = null
        }
    }

    /**
     * 广告展示状态监听
     */
    private fun setInterstitialCallback(
        interstitialAd: InterstitialAd,
        asRewarded: Boolean
    ) {
        // Captured so the dismiss and failure handlers reload the same unit after the map slot has
        // been nulled.
        var interAdUnitId = interstitialAd.adUnitId
        interstitialAd.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    logMessage("InterstitialAd FullScreenContentCallback onAdDismissedFullScreenContent")
                    if (asRewarded) {
                        handleRewardedResult(true)
                    } else {
                        onInterstitialDismissed()
                    }
                    // The slot was nulled at show time, so this reload is what refills it.
                    loadInterstitialAd(interAdUnitId)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    logMessage("InterstitialAd FullScreenContentCallback onAdFailedToShowFullScreenContent " + interAdUnitId + ": " + error)
                    // A show failure reports onAdNotShown to whichever callback matches the mode,
                    // then reloads the unit.
                    if (asRewarded) dismissRewardedCallback() else cancelInterstitialCallback()
                    loadInterstitialAd(interAdUnitId)
                }

                override fun onAdShowedFullScreenContent() {
                    logMessage("InterstitialAd FullScreenContentCallback onAdShowedFullScreenContent")
                }

                override fun onAdImpression() {
                    logMessage("InterstitialAd FullScreenContentCallback onAdImpression")
                }
            }
    }

    fun cancelInterstitialCallback() {
        if (interstitialCallback != null) {
            interstitialCallback!!.onAdNotShown()
            interstitialCallback = null
        }
    }

    /**
     * The SDK calls this when the user earns the reward during a show; the flag is read when the
     * ad is dismissed.
     */
    val rewardListener: OnUserEarnedRewardListener =
        OnUserEarnedRewardListener { _: RewardItem -> rewardEarned = true }

    private fun setRewardedCallback(rewardedAd: RewardedAd) {
        val rewardAdUnitId = rewardedAd.adUnitId
        rewardedAd.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    logMessage("RewardedAd FullScreenContentCallback onAdDismissedFullScreenContent")
                    // rewardEarned is reset when the ad starts showing, so at dismissal it tells
                    // whether this show earned the reward.
                    handleRewardedResult(rewardEarned)
                    loadRewardedAd(rewardAdUnitId)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    logMessage("RewardedAd FullScreenContentCallback onAdFailedToShowFullScreenContent " + rewardAdUnitId + ": " + error)
                    // A show failure reports onAdNotShown rather than onRewardFailed.
                    dismissRewardedCallback()
                    loadRewardedAd(rewardAdUnitId)
                }

                override fun onAdImpression() {
                    logMessage("RewardedAd FullScreenContentCallback onAdImpression")
                }

                override fun onAdShowedFullScreenContent() {
                    logMessage("RewardedAd FullScreenContentCallback onAdShowedFullScreenContent")
                    rewardEarned = false
                }
            }
    }

    private fun showInterstitial(
        asRewarded: Boolean
    ) {
        // The callback is attached before show(), and the slot is nulled so the same ad object is
        // not shown twice; if no unit has an ad, nothing happens.
        for (unitId in interstitialAds.keys) {
            val ad = interstitialAds[unitId] ?: continue

            setInterstitialCallback(ad, asRewarded)
            ad.show(activity!!)
            interstitialAds[unitId] = null
            logMessage("展示Interstitial成功 $unitId")
            break
        }
    }

    private fun showRewarded() {
        for (unitId in rewardedAds.keys) {
            // Same selection as showInterstitial, with rewardListener passed to show().
            val ad = rewardedAds[unitId] ?: continue
            setRewardedCallback(ad)
            ad.show(activity!!, rewardListener)
            rewardedAds[unitId] = null
            logMessage("展示Rewarded成功 $unitId")
            break
        }
    }


    // ========== 回调处理 ==========
    private fun onInterstitialDismissed() {
        // onAdClosed reaches the caller once, and the cooldown restarts so the next interstitial
        // waits the full offset.
        if (interstitialCallback != null) {
            interstitialCallback!!.onAdClosed()
            interstitialCallback = null
        }
        scheduleInterstitial()
    }

    private fun handleRewardedResult(rewarded: Boolean) {
        // Blocks further rewarded shows at once; the scheduleRewarded call at the end restarts the
        // cooldown for both outcomes.
        rewardedReady = false
        if (rewarded) {
            val map: MutableMap<String, String> = HashMap()
            map["day"] = DateTagManager.getInstance().dateAndDayTag
            map["adPosition"] = adPosition
            AppHelper.logEvent(activity, "showad_complete", map)
            AppHelper.logEvent(activity, "showRewarded_complete", map)
            // Besides onRewarded, this restarts the interstitial cooldown, so a reward also delays
            // the next interstitial.
            onRewardedSuccess()
        } else {
            val map: MutableMap<String, String> = HashMap()
            map["fail_status"] = "close"
            map["day"] = DateTagManager.getInstance().dateAndDayTag
            map["adPosition"] = adPosition
            AppHelper.logEvent(activity, "showRewarded_fail", map)
            // Reports onRewardFailed, which marks an ad that was shown and closed without a
            // reward, unlike onAdNotShown.
            cancelRewardedCallback()
        }
        scheduleRewarded()
    }

    private fun cancelRewardedCallback() {
        if (rewardedCallback != null) {
            rewardedCallback!!.onRewardFailed()
            rewardedCallback = null
        }
    }

    private fun onRewardedSuccess() {
        if (rewardedCallback != null) {
            rewardedCallback!!.onRewarded()
            rewardedCallback = null
        }
        scheduleInterstitial()
    }

    fun onPause(activity: Activity) {
        // Loaded banners are paused and resumed with the activity; views in null slots are
        // skipped, and IronSource receives the same lifecycle calls.
        for (adView in bannerAds.values) if (adView != null) adView.pause()
        IronSource.onPause(activity)
    }

    fun onResume(activity: Activity) {
        for (adView in bannerAds.values) if (adView != null) adView.resume()
        IronSource.onResume(activity)
    }

    /**
     * Cancels every cooldown and retry timer, so no load is posted to the activity after it is
     * destroyed, then releases the banner views, so the next activity's init shows a banner again.
     */
    fun onDestroy(activity: Activity) {
        if (interstitialTimer != null) interstitialTimer!!.cancel()
        if (rewardedTimer != null) rewardedTimer!!.cancel()
        if (initDelayTimer != null) initDelayTimer!!.cancel()
        for (timer in bannerRetryTimers.values)
            if (timer != null) timer.cancel()
        for (timer in interstitialRetryTimers.values)
            if (timer != null) timer.cancel()
        for (timer in rewardedRetryTimers.values)
            if (timer != null) timer.cancel()
        for (adView in bannerAds.values)
            if (adView != null) adView.destroy()
        currentBannerUnitId = null
    }

    val isVipRemoveAd: Boolean
        get() {
            // Only the vip_remove_ad key; isAdRemoved combines it with the other removal flags.
            return prefs.getBoolean("vip_remove_ad", false)
        }

    fun setVipRemoveAd(vipRemoveAd: Boolean) {
        // commit() writes synchronously, so isAdRemoved sees the new value on the next line.
        // Clearing the flag does not show banners again by itself.
        prefs.edit().putBoolean("vip_remove_ad", vipRemoveAd).commit()
        if (isAdRemoved()) {
            hideCurrentBanner()
            EventBus.getDefault().post(MessageEvent(7))
        }
    }

    /**
     * True if any of remove_ad_new, vip_remove_ad or remove_ad is true; for example, only
     * remove_ad set still returns true.
     */
    fun isAdRemoved(): Boolean {
        if (!useRemoveAdPrefs || prefs.getBoolean(
                "remove_ad_new",
                false
            ) || isVipRemoveAd || isRemoveAds
        ) {
            return true
        }
        return false
    }

    val isRemoveAds: Boolean
        get() {
            return prefs.getBoolean("remove_ad", false)
        }

    fun setRemoveAds(removeAds: Boolean) {
        // Writes remove_ad_new and sets vip_remove_ad to the same value; remove_ad, which
        // isRemoveAds reads, is left unchanged, so setRemoveAds(false) leaves ads removed while
        // that key is true.
        prefs.edit().putBoolean("remove_ad_new", removeAds).commit()
        setVipRemoveAd(removeAds)
    }

    val isBannerShowing: Boolean
        get() {
            // True from the moment showNextBanner makes a banner visible until hideCurrentBanner
            // or onDestroy clears the current unit.
            return currentBannerUnitId != null
        }

    fun setBannerHeight(height: Int) {
    }

    fun logMessage(msg: String) {
        // 可在此统一管理日志
    }
}
