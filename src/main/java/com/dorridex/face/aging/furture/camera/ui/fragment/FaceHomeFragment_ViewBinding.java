/*
 * Binds FaceHomeFragment's views by id and connects four click targets (ad image, back, album,
 * take photo) to the fragment's ad, back, album and camera methods. unbind nulls the fields,
 * removes the listeners and makes the binding unusable.
 */
package com.dorridex.face.aging.furture.camera.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class FaceHomeFragment_ViewBinding implements Unbinder {
    public FaceHomeFragment target;

    public FaceHomeFragment_ViewBinding(FaceHomeFragment target, View view) {
        this.target = target;

        target.tmpView = Utils.findRequiredView(view, R.id.tmp_view, "field 'tmpView'");
        // iv_ad_image is both a field and a click target. It is found once as a View and then
        // cast, so the field and the listener share the same view.
        View view1 = Utils.findRequiredView(view, R.id.iv_ad_image, "field 'ivAdImage' and method 'ad'");
        target.ivAdImage = Utils.castView(view1, R.id.iv_ad_image, "field 'ivAdImage'", ImageView.class);
        // This reference is kept so unbind can detach the image's listener.
        adImageView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ad();
            }
        });
        target.tvAdName = Utils.findRequiredViewAsType(view, R.id.tv_ad_name, "field 'tvAdName'", TextView.class);
        target.tvAdDesc = Utils.findRequiredViewAsType(view, R.id.tv_ad_desc, "field 'tvAdDesc'", TextView.class);
        target.tvAdTag = Utils.findRequiredViewAsType(view, R.id.tv_ad_tag, "field 'tvAdTag'", TextView.class);
        target.ivTickError = Utils.findRequiredViewAsType(view, R.id.iv_tick_error, "field 'ivTickError'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view2;
        // Back, album and take photo are bound only as click targets, so the fragment holds no
        // field for them. Only this class keeps the views.
        view2 = Utils.findRequiredView(view, R.id.iv_back, "method 'back'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_album, "method 'album'");
        albumView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.album();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_take_photo, "method 'camera'");
        cameraView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.camera();
            }
        });
    }

    @Override
    public void unbind() {
        FaceHomeFragment target = this.target;
        // The field is cleared before the views are touched, so a second unbind throws instead of
        // repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tmpView = null;
        target.ivAdImage = null;
        target.tvAdName = null;
        target.tvAdDesc = null;
        target.tvAdTag = null;
        target.ivTickError = null;
        target.tvTitle = null;

        // Each listener captures the fragment, and removing it releases that reference from the
        // views.
        adImageView.setOnClickListener(null);
        adImageView = null;
        backView.setOnClickListener(null);
        backView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
    }

    public View adImageView;
    public View backView,albumView,cameraView;
}
