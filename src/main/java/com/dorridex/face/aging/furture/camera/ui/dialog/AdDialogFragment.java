/*
 * Shows a promoted app in a dialog. newInstance packs the package name, name, description and icon
 * path into the fragment arguments, and initView reads them back to fill the tip text and load the
 * icon from Firebase Storage. Each click handler logs an analytics event tagged
 * "packageName:<name>"; close then dismisses the dialog, and install asks AdLoader to open the
 * package.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.Glide;

import unnamed.AdLoader;
import unnamed.AppHelper;
import unnamed.BaseDialogFragment;

/*
 * 弹窗广告
 * */
public class AdDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    /**
     * Kept as a field because both click handlers log it, and installAd opens it, after initView
     * has read it from the arguments.
     */
    public String packageName;

    /**
     * The values travel in a Bundle so they survive fragment recreation; the keys must match the
     * ones initView reads.
     */
    public static AdDialogFragment newInstance(String packageName, String name, String desc, String icon) {
        AdDialogFragment fragment = new AdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("name", name);
        bundle.putString("desc", desc);
        bundle.putString("icon", icon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad_dialog;
    }

    @Override
    public void initView() {
        // Expects arguments from newInstance, which is the only place shown that sets these keys.
        Bundle bundle = getArguments();
        packageName = bundle.getString("packageName");
        bundle.getString("name");
        String desc = bundle.getString("desc");
        String icon = bundle.getString("icon");

        AppHelper.logEvent(getActivity(), "ad_dialog_show", "packageName:" + packageName);

        tvTip.setText(desc);

        // The icon is a path under the storage root of AdLoader's Firebase app.
        StorageReference imageRef = FirebaseStorage.getInstance(AdLoader.getInstance().getFirebaseApp())
                .getReference().child(icon);
        // Glide.with(this) ties the request to the fragment's lifecycle, so the load stops when
        // the dialog goes away.
        Glide.with(this).load(imageRef).into(ivImage);
    }

    @OnClick(R.id.close)
    public void close() {
        AppHelper.logEvent(getActivity(), "ad_dialog_close", "packageName:" + packageName);
        // Any exception from dismiss is ignored, so a close click still finishes quietly once the
        // event is logged.
        try {
            dismiss();
        } catch (Exception e) {}
    }

    @OnClick(R.id.install_ad)
    public void installAd() {
        // The event is logged before the package is opened. No dismiss is called here, so the
        // dialog stays up after this click.
        AppHelper.logEvent(getActivity(), "ad_dialog_install", "packageName:" + packageName);
        AdLoader.getInstance().openPackage(packageName);
    }
}
