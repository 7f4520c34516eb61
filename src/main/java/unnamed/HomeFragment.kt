/*
 * Builds the home screen as a vertical list of three fixed feature cards, with one ad card
 * appended after AdLoader calls the listener set in scheduleAdLoad and returns an ad. Tapping a
 * feature card logs an analytics event and passes a navigation callback to PopupManager; tapping
 * an ad card opens the ad's package instead. EventBus messages with codes 6 and 7 show or hide
 * tmp_view. initData reads the saved sign, and only onHoroscopeClick uses it.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ad.manager.model.bean.Ad
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorridex.face.aging.furture.camera.R
import com.dorridex.face.aging.furture.camera.model.bean.HomeItem
import com.dorridex.face.aging.furture.camera.model.bean.MultiItemHome
import com.dorridex.face.aging.furture.camera.ui.InfoActivity
import com.dorridex.face.aging.furture.camera.ui.adapter.HomeAdapter
import com.dorridex.face.aging.furture.camera.ui.dialog.VipPopupWindow
import com.dorridex.face.aging.furture.camera.ui.fragment.FaceHomeFragment
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomePresenter>(), BaseView ,
    com.chad.library.adapter.base.listener.OnItemClickListener {



    override fun createPresenter(): HomePresenter {

        return HomePresenterImpl()
    }

    /**
     * Set in initHoroscope from the saved "horoscope" string; onHoroscopeClick dereferences it
     * with !!, so it must already be set when that callback runs.
     */
    private var horoscope: HoroscopeSign? = null
    private var adapter: HomeAdapter? = null
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the fragment; onDestroyView drops its pending tasks.
     */
    private val handler = Handler()
    /**
     * Backing list shared with HomeAdapter; loadAd appends to this same instance, which keeps the
     * position passed to notifyItemInserted in step with the adapter.
     */
    var items = ArrayList<MultiItemHome>()
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        initHoroscope()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clearing the init listener means a later AdLoader callback no longer reaches loadAd on
        // this destroyed fragment.
        AdLoader.getInstance().setInitListener(null)
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // homeItem.type is the last HomeItem argument set in initView.
        val item = adapter.data[position] as MultiItemHome
        // Ad cards and feature cards are told apart by itemType; any other item type does nothing
        // on click.
        if (item.itemType == MultiItemHome.TYPE_AD) {
            AdLoader.getInstance().openPackage(item.ad.packageName)
        } else if(item.itemType == MultiItemHome.TYPE_ITEM) {
            if (item.homeItem.type == HomeItem.TYPE_HOROSCOPE) {
                AppHelper.logEvent(context, "home_horoscope")
                // A fixed label and the navigation lambda are handed to PopupManager, which is
                // given the lambda as its callback rather than the fragment navigating directly.
                PopupManager.getInstance().show("首页点击每日星座", childFragmentManager) { onHoroscopeClick() }
            } else if (item.homeItem.type == HomeItem.TYPE_FUTURE_FACE) {
                AppHelper.logEvent(context, "home_old_me")
                    PopupManager.getInstance().show("首页点击变老", childFragmentManager) { onOldMeClick() }

            } else if (item.homeItem.type == HomeItem.TYPE_LOVE_HOROSCOPE) {
                AppHelper.logEvent(context, "home_horoscope_love")
                PopupManager.getInstance().show("首页点击星座匹配",childFragmentManager) { onLoveClick() }
            }
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)


        // The list is reassigned before the adapter is built, so the adapter below wraps this new
        // list.
        items = ArrayList<MultiItemHome>()
        items.add(
            MultiItemHome(
                HomeItem(
                    getString(R.string.horoscope),
                    getString(R.string.daily_horoscope),
                    R.mipmap.home_sign,
                    HomeItem.TYPE_HOROSCOPE
                )
            )
        )
        items.add(
            MultiItemHome(
                HomeItem(
                    getString(R.string.old_me), "anim/old/old.json", "anim/old/images",
                    R.mipmap.home_old,
                    R.mipmap.home_card,
                    HomeItem.TYPE_FUTURE_FACE
                )
            )
        )


        items.add(
            MultiItemHome(
                HomeItem(
                    getString(R.string.love),
                    R.mipmap.home_love,
                    R.mipmap.home_card,
                    HomeItem.TYPE_LOVE_HOROSCOPE
                )
            )
        )

        adapter = HomeAdapter(items)

        recycler_view.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // This is the spacing for the fixed cards; addRecyclerDecoration later adds a second,
        // smaller decoration on top of this one, because decorations accumulate.
        recycler_view.addItemDecoration(SpaceItemDecoration(context, R.dimen.dp_50))
        recycler_view.adapter = adapter
        adapter?.setOnItemClickListener(this)
        iv_more.run {
            setOnClickListener { view -> onMoreClick(view) }
        }
        iv_vip.run {
            setOnClickListener { view -> onVipClick(view) }
        }

        // This only makes tmp_view visible; hiding it is left to EventBus code 7.
        updateTmpView()


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only codes 6 and 7 change anything; every other code is ignored.
        when(messageEvent.code){
            6->{
                tmp_view.visibility = View.VISIBLE
            }
            7->{
                tmp_view.visibility = View.GONE
            }

        }
    }






    private fun onMoreClick(view: View) {
        AppHelper.logEvent(context, "home_info")
        startActivity(Intent(context, InfoActivity::class.java))
    }

    private fun onVipClick(view: View?) {
        VipPopupWindow(_mActivity).showPopupWindow()
    }

      fun onHoroscopeClick() {
        // The sign's key chooses which tab fragment opens, and the call throws if horoscope was
        // never set.
        startFragment(HoroscopeTabFragment.newInstance(horoscope!!.getKey()))
    }

    fun onOldMeClick() {
        startFragment(FaceHomeFragment.newInstance())
    }

    fun onLoveClick() {
        startFragment(HoroscopePickFragment.newInstance())
    }




    override fun onDestroyView() {
        super.onDestroyView()
        // The list the delayed decoration task adds to is gone with the view.
        handler.removeCallbacksAndMessages(null)
    }



    private fun updateTmpView() {
        if (AdManager.requireInstance().isBannerShowing) {
            tmp_view.visibility = View.VISIBLE
        }
    }

    private fun initHoroscope() {
        // Falls back to "Aquarius" when nothing is saved; the !! throws if getSavedString returns
        // null anyway.
        horoscope = HoroscopeUtils
            .getSavedString("horoscope", "Aquarius")!!
            .let {
                HoroscopeUtils.getSign(it)
            }
        // The ad is not requested here; loading waits for AdLoader to call the listener that
        // scheduleAdLoad sets.
        scheduleAdLoad()
    }

    private fun scheduleAdLoad() {
        AdLoader.getInstance().setInitListener() {
            loadAd()
        }
    }

    private fun loadAd() {
        AdLoader.getInstance()
            .loadAds(false, 1, object : AdLoadCallback{
                override fun onLoaded(list: List<Ad>?) {
                    // With a null or empty list no card is added and no decoration task is posted.
                    if (list == null||list.isEmpty()) return

                    // Only the first ad is shown, however many come back.
                    val ad = list[0]
                    items.add(MultiItemHome(ad))
                    // The new card's index is the last one; with the three fixed cards that is
                    // position 3.
                    adapter?.notifyItemInserted(items.size-1)
                    // The second decoration is added 200 ms later; if the view is destroyed first,
                    // onDestroyView removes this pending task.
                    handler.postDelayed(Runnable {
                        addRecyclerDecoration()
                    },200)

                }

                // On failure the list stays at the three fixed cards.
                override fun onFailure() {

                }
            })

    }

    private fun addRecyclerDecoration() {
        recycler_view.addItemDecoration(SpaceItemDecoration(context, R.dimen.dp_25));
    }
}
