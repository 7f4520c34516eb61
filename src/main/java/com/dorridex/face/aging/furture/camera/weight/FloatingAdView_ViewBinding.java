/*
 * Wires FloatingAdView to its inflated layout: it stores the icon and name views in the target and
 * routes clicks on the ad container and the close view to clickAd and close. The two clicked views
 * are kept as fields so unbind can remove their listeners.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class FloatingAdView_ViewBinding implements Unbinder {
  public FloatingAdView target;

  public View clickAdView;

  public View closeView;

  public FloatingAdView_ViewBinding(final FloatingAdView target, View source) {
    this.target = target;

    View view;
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_ad, "method 'clickAd'");
    clickAdView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls clickAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    FloatingAdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.tvName = null;

    // Removing the listeners stops the anonymous listener classes, which capture target, from
    // keeping it reachable after unbind.
    clickAdView.setOnClickListener(null);
    clickAdView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
