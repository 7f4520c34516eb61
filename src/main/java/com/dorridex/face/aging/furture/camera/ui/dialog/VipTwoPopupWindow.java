package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.PrivacyActivity;
import com.dorridex.face.aging.furture.camera.ui.TermsActivity;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import unnamed.AnalyticsUtils;
import unnamed.AppPreferences;
import unnamed.BillingManager;
import unnamed.EventBusHelper;
import unnamed.EventSubscriber;
import unnamed.MessageEvent;
import unnamed.PopupVipTwoBinding;
import unnamed.PurchaseCallback;
import unnamed.VipStatusNotifier;

public final class VipTwoPopupWindow extends BasePopupWindow {

    public PopupVipTwoBinding binding;

    public VipTwoPopupWindow(Context context) {
        super(context);
        new EventBusHelper().register(this);
        binding = PopupVipTwoBinding.inflate(LayoutInflater.from(context));
        R(binding.getRoot());

        W(Gravity.BOTTOM);

        Q(true);

        U(false);

        Y(ViewGroup.LayoutParams.MATCH_PARENT);
        S(ViewGroup.LayoutParams.MATCH_PARENT);

        bindClickListeners();

        updatePrice();

    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void Event(MessageEvent even) {
        if (even.code == 14) {
            updatePrice();
        }
    }

    public final void bindClickListeners() {
        binding.closeButton.setOnClickListener(v -> e());
        binding.subscribeButton.setOnClickListener(v -> {
            SkuDetails skuDetails = BillingManager.Companion.getInstance().getWeekSkuDetails();
            if (skuDetails != null) {
                startPurchase(skuDetails);
            }
        });
        binding.privacyText.setOnClickListener(v -> h().startActivity(new Intent(h(), PrivacyActivity.class)));
        binding.termsText.setOnClickListener(view -> h().startActivity(new Intent(h(), TermsActivity.class)));
    }

    public final void updatePrice() {
        SkuDetails skuDetails = BillingManager.Companion.getInstance().getWeekSkuDetails();
        String priceText = (skuDetails != null) ? skuDetails.getPrice() : null;
        if (priceText == null) {
            priceText = "";
        }
        binding.weekTipText.setText(h().getString(R.string.week_tip_desc, priceText));
    }

    public final void startPurchase(SkuDetails selectedSku) {
        BillingManager.Companion.getInstance().launchPurchase(h(), selectedSku, new PurchaseCallback() {
            @Override
            public void onSuccess(String orderId) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                VipStatusNotifier.getInstance().setVip(true);
                e(); // 使用 BasePopupWindow 提供的 dismiss() 方法
            }

            @Override
            public void onAlreadyPurchased(String message) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                VipStatusNotifier.getInstance().setVip(true);
                e(); // 使用 BasePopupWindow 提供的 dismiss() 方法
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

    @Override
    public void onDismiss() {
        new EventBusHelper().unregister(this);
        super.onDismiss();
    }


}
