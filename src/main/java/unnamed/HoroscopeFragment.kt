/*
 * Shows one sign's horoscope for a period chosen by the "type" argument: type 1 shows the day
 * block and the four category cards, while types 2 to 4 hide them. initData asks the presenter to
 * load the sign and type, and showHoroscope fills the views from the returned Firestore document.
 * It picks the summary field by type and takes the category texts and star ratings from the nested
 * generalMood map. A SignChangeEvent reloads with the new sign but the same type, and EventBus
 * codes 6 and 7 toggle tmp_view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.dorridex.face.aging.furture.camera.R
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.android.synthetic.main.fragment_horoscope.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.random.Random

class HoroscopeFragment : BaseFragment<HoroscopePresenter>(), HoroscopeView {

    override fun createPresenter(): HoroscopePresenter {
        return HoroscopePresenterImpl()
    }

    companion object {


        /**
         * Both values go into the arguments Bundle, which initData reads back.
         */
        fun newInstance(name: String,type : Int): HoroscopeFragment {
            val args = Bundle()
            args.putString("name", name)
              args.putInt("type", type)

            val fragment = HoroscopeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var name: String? = null
    /**
     * If there are no arguments this stays null and the type!! in initData throws; a Bundle
     * without the "type" key yields 0, which matches none of the branches.
     */
    var type: Int? = null

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        LogUtils.d("fragment oncreate");
        val isRemoveAd = AdManager.requireInstance().isVipRemoveAd
        // The loading dialog opens only when isVipRemoveAd is true; showHoroscope closes it at the
        // end.
        if (isRemoveAd)
            showLoadingDialog(R.string.tip_loading, true)


        name = arguments?.getString("name")
        type = arguments?.getInt("type")
        if (type == 1){
            ll_day.visibility = View.VISIBLE
            cd_health.visibility = View.VISIBLE
            cd_love.visibility = View.VISIBLE
            cd_wealth.visibility = View.VISIBLE
            cd_work.visibility = View.VISIBLE
        }
        else if (type == 2 || type ==3 || type == 4){
            ll_day.visibility = View.GONE
            cd_health.visibility = View.GONE
            cd_love.visibility = View.GONE
            cd_wealth.visibility = View.GONE
            cd_work.visibility = View.GONE
        }


        // Throws if either argument was missing, because of the !! operators.
        presenter.loadHoroscope(name!!,type!!)
        showGeneralName()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when(messageEvent.code){
            6->{
                tmp_view.visibility = View.VISIBLE
            }
            7->{
                tmp_view.visibility = View.GONE
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_horoscope
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)

        updateTmpView()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignChange(event: SignChangeEvent) {
        name = event.getName()
        // Only the sign changes; the period type from the arguments is reused.
        presenter.loadHoroscope(name!!,type!!)
        showGeneralName()
    }

    override fun showHoroscope(result: DocumentSnapshot) {

        // A fresh random value from 90 to 99 on each load, since the upper bound of nextLong is
        // exclusive.
        tv_health_index.text = "Health index: ${Random.nextLong(90, 100)}%"
        // moodIndex is converted to a string, parsed and scaled by 5, so 0.8 gives 4 stars; a
        // missing field becomes "null", and parsing that throws NumberFormatException.
        star_mode.setStarRating(result.get("moodIndex").toString().toFloat() *5)
        tv_lucky_number.text = "Lucky number: ${result.get("luckyNumber")}"
        // Read from saved preferences with "Leo" as the default, not from the document.
        tv_affinities.text = HoroscopeUtils.getSavedString("Affinities", "Leo")
        tv_lucky_color.text = "Lucky color: ${result.get("luckyColour")}"
        // Any type other than 1 to 4 leaves the summary text unchanged.
        when (type) {
            1->{
                tv_general_summary.text= result.get("today_describe").toString()
            }
            2->{
                tv_general_summary.text= result.get("tomorrow_describe").toString()
            }
            3->{
                tv_general_summary.text= result.get("weekTime_describe").toString()
            }

            4->{
                tv_general_summary.text = result.get("monthTime_describe").toString()

            }
        }

        // generalMood maps category names to maps with "describe" and "index"; health gets only
        // text, and keys other than the four listed are skipped.
        result.data?.get("generalMood").let {
            val moods = it  as Map<String,Any>
            moods.entries.forEach {
                val inner = it.value as Map<String,Any>
                when(it.key)
                {
                    "health"->{
                        tv_health.text = inner["describe"] as String
                    }
                    "wealth"->{
                        tv_wealth.text = inner["describe"] as String
                        star_wealth.setStarRating(inner["index"].toString().toFloat()*5)
                    }
                    "work"->{
                        tv_work.text = inner["describe"]  as String
                        star_work.setStarRating(inner["index"].toString().toFloat()*5)
                    }
                    "love"->{
                        tv_love.text = inner["describe"]  as String
                        star_love.setStarRating(inner["index"].toString().toFloat()*5)
                    }
                }

            }

        }

        // Runs whether or not initData opened the dialog.
        dismissLoadingDialog()
    }

    private fun updateTmpView() {
        if (AdManager.requireInstance().isBannerShowing) {
            tmp_view.visibility = View.VISIBLE
        }
    }
    private fun showGeneralName(){
       // The title comes from the sign's string resource, so name must be a value that getSign
       // accepts.
       tv_general.text = getString(HoroscopeUtils.getSign(name!!).getTitleRes())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
