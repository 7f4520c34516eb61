package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.PrivacyActivity;
import com.dorridex.face.aging.furture.camera.ui.TermsActivity;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import unnamed.AnalyticsUtils;
import unnamed.AppPreferences;
import unnamed.BannerImageLoader;
import unnamed.BannerTransformers;
import unnamed.BillingManager;
import unnamed.EventBusHelper;
import unnamed.EventSubscriber;
import unnamed.ListUtils;
import unnamed.MessageEvent;
import unnamed.PopupVipBinding;
import unnamed.PurchaseCallback;
import unnamed.VipStatusNotifier;

/**
 * 会员订阅弹窗
 */
public final class VipPopupWindow extends BasePopupWindow {

    public PopupVipBinding binding;


    public VipPopupWindow(Context context) {

        super(context);

        new EventBusHelper().register(this);

        binding = PopupVipBinding.inflate(LayoutInflater.from(context));
        R(binding.getRoot());
        W(Gravity.CENTER);

        Q(true);

        U(false);


        if (AppPreferences.Companion.getInstance().isVip()) {
            binding.subscribeLayout.setVisibility(View.GONE);
            binding.vipLayout.setVisibility(View.VISIBLE);
        } else {
            binding.subscribeLayout.setVisibility(View.VISIBLE);
            binding.vipLayout.setVisibility(View.GONE);
        }


        binding.banner.setBannerStyle(0);
        binding.banner.setImageLoader(new BannerImageLoader());
        binding.banner.setImages(ListUtils.listOf(
                R.drawable.vip_banner_1,
                R.drawable.vip_banner_2,
                R.drawable.vip_banner_3
        ));
        binding.banner.setBannerAnimation(BannerTransformers.DEFAULT);
        binding.banner.isAutoPlay(true);
        binding.banner.setDelayTime(2000);
        binding.banner.start();


        binding.subscribeButton.setOnClickListener(v -> {
            SkuDetails skuDetails = BillingManager.Companion.getInstance().getWeekSkuDetails();
            if (skuDetails != null) {
                startPurchase(skuDetails);
            }
        });

        binding.closeButton.setOnClickListener(v -> e());

        binding.dismissButton.setOnClickListener((view) -> e());

        binding.privacyText.setOnClickListener(view -> context.startActivity(new Intent(context, PrivacyActivity.class)));

        binding.termsText.setOnClickListener(view -> context.startActivity(new Intent(context, TermsActivity.class)));
        updatePriceText();

    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void Event(MessageEvent even) {
        if (even.code == 14) {
            updatePriceText();
        }
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public Animation w() {
        return null;
    }

    @Override
    public Animation s() {
        return null;
    }

    public final void updatePriceText() {
        String weekText = h().getResources().getString(R.string.vip_week);
        SkuDetails skuDetails = BillingManager.Companion.getInstance().getWeekSkuDetails();
        String price = skuDetails != null ? skuDetails.getPrice() : null;
        if (price == null) {
            price = "";
        }
        if (!TextUtils.isEmpty(price)) {
            weekText = weekText + " " + price;
        }
        binding.weekPriceText.setText(weekText);
        binding.weekTipText.setText(h().getString(R.string.week_tip_desc, price));
    }

    @Override
    public void onDismiss() {
        new EventBusHelper().unregister(this);
        super.onDismiss();
    }

    public final void startPurchase(SkuDetails skuDetails) {
        BillingManager.Companion.getInstance().launchPurchase(h(), skuDetails, new PurchaseCallback() {
            @Override
            public void onSuccess(String orderId) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                VipStatusNotifier.getInstance().setVip(true);
                binding.subscribeLayout.setVisibility(View.GONE);
                binding.vipLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAlreadyPurchased(String orderId) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                VipStatusNotifier.getInstance().setVip(true);
                binding.subscribeLayout.setVisibility(View.GONE);
                binding.vipLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                AnalyticsUtils.logEvent(h(), "pay_cancel");
                Toast.makeText(h(), h().getString(R.string.no_google_pay_available), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                AnalyticsUtils.logEvent(h(), "pay_unAvailable");
                Toast.makeText(h(), h().getString(R.string.subscribe_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
