/*
 * Row of three AdViews inflated from item_banner. setAdData fills them in index order from a list
 * and hides the slots left without an ad.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ad.manager.model.bean.Ad;
import com.dorridex.face.aging.furture.camera.R;

import java.util.List;

public class BannerView extends LinearLayout {

    @BindViews({R.id.ad_1, R.id.ad_2, R.id.ad_3})
    public AdView[] adViews;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        ButterKnife.bind(this, bannerView);
        addView(bannerView);
    }

    public void setAdData(List<Ad> ads) {
        // For a two-ad list, views 0 and 1 get data and view 2 becomes INVISIBLE, keeping its
        // space. Ads past the third are ignored. The list must be non-null.
        for (int i = 0; i < adViews.length; i++) {
            final AdView adView = adViews[i];
            if (i >= ads.size()) {
                adView.setVisibility(View.INVISIBLE);
            } else {
                adView.setVisibility(View.VISIBLE);
                adView.setData(ads.get(i));
            }
        }
    }
}
