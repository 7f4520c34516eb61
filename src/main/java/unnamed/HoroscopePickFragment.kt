package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorridex.face.aging.furture.camera.R

/**
 * Love-horoscope picker (home "Love"): tap a side, then its sign among the 12; Match opens
 * HoroscopeMatchFragment for the pair. Sign ids 1..12 are the positions in HoroscopeUtils.SIGNS (Aries..Pisces) + 1,
 * the ids the horoscopepair table uses.
 */
class HoroscopePickFragment : BaseFragment<BasePresenter<*>>() {
    /** Chosen sign id per side, 0 while none is chosen. */
    var leftId = 0
    var rightId = 0
    /** The side the next tapped sign goes to. */
    var pickingLeft = true

    override fun getLayoutId(): Int = R.layout.fragment_love_pick

    override fun initView() {
        find<View>(R.id.iv_toolbar_left).setOnClickListener { pop() }
        find<View>(R.id.tv_left_sign).setOnClickListener { pickingLeft = true; showChoice() }
        find<View>(R.id.tv_right_sign).setOnClickListener { pickingLeft = false; showChoice() }
        find<View>(R.id.btn_match).setOnClickListener { onMatchClick() }
        val grid = find<GridLayout>(R.id.grid_signs)
        HoroscopeUtils.SIGNS.forEachIndexed { index, sign ->
            val item = LayoutInflater.from(context).inflate(R.layout.item_love_sign, grid, false) as TextView
            item.setText(sign.getTitleRes())
            item.setOnClickListener { pickSign(index + 1) }
            grid.addView(item)
        }
        showChoice()
    }

    /** Sets the sign of the side being picked, then moves on to the other side. */
    fun pickSign(id: Int) {
        if (pickingLeft) leftId = id else rightId = id
        pickingLeft = !pickingLeft
        showChoice()
    }

    fun onMatchClick() {
        start(HoroscopeMatchFragment.newInstance(leftId, rightId, title(leftId), title(rightId)))
    }

    private fun showChoice() {
        showSide(find(R.id.tv_left_sign), R.string.love_pick_left, leftId, pickingLeft)
        showSide(find(R.id.tv_right_sign), R.string.love_pick_right, rightId, !pickingLeft)
        val grid = find<GridLayout>(R.id.grid_signs)
        for (i in 0 until grid.childCount) {
            val chosen = i + 1 == leftId || i + 1 == rightId
            grid.getChildAt(i).setBackgroundColor(color(if (chosen) R.color.love_sign_selected else R.color.love_sign))
        }
        find<View>(R.id.btn_match).isEnabled = leftId != 0 && rightId != 0
    }

    private fun showSide(side: TextView, labelRes: Int, id: Int, active: Boolean) {
        val sign = if (id == 0) getString(R.string.love_pick_none) else title(id)
        side.text = "${getString(labelRes)}\n$sign"
        side.setBackgroundColor(color(if (active) R.color.love_slot_active else R.color.love_slot))
    }

    /** Sign ids 1..12 are the positions in HoroscopeUtils.SIGNS + 1. */
    private fun title(id: Int): String = getString(HoroscopeUtils.SIGNS[id - 1].getTitleRes())

    private fun <T : View> find(id: Int): T = requireView().findViewById<T>(id)!!

    private fun color(res: Int): Int = ContextCompat.getColor(requireContext(), res)

    companion object {
        fun newInstance(): HoroscopePickFragment = HoroscopePickFragment()
    }
}
