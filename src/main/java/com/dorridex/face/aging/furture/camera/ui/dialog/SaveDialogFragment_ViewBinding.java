/*
 * Wires SaveDialogFragment's look and share rows to its single click method through debouncing
 * listeners, and keeps both views so unbind can detach them exactly once.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class SaveDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  public SaveDialogFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  public View viewLook;

  public View viewShare;

  public SaveDialogFragment_ViewBinding(final SaveDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the target method in that
    // error.
    view = Utils.findRequiredView(source, R.id.rl_look, "method 'click'");
    viewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'click'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SaveDialogFragment target = this.target;
    // Fails fast on a repeated unbind, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewLook.setOnClickListener(null);
    viewLook = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
