/*
 * Wires AgingTipDialogFragment's ok and buy views to its click method through debouncing
 * listeners, and keeps both views so unbind can detach them once.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class AgingTipDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of running twice.
   */
  public AgingTipDialogFragment target;

  /**
   * Held only so unbind can clear its listener; the fragment has no field for this view.
   */
  public View viewOk;

  public View viewBuy;

  public AgingTipDialogFragment_ViewBinding(final AgingTipDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both buttons go to the same click method, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'click'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy97, "method 'click'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    AgingTipDialogFragment target = this.target;
    // A repeated unbind is rejected here before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
