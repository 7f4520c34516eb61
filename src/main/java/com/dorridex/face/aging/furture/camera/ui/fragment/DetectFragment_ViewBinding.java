/*
 * Binds DetectFragment's view fields by id from a source view and wires the close, take, save and
 * share buttons to the fragment's methods through debouncing click listeners. All of it happens in
 * the constructor. unbind undoes it: it nulls the fragment's fields and detaches the four
 * listeners. The binding is single-use, and a second unbind throws.
 */
package com.dorridex.face.aging.furture.camera.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.weight.FaceView;
import com.dorridex.face.aging.furture.camera.weight.FloatingAdView;

public class DetectFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. A null value marks the bindings as cleared, so a later
     * unbind fails instead of touching the views again.
     */
    public DetectFragment target;

    public DetectFragment_ViewBinding(DetectFragment target, View source) {
        this.target = target;

        target.faceView = Utils.findRequiredViewAsType(source, R.id.face_view, "field 'faceView'", FaceView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.btCompare = Utils.findRequiredViewAsType(source, R.id.bt_compare, "field 'btCompare'", Button.class);
        // tmpView is looked up as a plain View with no cast, so any view type with this id is
        // accepted.
        target.tmpView = Utils.findRequiredView(source, R.id.tmp_view, "field 'tmpView'");
        target.rgYears = Utils.findRequiredViewAsType(source, R.id.rg_year, "field 'rgYears'", RadioGroup.class);
        target.rbYear20 = Utils.findRequiredViewAsType(source, R.id.rbYear20, "field 'rbYear20'", RadioButton.class);
        target.rbYear40 = Utils.findRequiredViewAsType(source, R.id.rbYear40, "field 'rbYear40'", RadioButton.class);
        target.rbYear60 = Utils.findRequiredViewAsType(source, R.id.rbYear60, "field 'rbYear60'", RadioButton.class);
        target.floatingAdView = Utils.findRequiredViewAsType(source, R.id.floating_ad_view, "field 'floatingAdView'", FloatingAdView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
        // The fragment has no field for this button, so the binding keeps the view itself to be
        // able to remove its listener in unbind.
        closeView = view;
        // The debouncing listener filters rapid repeat clicks, so close is not run twice for one
        // burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take, "method 'camera'");
        cameraView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.camera();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        saveView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
        shareView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before the fragment is touched,
        // so calling unbind again reaches the throw.
        DetectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faceView = null;
        target.tvYear = null;
        target.btCompare = null;
        target.tmpView = null;
        target.rgYears = null;
        target.rbYear20 = null;
        target.rbYear40 = null;
        target.rbYear60 = null;
        target.floatingAdView = null;

        // Each listener captures the fragment, so removing it drops the view's reference to the
        // fragment. These four fields are set only in the constructor, and unbind relies on them
        // being non-null.
        closeView.setOnClickListener(null);
        closeView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }

    public View closeView;
    public View cameraView,saveView,shareView;
}
