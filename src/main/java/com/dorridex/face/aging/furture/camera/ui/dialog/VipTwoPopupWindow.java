/*
 * Shows a full-size subscription popup for the weekly plan, with its content placed at the bottom.
 * The constructor registers with EventBus, wires the buttons through bindClickListeners and fills
 * the tip text through updatePrice. onMessageEvent re-runs updatePrice when an event with code 14
 * is posted, and onDismiss unregisters. A successful or already-owned purchase stores VIP status
 * and closes the popup.
 */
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import unnamed.AppHelper;
import unnamed.AppPreferences;
import unnamed.MessageEvent;
import unnamed.PlayBillingManager;
import unnamed.PopupVipTwoBinding;
import unnamed.PurchaseCallback;

public final class VipTwoPopupWindow extends BasePopupWindow {

    public PopupVipTwoBinding binding;

    public VipTwoPopupWindow(Context context) {
        super(context);
        // This must happen before the event is posted for onMessageEvent to refresh the price;
        // onDismiss undoes it.
        EventBus.getDefault().register(this);
        binding = PopupVipTwoBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        setPopupGravity(Gravity.BOTTOM);

        setOutSideDismiss(true);

        setOutSideTouchable(false);

        // Fills the parent in both directions, so the window covers the full area and BOTTOM
        // gravity places the content inside it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        bindClickListeners();

        updatePrice();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessageEvent event) {
        // Only code 14 refreshes the price; other codes are ignored.
        if (event.code == 14) {
            updatePrice();
        }
    }

    public final void bindClickListeners() {
        binding.closeButton.setOnClickListener(v -> dismiss());
        // Does nothing while the weekly SKU details are null, so clicks made before they load are
        // dropped.
        binding.subscribeButton.setOnClickListener(v -> {
            SkuDetails skuDetails = PlayBillingManager.Companion.getInstance().getWeekSkuDetails();
            if (skuDetails != null) {
                startPurchase(skuDetails);
            }
        });
        // The context is read with getContext() when the click happens, not captured from the
        // constructor argument.
        binding.privacyText.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), PrivacyActivity.class)));
        binding.termsText.setOnClickListener(view -> getContext().startActivity(new Intent(getContext(), TermsActivity.class)));
    }

    public final void updatePrice() {
        SkuDetails skuDetails = PlayBillingManager.Companion.getInstance().getWeekSkuDetails();
        // A missing SKU or price becomes "", so week_tip_desc is always formatted: "$2.99" is
        // inserted when present, and an empty string otherwise.
        String priceText = (skuDetails != null) ? skuDetails.getPrice() : null;
        if (priceText == null) {
            priceText = "";
        }
        binding.weekTipText.setText(getContext().getString(R.string.week_tip_desc, priceText));
    }

    public final void startPurchase(SkuDetails selectedSku) {
        // Unlike VipPopupWindow, both successful outcomes dismiss the popup, which also
        // unregisters from EventBus through onDismiss. Cancel and failure leave it open after
        // logging and a toast.
        PlayBillingManager.Companion.getInstance().launchPurchaseFlow(getContext(), selectedSku, new PurchaseCallback() {
            @Override
            public void onSuccess(String orderId) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                dismiss(); // 使用 BasePopupWindow 提供的 dismiss() 方法
            }

            @Override
            public void onAlreadyPurchased(String message) {
                // 保存会员状态
                AppPreferences.Companion.getInstance().setVip(true);
                dismiss(); // 使用 BasePopupWindow 提供的 dismiss() 方法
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

    @Override
    public void onDismiss() {
        // Pairs with the register call in the constructor.
        EventBus.getDefault().unregister(this);
        super.onDismiss();
    }


}
