/*
 * Covers the love match: opening the sign picker from the home list's Love Match row, picking two
 * signs and matching them, then the match screen's stars, texts, animated percentage and the
 * unlock popup whose close leaves it. Other tests check the pair table in the app's database, the
 * WaveTextFormatter formulas, the picker's rule for enabling its match button and how a vertical
 * StarBarView draws. Pairs are keyed by ordered sign ids 1 to 12, so Leo with Sagittarius (57) and
 * Sagittarius with Leo (101) are separate rows with their own texts.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.weight.StarBarView
import com.dorridex.face.aging.furture.camera.R
import com.dorridex.face.aging.furture.camera.base.MyApp
import com.dorridex.face.aging.furture.camera.greendao.HoroscopePairDao
import com.dorridex.face.aging.furture.camera.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The love match (with the unlock popup it opens). */
@RunWith(RobolectricTestRunner::class)
class LoveMatchTest {

    @Test
    fun homeLoveRowPicksTwoSignsAndShowsTheirPairBehindTheUnlockPopup() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = main.findFragment(HomeFragment::class.java)!!
        val list = home.requireView().find<RecyclerView>(R.id.recycler_view)
        // The row is found by its text among the laid-out children rather than by position.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { hasText(it, "Love Match") }
        row.performClick()
        var picker: HoroscopePickFragment? = null
        // Polls in both looper time and real time, up to 200 tries with 20 ms sleeps, since the
        // gate's cool-down timers run on their own thread.
        for (i in 0 until 200) {
            idle()
            picker = main.topFragment as? HoroscopePickFragment
            if (picker != null) break
            Thread.sleep(20)
        }
        val pick = picker!!
        val grid = pick.requireView().find<android.widget.GridLayout>(R.id.grid_signs)
        click(grid.getChildAt(4))  // Leo, left side
        click(grid.getChildAt(8))  // Sagittarius, right side
        // Grid children are zero-based, so indexes 4 and 8 are signs 5 and 9, whose pair id is (5
        // − 1) × 12 + 9 = 57.
        click(pick.requireView().find<View>(R.id.btn_match))

        val match = main.topFragment as HoroscopeMatchFragment
        val v = match.requireView()
        assertEquals("Leo and Sagittarius", v.find<TextView>(R.id.tvPairName).text.toString())
        assertEquals(5f, v.find<StarBarView>(R.id.star_forever).getStarRating(), 0f)
        assertEquals(3f, v.find<StarBarView>(R.id.star_mutual).getStarRating(), 0f)
        assertEquals("50/50", v.find<TextView>(R.id.tv_pairing).text.toString())
        assertTrue(v.find<TextView>(R.id.tv_love_advice).text.startsWith("Leo brings generous pride"))
        assertTrue(v.find<TextView>(R.id.tv_matters).text.startsWith("Leo needs honest admiration"))
        // 2.1 s of looper time lets the progress animation finish, so the text shows the pair's
        // allIndex of 87.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        assertEquals("87.00%", v.find<TextView>(R.id.text_progress).text.toString())

