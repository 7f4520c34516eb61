/*
 * Floating panel that shows one Ad's name and icon, opens the ad's package when tapped and hides
 * itself when dismissed. setAd fills it and fades it in if it was hidden; close marks it closed,
 * drops the ad and hides it. While closed, every setAd call is ignored until open resets the flag.
 * Each show, click and close is logged with the package name, while gone only hides the panel and
 * leaves ad and closed untouched.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ad.manager.model.bean.Ad;
import com.dorridex.face.aging.furture.camera.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.Glide;

import unnamed.AdLoader;
import unnamed.AppHelper;

public class FloatingAdView extends RelativeLayout {
    @BindView(R.id.iv_ad)
    public ImageView ivAd;
    @BindView(R.id.tv_name)
    public TextView tvName;

    public Ad ad;
    /**
     * Once true, setAd and clickAd do nothing; only open clears it.
     */
    public boolean closed = false;

    public FloatingAdView(Context context) {
        this(context, null);
    }

    public FloatingAdView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FloatingAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_floating, null);
        ButterKnife.bind(this, view);
        addView(view);
    }


    public final void playEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        startAnimation(animation);
    }

    @OnClick(R.id.cl_ad)
    public void clickAd() {
        if (ad != null && !closed) {
            AppHelper.logEvent(getContext(), "fav_click_ad", "packageName:" + ad.getPackageName());
            AdLoader.getInstance().openPackage(ad.getPackageName());
        }
    }


    @OnClick(R.id.iv_id)
    public void close() {
        if (ad != null) {
            AppHelper.logEvent(getContext(), "fav_close_ad", "packageName:" + ad.getPackageName());
        }
        closed = true;
        ad = null;
        clearAnimation();
        setVisibility(GONE);
    }

    public void gone() {
        clearAnimation();
        setVisibility(GONE);
    }

    public boolean isClose() {
        return closed;
    }

    public boolean isEmpty() {
        return ad == null;
    }

    public void open() {
        closed = false;
    }

    public void setAd(Ad ad) {
        if (closed) {
            return;
        }
        // Logged before the ad is stored, on every accepted call, so replacing the ad on a visible
        // panel logs a show each time.
        AppHelper.logEvent(getContext(), "fav_show_ad", "packageName:" + ad.getPackageName());
        this.ad = ad;
        tvName.setText(ad.getName());
        // The fade-in plays only when coming from GONE; an already visible panel just swaps its
        // content.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            playEnterAnimation();
        }
        // The icon field is a path inside the Firebase Storage of the ad loader's app; Glide can
        // load this StorageReference because MyAppGlideModule registers a loader for it.
        StorageReference reference = FirebaseStorage.getInstance(AdLoader.getInstance().getFirebaseApp()).getReference().child(ad.getIcon());
        Glide.with(this).load(reference).into(ivAd);
    }
}
