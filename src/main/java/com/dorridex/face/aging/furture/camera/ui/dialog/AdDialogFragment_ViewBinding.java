/*
 * Connects AdDialogFragment's layout to its code. The constructor finds the image and tip views
 * and assigns them to the fragment's fields. It also wires the install and close buttons to
 * installAd and close through debouncing listeners. unbind reverses this exactly once, clearing
 * the fields and listeners; a second call throws.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class AdDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings are still live.
   */
  public AdDialogFragment target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  public View viewInstallAd;

  public View viewClose;

  public AdDialogFragment_ViewBinding(final AdDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the member in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.install_ad, "method 'installAd'");
    viewInstallAd = view;
    // The debouncing listener suppresses rapid repeat clicks, so a single tap does not run
    // installAd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.installAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AdDialogFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTip = null;

    viewInstallAd.setOnClickListener(null);
    viewInstallAd = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