        // The unlock popup opens over the result; closing it is expected to pop the match screen
        // back to the picker.
        val close = popupView(R.id.btn_close)
        assertNotNull("unlock popup shows", close)
        click(close!!)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(main.topFragment is HoroscopePickFragment)
        assertNull(main.findFragment(HoroscopeMatchFragment::class.java))
    }

    @Test
    fun pairTableHoldsAllOrderedPairsUnderTheIdFormula() {
        val dao = MyApp.getInstance()!!.getDaoSession().getHoroscopePairDao()
        // 144 = 12 × 12 ordered pairs, a sign paired with itself included.
        assertEquals(144L, dao.count())
        for (first in 1..12) for (second in 1..12) {
            val pair = dao.queryBuilder().where(
                HoroscopePairDao.Properties.FirstZodiacId.eq(first),
                HoroscopePairDao.Properties.SecondZodiacId.eq(second)
            ).unique()!!
            // id = (first − 1) × 12 + second; for example, Sagittarius 9 with Leo 5 gives 8 × 12 +
            // 5 = 101.
            assertEquals((first - 1) * 12 + second, pair.id)
        }
        val leoSag = dao.load(57)
        val sagLeo = dao.load(101)
        assertEquals(87, leoSag.allIndex)
        assertEquals(88, sagLeo.allIndex)
        // Each direction carries its own texts, and each advice opens with its first sign.
        assertNotEquals(leoSag.loveAdvice, sagLeo.loveAdvice)
        assertTrue(sagLeo.loveAdvice.startsWith("Sagittarius"))
    }

    @Test
    fun waveTextFormatterFormulas() {
        val f = HoroscopeMatchFragment.WaveTextFormatter()
        // The results fit value × fraction / max × 100 with two decimals, for example 0.5 × 80 /
        // 100 × 100 = 40.00%, and a wave height of (1 − fraction) × height, for example 0.75 × 200
        // = 150.
        assertEquals("40.00%", f.formatProgressText(0.5f, 80f, 100f))
        assertEquals("87.00%", f.formatProgressText(1f, 87f, 100f))
        assertEquals("0.00%", f.formatProgressText(0f, 87f, 100f))
        assertEquals(150f, f.computeWaveHeight(0.25f, 200f), 0.001f)
        assertEquals(0f, f.computeWaveHeight(1f, 200f), 0.001f)
    }

    @Test
    fun matchStaysDisabledUntilBothSidesArePicked() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Started directly from the home fragment, without the row and its gate.
        val pick = HoroscopePickFragment.newInstance()
        main.findFragment(HomeFragment::class.java)!!.start(pick)
        idle()
        val match = pick.requireView().find<View>(R.id.btn_match)
        assertFalse(match.isEnabled)
        // Picks alternate sides: the first fills leftId and moves to the right, the second fills
        // rightId, enables match and moves back to the left.
        pick.pickSign(3)
        assertFalse(match.isEnabled)
        assertEquals(3, pick.leftId)
        assertFalse(pick.pickingLeft)
        pick.pickSign(7)
        assertTrue(match.isEnabled)
        assertEquals(7, pick.rightId)
        assertTrue(pick.pickingLeft)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun verticalBarDrawsTheHalfStarBelowTheSolidOnes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.star_orientation, "vertical").addAttribute(R.attr.star_max, "5")
            .addAttribute(R.attr.star_rating, "3.5").addAttribute(R.attr.star_width, "20px")
            .addAttribute(R.attr.star_height, "20px").addAttribute(R.attr.star_solid, "@drawable/star_solid")
            .addAttribute(R.attr.star_hollow, "@drawable/star_hollow").build()
        val bar = StarBarView(RuntimeEnvironment.getApplication(), attrs)
        // 20 px wide and 5 × 20 px tall: one star per 20 px band, with centres at y 10, 30, 50, 70
        // and 90, and x 9 in each star's left half.
        val bitmap = Bitmap.createBitmap(20, 100, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // Centre of the first (solid) star against the half star below the third and the hollow fifth.
        assertEquals(bitmap.getPixel(9, 10), bitmap.getPixel(9, 70))
        assertNotEquals(bitmap.getPixel(9, 10), bitmap.getPixel(9, 90))
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * Runs only tasks already due without moving the clock, unlike the one-second idle the other
     * test files use.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** ButterKnife ignores clicks until the looper has run after the previous one. */
    private fun click(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first over the view tree; true when any TextView's whole text equals the given text.
     */
    private fun hasText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * The shown view with this id in any window, topmost window first. Walked by hand: BasePopup
     * nests PopupWindow's root-namespace decor, which findViewById does not enter.
     */
    private fun popupView(id: Int): View? {
        val global = WindowManagerGlobal.getInstance()
        // Each root's walk yields at most its first match, hidden or not, and isShown then picks
        // the first visible one.
        return global.viewRootNames.reversed().mapNotNull { walk(global.getRootView(it), id) }.firstOrNull { it.isShown }
    }

    private fun walk(view: View, id: Int): View? {
        if (view.id == id) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), id)?.let { return it }
        return null
    }
}
