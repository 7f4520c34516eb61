/*
 * Opens the horoscope screen as a user does, from the home list's first row through the action
 * gate, and checks its four period pages, the saved sign and the sign picker. Each page is a
 * HoroscopeFragment child found by its "type" argument, 1 to 4, and only type 1 shows the day row
 * and the health, wealth, work and love cards. The sign is read from the "horoscope" entry in
 * SpUtil, with Aquarius when none is saved; picking a sign saves it, posts one SignChangeEvent and
 * reloads every page. The two arrays hold the expected summary per type for each sign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.weight.StarBarView;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily horoscope, opened from the home list's "Horoscope" row. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    /**
     * Indexed by type minus one, so entry 0 is the today page's summary.
     */
    private static final String[] AQUARIUS = {"Fresh ideas arrive today. Write them down.",
            "Tomorrow a friend's plan surprises you in a good way.",
            "Community and friends matter this week. Join in.",
            "This month favours change and new technology."};
    private static final String[] LEO = {"You shine today. Step forward and be seen.",
            "Tomorrow, let someone else take the stage for a while.",
            "A creative week; show your work with pride.",
            "Recognition comes this month for effort you made earlier."};

    /**
     * Filled only while the sign-picking test is registered; each test gets a new instance, so it
     * starts empty.
     */
    private final List<SignChangeEvent> posted = new ArrayList<>();

    @Subscribe
    public void onSignChange(SignChangeEvent event) {
        posted.add(event);
    }

    @Test
    public void homeRowOpensTodayWithDefaultSign() {
        HoroscopeTabFragment tab = openFromHome();
        assertEquals("Aquarius", tab.signKey);
        View today = page(tab, 1).getView();
        assertEquals("Aquarius", text(today, R.id.tv_general));
        assertEquals(AQUARIUS[0], text(today, R.id.tv_general_summary));
        assertEquals("Lucky number: 11", text(today, R.id.tv_lucky_number));
        assertEquals("Lucky color: Blue", text(today, R.id.tv_lucky_color));
        assertEquals(3.5f, ((StarBarView) today.findViewById(R.id.star_mode)).getStarRating(), 0.01f);
        // Pager item 0 is the Today tab, and it is selected when the screen opens.
        assertEquals(0, tab.vpHoroscope.getCurrentItem());
        assertEquals("Today", tab.tabs.get(0).getText().toString());
        assertTrue(tab.tabs.get(0).isSelected());
    }

    @Test
    public void typeSelectsPeriodTextAndOnlyTodayShowsDayRowAndCards() {
        HoroscopeTabFragment tab = openFromHome();
        int[] dayOnly = {R.id.ll_day, R.id.cd_health, R.id.cd_wealth, R.id.cd_work, R.id.cd_love};
        // Every page is checked against the same sign's data, so a page bound to the wrong type
        // shows up as a wrong summary.
        for (int type = 1; type <= 4; type++) {
            View page = page(tab, type).getView();
            assertEquals("type " + type, AQUARIUS[type - 1], text(page, R.id.tv_general_summary));
            for (int id : dayOnly) {
                assertEquals("type " + type, type == 1 ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
            }
        }
        View today = page(tab, 1).getView();
        assertEquals("Move around if you sit a lot today.", text(today, R.id.tv_health));
        assertEquals("An unusual idea could save money.", text(today, R.id.tv_wealth));
        assertEquals("Your originality solves an old problem.", text(today, R.id.tv_work));
        assertEquals("Give your partner space and they come closer.", text(today, R.id.tv_love));
        assertEquals(4.0f, ((StarBarView) today.findViewById(R.id.star_work)).getStarRating(), 0.01f);
    }

    @Test
    public void savedSignIsShownInsteadOfDefault() {
        // Saved before the app starts, so the tab reads Leo while it creates its pages.
        SpUtil.INSTANCE.putString("horoscope", "Leo");
        HoroscopeTabFragment tab = openFromHome();
        assertEquals("Leo", tab.spSign.getSelectedItem());
        for (int type = 1; type <= 4; type++) {
            View page = page(tab, type).getView();
            assertEquals("Leo", text(page, R.id.tv_general));
            assertEquals("type " + type, LEO[type - 1], text(page, R.id.tv_general_summary));
        }
        // The lucky number also comes from Leo's record, not Aquarius's 11.
        assertEquals("Lucky number: 1", text(page(tab, 1).getView(), R.id.tv_lucky_number));
    }

    @Test
    public void pickingAnotherSignSavesPostsAndReloadsEveryPage() {
        HoroscopeTabFragment tab = openFromHome();
        // Registered only around the selection so events from opening the screen are not counted;
        // finally unregisters even if idle throws.
        EventBus.getDefault().register(this);
        try {
            tab.spSign.setSelection(4); // Leo, in zodiac order
            idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("Leo", SpUtil.INSTANCE.getString("horoscope", null));
        // Exactly one event, so a single selection must not post twice.
        assertEquals(1, posted.size());
        assertEquals("Leo", posted.get(0).getName());
        for (int type = 1; type <= 4; type++) {
            View page = page(tab, type).getView();
            assertEquals("Leo", text(page, R.id.tv_general));
            assertEquals("type " + type, LEO[type - 1], text(page, R.id.tv_general_summary));
        }
        // Gold instead of Aquarius's Blue shows the today page's extras were reloaded, not just
        // the summaries.
        assertEquals("Lucky color: Gold", text(page(tab, 1).getView(), R.id.tv_lucky_color));
    }

    /** Starts the app and taps the home list's first row, "Horoscope", through the action gate. */
    private static HoroscopeTabFragment openFromHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findFragment(HomeFragment.class).getView().findViewById(R.id.recycler_view);
        // Row 0 is on screen at start, so its holder exists without scrolling.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Horoscope", text(row.itemView, R.id.home_main_title));
        row.itemView.performClick();
        // The gate may hold the transition across several looper passes, so this idles up to ten
        // times and stops once the tab is on top; if it never appears, the cast below fails.
        for (int i = 0; i < 10 && !(activity.getTopFragment() instanceof HoroscopeTabFragment); i++) idle();
        HoroscopeTabFragment tab = (HoroscopeTabFragment) activity.getTopFragment();
        // One more idle lets the tab's child pages be created before tests look them up.
        idle();
        return tab;
    }

    private static Fragment page(HoroscopeTabFragment tab, int type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Pages are found by their "type" argument, not pager position; with no match the
            // error names the missing type.
            if (f instanceof HoroscopeFragment && f.getArguments().getInt("type") == type) return f;
        }
        throw new AssertionError("no page of type " + type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
