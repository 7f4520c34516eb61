/*
 * Shows a centered subscription popup that offers the weekly plan, or shows the VIP layout instead
 * when the stored flag says the user is already VIP. The constructor registers with EventBus,
 * builds the view, starts the banner, wires the clicks and fills in the price. onMessageEvent
 * refreshes the price when an event with code 14 is posted, and onDismiss unregisters. A subscribe
 * click passes the weekly SkuDetails to startPurchase, whose callbacks save VIP status and swap
 * the layouts without closing the popup.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.Arrays;

import com.android.billingclient.api.SkuDetails;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.PrivacyActivity;
import com.dorridex.face.aging.furture.camera.ui.TermsActivity;
import com.youth.banner.Transformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import unnamed.AppHelper;
import unnamed.AppPreferences;
import unnamed.BannerImageLoader;
import unnamed.MessageEvent;
import unnamed.PlayBillingManager;
import unnamed.PopupVipBinding;
import unnamed.PurchaseCallback;

/**
 * 会员订阅弹窗
 */
public final class VipPopupWindow extends BasePopupWindow {

    public PopupVipBinding binding;


    public VipPopupWindow(Context context) {

        super(context);

        // Unregistered in onDismiss; without this, onMessageEvent never runs and a price that
        // loads after construction is not shown.
        EventBus.getDefault().register(this);

        binding = PopupVipBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setPopupGravity(Gravity.CENTER);

        // A touch outside dismisses the popup, and setOutSideTouchable(false) keeps those touches
        // from reaching the views underneath.
        setOutSideDismiss(true);

        setOutSideTouchable(false);


        // The layout is chosen once from the stored flag; after that only the purchase callbacks
        // switch it.
        if (AppPreferences.Companion.getInstance().isVip()) {
            binding.subscribeLayout.setVisibility(View.GONE);
            binding.vipLayout.setVisibility(View.VISIBLE);
        } else {
            binding.subscribeLayout.setVisibility(View.VISIBLE);
            binding.vipLayout.setVisibility(View.GONE);
        }


        binding.banner.setBannerStyle(0);
        binding.banner.setImageLoader(new BannerImageLoader());
        // Three fixed drawables cycle automatically, one every 2000 ms.
        binding.banner.setImages(Arrays.asList(
                R.drawable.vip_banner_1,
                R.drawable.vip_banner_2,
                R.drawable.vip_banner_3
        ));
        binding.banner.setBannerAnimation(Transformer.Default);
        binding.banner.isAutoPlay(true);
        binding.banner.setDelayTime(2000);
        binding.banner.start();


        // Does nothing if the weekly SKU details are not loaded yet.
        binding.subscribeButton.setOnClickListener(v -> {
            SkuDetails skuDetails = PlayBillingManager.Companion.getInstance().getWeekSkuDetails();
            if (skuDetails != null) {
                startPurchase(skuDetails);
            }
        });

        binding.closeButton.setOnClickListener(v -> dismiss());

        binding.dismissButton.setOnClickListener((view) -> dismiss());

        binding.privacyText.setOnClickListener(view -> context.startActivity(new Intent(context, PrivacyActivity.class)));

        binding.termsText.setOnClickListener(view -> context.startActivity(new Intent(context, TermsActivity.class)));
        // If the SKU details are still null here, the texts use an empty price until
        // onMessageEvent calls this again.
        updatePriceText();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessageEvent event) {
        // Only code 14 triggers a refresh; every other event is ignored.
        if (event.code == 14) {
            updatePriceText();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without calling dismiss, so this override does not close the popup.
        return true;
    }

    @Override
    public Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return null;
    }

    public final void updatePriceText() {
        // With price "$2.99" the label becomes the vip_week text plus " $2.99". With no SKU the
        // price is "", the label is just vip_week, and week_tip_desc is formatted with an empty
        // string.
        String weekText = getContext().getResources().getString(R.string.vip_week);
        SkuDetails skuDetails = PlayBillingManager.Companion.getInstance().getWeekSkuDetails();
        String price = skuDetails != null ? skuDetails.getPrice() : null;
        if (price == null) {
            price = "";
        }
        if (!TextUtils.isEmpty(price)) {
            weekText = weekText + " " + price;
        }
        binding.weekPriceText.setText(weekText);
        binding.weekTipText.setText(getContext().getString(R.string.week_tip_desc, price));
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().unregister(this);
        super.onDismiss();
    }

    public final void startPurchase(SkuDetails skuDetails) {
        // Success and already-purchased both set the VIP flag and show the VIP layout in place.
        // Cancel and failure only log an event and show a toast.
        PlayBillingManager.Companion.getInstance().launchPurchaseFlow(getContext(), skuDetails, new PurchaseCallback() {
            @Override
            public void onSuccess(String orderId) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                binding.subscribeLayout.setVisibility(View.GONE);
                binding.vipLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAlreadyPurchased(String orderId) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                binding.subscribeLayout.setVisibility(View.GONE);
                binding.vipLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                AppHelper.logEvent(getContext(), "pay_cancel");
                Toast.makeText(getContext(), getContext().getString(R.string.no_google_pay_available), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                AppHelper.logEvent(getContext(), "pay_unAvailable");
                Toast.makeText(getContext(), getContext().getString(R.string.subscribe_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
