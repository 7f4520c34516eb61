/*
 * Connects CameraFragment to its inflated layout. The constructor finds each required view by id
 * in source, stores it in the fragment's public fields, and attaches click listeners that call the
 * fragment's handlers. unbind reverses this by nulling the fields and removing the listeners, and
 * it may run only once per binding.
 */
package com.dorridex.face.aging.furture.camera.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.weight.CameraSurfaceView;

public class CameraFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null here is how a second unbind is detected.
     */
    public CameraFragment target;

    /**
     * These button references are kept so unbind can detach their listeners. For btClose and
     * btGallery they are the only references, since the fragment has no field for those views.
     */
    public View viewCapture;
    public View viewCameraRevert;
    public View viewFlashLight;
    public View viewClose;
    public View viewGallery;

    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the quoted field when the id is
        // missing from source or the view has another type. A layout mismatch therefore surfaces
        // here rather than as a later null.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", CameraSurfaceView.class);
        target.tvTipFace = Utils.findRequiredViewAsType(source, R.id.tvTipFace, "field 'tvTipFace'", TextView.class);
        target.tvTipSnap = Utils.findRequiredViewAsType(source, R.id.tvTipSnap, "field 'tvTipSnap'", TextView.class);
        target.tvBlackTip = Utils.findRequiredViewAsType(source, R.id.tvBlackTip, "field 'tvBlackTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btCapture, "field 'btCapture' and method 'capture'");
        target.btCapture = Utils.castView(view, R.id.btCapture, "field 'btCapture'", Button.class);
        viewCapture = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches capture() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.capture();
            }
        });
        view = Utils.findRequiredView(source, R.id.btCameraRevert, "field 'btCameraRevert' and method 'cameraRevert'");
        target.btCameraRevert = Utils.castView(view, R.id.btCameraRevert, "field 'btCameraRevert'", Button.class);
        viewCameraRevert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cameraRevert();
            }
        });
        view = Utils.findRequiredView(source, R.id.btFlashLight, "field 'btFlashLight' and method 'flashLight'");
        target.btFlashLight = Utils.castView(view, R.id.btFlashLight, "field 'btFlashLight'", Button.class);
        viewFlashLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.flashLight();
            }
        });
        target.ivFaceAreaTip = Utils.findRequiredViewAsType(source, R.id.iv_face_area_tip, "field 'ivFaceAreaTip'", ImageView.class);
        // Bound as a plain View, so no cast type is given.
        target.tmpView = Utils.findRequiredView(source, R.id.tmpView, "field 'tmpView'");
        // The description names only the method because no field receives this view.
        view = Utils.findRequiredView(source, R.id.btClose, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.btGallery, "method 'gallery'");
        viewGallery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gallery();
            }
        });
    }

    @Override
    public void unbind() {
        CameraFragment target = this.target;
        // A second unbind throws here instead of failing on the fields already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the fragment from holding views after unbinding.
        target.surfaceView = null;
        target.tvTipFace = null;
        target.tvTipSnap = null;
        target.tvBlackTip = null;
        target.btCapture = null;
        target.btCameraRevert = null;
        target.btFlashLight = null;
        target.ivFaceAreaTip = null;
        target.tmpView = null;

        viewCapture.setOnClickListener(null);
        viewCapture = null;
        viewCameraRevert.setOnClickListener(null);
        viewCameraRevert = null;
        viewFlashLight.setOnClickListener(null);
        viewFlashLight = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewGallery.setOnClickListener(null);
        viewGallery = null;
    }
}
