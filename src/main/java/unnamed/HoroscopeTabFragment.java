package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorridex.face.aging.furture.camera.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily horoscope: Today, Tomorrow, Week and Month pages (HoroscopeFragment types 1 to 4) in a
 * ViewPager, a row of tabs over them and a spinner to pick another sign. A new sign is saved under
 * "horoscope" and posted as SignChangeEvent, on which every page reloads.
 */
public class HoroscopeTabFragment extends BaseFragment<BasePresenter> {

    public ViewPager vpHoroscope;
    public LinearLayout llTabs;
    public Spinner spSign;
    public List<TextView> tabs = new ArrayList<>();

    /**
     * Key of the sign the pages show, e.g. "Aquarius".
     */
    public String signKey;

    /**
     * signKey is the sign to show when none is saved yet; a sign saved under "horoscope" (picked
     * on this screen before) wins, so the screen always opens on the last pick.
     */
    public static HoroscopeTabFragment newInstance(String signKey) {
        Bundle args = new Bundle();
        args.putString("sign", signKey);
        HoroscopeTabFragment fragment = new HoroscopeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_horoscope_tab;
    }

    @Override
    public void initView() {
        super.initView();
        View view = getView();
        vpHoroscope = view.findViewById(R.id.vp_horoscope);
        llTabs = view.findViewById(R.id.ll_tabs);
        spSign = view.findViewById(R.id.sp_sign);

        signKey = HoroscopeUtils.getSavedString("horoscope", getArguments().getString("sign"));
        initPages();
        initSignSpinner();
    }

    private void initPages() {
        List<Fragment> fragments = new ArrayList<>();
        for (int type = 1; type <= 4; type++) {
            fragments.add(HoroscopeFragment.Companion.newInstance(signKey, type));
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_today));
        titles.add(getString(R.string.tab_tomorrow));
        titles.add(getString(R.string.tab_week));
        titles.add(getString(R.string.tab_month));

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments, titles);
        // All four pages stay created: HoroscopeFragment registers on the bus in initView and
        // unregisters only in onDestroy, so a page whose view were rebuilt would register twice,
        // and every page must receive SignChangeEvent.
        vpHoroscope.setOffscreenPageLimit(adapter.getCount() - 1);
        vpHoroscope.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> vpHoroscope.setCurrentItem(position));
            llTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        vpHoroscope.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(vpHoroscope.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.horoscope_tab_selected : R.color.horoscope_tab_normal));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void initSignSpinner() {
        List<String> names = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < HoroscopeUtils.SIGNS.length; i++) {
            names.add(getString(HoroscopeUtils.SIGNS[i].getTitleRes()));
            if (HoroscopeUtils.SIGNS[i].getKey().equals(signKey)) {
                current = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSign.setAdapter(adapter);
        spSign.setSelection(current);
        spSign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first selection, which is the sign already shown.
                String key = HoroscopeUtils.SIGNS[position].getKey();
                if (!key.equals(signKey)) {
                    onSignChanged(key);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void onSignChanged(String key) {
        signKey = key;
        SpUtil.INSTANCE.putString("horoscope", key);
        EventBus.getDefault().post(new SignChangeEvent(key));
    }
}
