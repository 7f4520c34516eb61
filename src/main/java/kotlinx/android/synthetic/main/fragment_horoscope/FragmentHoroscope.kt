/*
 * The view properties the Kotlin Android Extensions plugin generated for layout
 * fragment_horoscope (the plugin is gone), written by hand like the ButterKnife _ViewBinding
 * classes. Each property finds its view in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_horoscope

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrivio.me.weight.StarBarView
import com.dorridex.face.aging.furture.camera.R

val Fragment.ll_day: View get() = view!!.findViewById<View>(R.id.ll_day)!!
val Fragment.cd_health: View get() = view!!.findViewById<View>(R.id.cd_health)!!
val Fragment.cd_love: View get() = view!!.findViewById<View>(R.id.cd_love)!!
val Fragment.cd_wealth: View get() = view!!.findViewById<View>(R.id.cd_wealth)!!
val Fragment.cd_work: View get() = view!!.findViewById<View>(R.id.cd_work)!!
val Fragment.tmp_view: View get() = view!!.findViewById<View>(R.id.tmp_view)!!
val Fragment.tv_general: TextView get() = view!!.findViewById<TextView>(R.id.tv_general)!!
val Fragment.tv_general_summary: TextView get() = view!!.findViewById<TextView>(R.id.tv_general_summary)!!
val Fragment.tv_health_index: TextView get() = view!!.findViewById<TextView>(R.id.tv_health_index)!!
val Fragment.tv_lucky_number: TextView get() = view!!.findViewById<TextView>(R.id.tv_lucky_number)!!
val Fragment.tv_affinities: TextView get() = view!!.findViewById<TextView>(R.id.tv_affinities)!!
val Fragment.tv_lucky_color: TextView get() = view!!.findViewById<TextView>(R.id.tv_lucky_color)!!
val Fragment.tv_health: TextView get() = view!!.findViewById<TextView>(R.id.tv_health)!!
val Fragment.tv_wealth: TextView get() = view!!.findViewById<TextView>(R.id.tv_wealth)!!
val Fragment.tv_work: TextView get() = view!!.findViewById<TextView>(R.id.tv_work)!!
val Fragment.tv_love: TextView get() = view!!.findViewById<TextView>(R.id.tv_love)!!
val Fragment.star_mode: StarBarView get() = view!!.findViewById<StarBarView>(R.id.star_mode)!!
val Fragment.star_wealth: StarBarView get() = view!!.findViewById<StarBarView>(R.id.star_wealth)!!
val Fragment.star_work: StarBarView get() = view!!.findViewById<StarBarView>(R.id.star_work)!!
val Fragment.star_love: StarBarView get() = view!!.findViewById<StarBarView>(R.id.star_love)!!
