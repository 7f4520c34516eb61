/*
 * Wires TipDialogFragment's ok button to its ok method through a debouncing listener, and detaches
 * it once in unbind.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class TipDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  public TipDialogFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  public View viewOk;

  public TipDialogFragment_ViewBinding(final TipDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_ok; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'ok'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    TipDialogFragment target = this.target;
    // Fails fast on a repeated unbind before the listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
