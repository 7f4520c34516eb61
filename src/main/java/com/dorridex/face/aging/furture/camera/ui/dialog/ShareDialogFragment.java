/*
 * Share sheet that hides the Facebook, Instagram and Twitter rows when the matching app is not
 * installed. Every handled click passes the tapped view to the base listener and then dismisses
 * the dialog; tapping outside also closes it.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;

import unnamed.BaseDialogFragment;
import unnamed.PackageUtils;

/**
 * fragment_share
 */
public class ShareDialogFragment extends BaseDialogFragment {
    /**
     * These row fields exist so initView can hide rows whose app is missing.
     */
    @BindView(R.id.rl_facebook)
    public RelativeLayout rlFacebook;
    @BindView(R.id.rl_ins)
    public RelativeLayout rlIns;
    @BindView(R.id.rl_twitter)
    public RelativeLayout rlTwitter;

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    /**
     * The listener picks the share target from the view's id, and the dialog closes after every
     * click.
     */
    @OnClick({R.id.rl_ins, R.id.rl_facebook, R.id.rl_twitter, R.id.cancel})
    public void click(View view) {
        if (listener != null) {
            listener.onDialogClick(this, view);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because getDialog() is available by then.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void initView() {
        // Each check uses the app's Android package name, so a row shows only when that app is on
        // the device.
        if (!PackageUtils.isInstalled(getContext(), "com.facebook.katana")) {
            rlFacebook.setVisibility(View.GONE);
        }
        if (!PackageUtils.isInstalled(getContext(), "com.instagram.android")) {
            rlIns.setVisibility(View.GONE);
        }
        if (!PackageUtils.isInstalled(getContext(), "com.twitter.android")) {
            rlTwitter.setVisibility(View.GONE);
        }
    }
}
