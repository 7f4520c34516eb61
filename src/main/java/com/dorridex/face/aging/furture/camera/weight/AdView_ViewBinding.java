/*
 * Binds AdView's icon, name and description views by id and nulls them on unbind. A second unbind
 * throws.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class AdView_ViewBinding implements Unbinder {
  public AdView target;

  public AdView_ViewBinding(AdView target, View source) {
    this.target = target;

    // The layout's iv_round element must be a RoundImageView, since the lookup casts it to that
    // type.
    target.ivRound = Utils.findRequiredViewAsType(source, R.id.iv_round, "field 'ivRound'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRound = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
