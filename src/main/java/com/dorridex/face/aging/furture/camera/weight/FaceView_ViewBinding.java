/*
 * ButterKnife.bind looks this class up for FaceView; it copies the two image views out of the
 * inflated layout into the target's fields, and unbind nulls them again.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class FaceView_ViewBinding implements Unbinder {
  public FaceView target;

  public FaceView_ViewBinding(FaceView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or not an ImageView, so a layout mismatch
    // fails at construction.
    target.srcImageView = Utils.findRequiredViewAsType(source, R.id.siv, "field 'srcImageView'", ImageView.class);
    target.oldImageView = Utils.findRequiredViewAsType(source, R.id.iv_old, "field 'oldImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceView target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srcImageView = null;
    target.oldImageView = null;
  }
}
