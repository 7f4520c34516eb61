/*
 * Shows the result of pairing two zodiac signs. newInstance stores both sign ids and names in the
 * arguments. loadHoroscopePair uses the ids to fetch one HoroscopePair row through greenDAO, and
 * populateViews copies its ratings, texts and overall index into the layout, so the load must
 * happen first or the lateinit property throws. After onLazyLoad registers with EventBus, event
 * codes and banner state toggle a placeholder view until onDestroy unregisters.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorridex.face.aging.furture.camera.R
import com.dorridex.face.aging.furture.camera.base.MyApp
import com.dorridex.face.aging.furture.camera.greendao.HoroscopePairDao
import com.dorridex.face.aging.furture.camera.model.bean.HoroscopePair
import com.belrivio.me.weight.StarBarView
import com.belrivio.me.weight.WaveProgressView
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HoroscopeMatchFragment : BaseFragment<BasePresenter<*>>() {
    var leftName: String? = null
    var rightName: String? = null

    /**
     * Set only in loadHoroscopePair; both lateinit fields throw if read before that call.
     */
    lateinit var daoSession: DaoSession
    lateinit var horoscopePair: HoroscopePair

    private fun onUnlockPopupClosed() {
        popTo(HoroscopePickFragment::class.java, false)
    }

    private fun onToolbarLeftClicked(view: View) {
        PopupManager.getInstance().showBackDialog("星座匹配结果页面锁定点击返回", childFragmentManager) {
            onLockClickConfirmed()
        }
    }

    private fun onLockClickConfirmed() {
        popTo(HoroscopePickFragment::class.java, false)
    }

    fun populateViews() {
        leftName = arguments?.getString("leftName")
        rightName = arguments?.getString("rightName")

        val displayName = "$leftName and $rightName"
        requireView().findViewById<TextView>(R.id.tvPairName).text = displayName

        requireView().findViewById<StarBarView>(R.id.star_forever).setStarRating(horoscopePair.longLifeIndex.toFloat())
        requireView().findViewById<StarBarView>(R.id.star_mutual).setStarRating(horoscopePair.loveEachOtherIndex.toFloat())

        // Shown as first/second weight, so weights 60 and 40 read "60/40".
        requireView().findViewById<TextView>(R.id.tv_pairing).text = "${horoscopePair.firstWeight}/${horoscopePair.secondWeight}"
        requireView().findViewById<TextView>(R.id.tv_love_advice).text = horoscopePair.loveAdvice
        
        // A null or empty matterAttention leaves tv_matters with the layout's own text.
        if (!TextUtils.isEmpty(horoscopePair.matterAttention)) {
             requireView().findViewById<TextView>(R.id.tv_matters).text = horoscopePair.matterAttention
        }

        // text_progress is handed to the wave view before the formatter and target are set;
        // WaveTextFormatter then supplies both the percentage text and the wave height while it
        // animates toward allIndex.
        requireView().findViewById<WaveProgressView>(R.id.wave_progress).setTextView(requireView().findViewById(R.id.text_progress))
        requireView().findViewById<WaveProgressView>(R.id.wave_progress).setOnAnimationListener(WaveTextFormatter())
        requireView().findViewById<WaveProgressView>(R.id.wave_progress).setProgressNum(horoscopePair.allIndex, 2000)
        requireView().findViewById<WaveProgressView>(R.id.wave_progress).setDrawSecondWave(true)
    }

    /**
     * Delivered on the main thread, so the view can be touched here; only codes 6 and 7 change
     * tmp_view, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.code == 6) {
            requireView().findViewById<View>(R.id.tmp_view).visibility = View.VISIBLE
        } else if (event.code == 7) {
            requireView().findViewById<View>(R.id.tmp_view).visibility = View.GONE
        }
    }

    companion object {
        /**
         * These argument keys must match the ones read in loadHoroscopePair and populateViews.
         */
        fun newInstance(
            leftId: Int,
            rightId: Int,
            leftName: String,
            rightName: String
        ): HoroscopeMatchFragment {
            val fragment = HoroscopeMatchFragment()
            val args = Bundle()
            args.putInt("leftId", leftId)
            args.putInt("rightId", rightId)
            args.putString("leftName", leftName)
            args.putString("rightName", rightName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The unlock popup is shown on each initView call, and its callback pops back to the pick
     * screen, as confirming the back dialog does.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        PopupManager.getInstance().showUnlockDialog("星座匹配结果页面锁定点击免费看结果", hostActivity) {
            onUnlockPopupClosed()
        }
        requireView().findViewById<ImageView>(R.id.iv_toolbar_left).setOnClickListener {
            onToolbarLeftClicked(it)
        }
        populateViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_love_result

    override fun initData() {}

    /**
     * Loads the pair before the title is set; populateViews depends on this load having run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadHoroscopePair()
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).text = "Love Horoscope"
    }

    /**
     * Registration happens here and not at creation, paired with the unregister in onDestroy;
     * updateTmpView covers a banner that is already showing.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        EventBus.getDefault().register(this)
        updateTmpView()
    }

    fun updateTmpView() {
        if (AdManager.requireInstance().isBannerShowing) {
            requireView().findViewById<View>(R.id.tmp_view).visibility = View.VISIBLE
        }
    }

    /**
     * arguments?.getInt gives null when there are no arguments, and a missing key reads as 0.
     */
    fun loadHoroscopePair() {
        val leftId = arguments?.getInt("leftId")
        val rightId = arguments?.getInt("rightId")
        val app = MyApp.getInstance()!!
        daoSession = app.getDaoSession()
        val query = daoSession.getHoroscopePairDao().queryBuilder()
        query.where(
            HoroscopePairDao.Properties.FirstZodiacId.eq(leftId),
            HoroscopePairDao.Properties.SecondZodiacId.eq(rightId)
        )
        // Sign order matters, because the first id must match FirstZodiacId and the second must
        // match SecondZodiacId; unique() returns the single matching row.
        horoscopePair = query.unique()
    }

    class WaveTextFormatter : WaveProgressView.OnAnimationListener {
        override fun formatProgressText(
            fraction: Float,
            progressNum: Float,
            maxNum: Float
        ): String {
            // Gives the share of the target reached so far, with two decimals: fraction 0.5,
            // progressNum 80 and maxNum 100 give "40.00%".
            return DecimalFormat("0.00").format((fraction * progressNum / maxNum * 100).toDouble()) + "%"
        }

        /**
         * Gives the distance from the top to the wave surface, which shrinks as filled grows
         * toward 1.
         */
        override fun computeWaveHeight(filled: Float, totalHeight: Float): Float {
            // For example, filled 0.25 with totalHeight 200 gives 150.
            return totalHeight * (1.0f - filled)
        }
    }
}
