/*
 * Compound view that shows one ad's icon, name and description from an item_ad layout bound with
 * ButterKnife. setData fills the views and stores the ad. A tap then opens the ad's package and
 * logs an "adview_click" event, and before setData a tap does nothing.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.manager.model.bean.Ad;
import com.dorridex.face.aging.furture.camera.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.Glide;

import unnamed.AdLoader;
import unnamed.AppHelper;

public class AdView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.iv_round)
    public RoundImageView ivRound;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    public Ad ad;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        // Both shorter constructors funnel into the three-argument one with -1 as defStyleAttr, so
        // initView runs exactly once per instance.
        this(context, attrs, -1);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The layout is inflated with no parent, so its root layout params are dropped. It is
        // bound before addView so the fields exist once it is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad, null);
        ButterKnife.bind(this, view);
        addView(view);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap before setData finds no ad and is ignored.
        if (ad != null) {
            AdLoader.getInstance().openPackage(ad.getPackageName());
            AppHelper.logEvent(getContext(),"adview_click","packageName:"+ad.getPackageName());
        }
    }

    public void setData(Ad ad) {
        this.ad = ad;
        // The ad must be non-null and have a non-null name, because trim is called on it. The icon
        // is a path within AdLoader's storage bucket.
        StorageReference storageReference = FirebaseStorage.getInstance(AdLoader.getInstance().getStorageBucket()).getReference().child(ad.getIcon());
        Glide.with(getContext()).load(storageReference).into(ivRound);
        tvName.setText(ad.getName().trim());
        tvDesc.setText(ad.getDesc());
    }
}
