/*
 * The view properties the Kotlin Android Extensions plugin generated for layout fragment_home
 * (the plugin is gone), written by hand like the ButterKnife _ViewBinding classes. Each property
 * finds its view in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorridex.face.aging.furture.camera.R

val Fragment.recycler_view: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recycler_view)!!
val Fragment.iv_more: View get() = view!!.findViewById<View>(R.id.iv_more)!!
val Fragment.iv_vip: View get() = view!!.findViewById<View>(R.id.iv_vip)!!
val Fragment.tmp_view: View get() = view!!.findViewById<View>(R.id.tmp_view)!!
