/*
 * Collects BannerView's three AdViews into its adViews array and clears the array on unbind.
 * Calling unbind twice throws.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class BannerView_ViewBinding implements Unbinder {
  public BannerView target;

  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    // Each lookup is required, so all three views are present. The array keeps the order ad_1,
    // ad_2, ad_3, which gives the indices setAdData relies on.
    target.adViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ad_1, "field 'adViews'", AdView.class), Utils.findRequiredViewAsType(source, R.id.ad_2, "field 'adViews'", AdView.class), Utils.findRequiredViewAsType(source, R.id.ad_3, "field 'adViews'", AdView.class));
  }

  @Override
  public void unbind() {
    BannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViews = null;
  }
}
