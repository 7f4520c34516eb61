/*
 * Finds each share row in the inflated layout, assigns the three app rows to the fragment's
 * fields, and routes clicks from all four rows to the fragment's click method through debouncing
 * listeners. unbind clears the fields and every listener exactly once, and a second call throws.
 */
package com.dorridex.face.aging.furture.camera.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

/**
 * Binds the three share rows as fields and click targets, and the others row as a click target only.
 */
public class ShareDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  public ShareDialogFragment target;

  /**
   * Each view field here is held so unbind can remove its click listener, even after the
   * fragment's own field is cleared.
   */
  public View viewFacebook;

  public View viewIns;

  public View viewTwitter;

  public View viewOthers;

  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, because this one view serves as both.
    view = Utils.findRequiredView(source, R.id.rl_facebook, "field 'rlFacebook' and method 'click'");
    // castView checks that the found view is a RelativeLayout and throws otherwise, naming the
    // field.
    target.rlFacebook = Utils.castView(view, R.id.rl_facebook, "field 'rlFacebook'", RelativeLayout.class);
    viewFacebook = view;
    // Debouncing drops rapid repeat taps, so one tap shares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ins, "field 'rlIns' and method 'click'");
    target.rlIns = Utils.castView(view, R.id.rl_ins, "field 'rlIns'", RelativeLayout.class);
    viewIns = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_twitter, "field 'rlTwitter' and method 'click'");
    target.rlTwitter = Utils.castView(view, R.id.rl_twitter, "field 'rlTwitter'", RelativeLayout.class);
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The others row has no field, so only the click listener is set.
    view = Utils.findRequiredView(source, R.id.others, "method 'click'");
    viewOthers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialogFragment target = this.target;
    // Rejects a second unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields first stops it from holding views after the dialog's view is
    // destroyed.
    target.rlFacebook = null;
    target.rlIns = null;
    target.rlTwitter = null;

    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewIns.setOnClickListener(null);
    viewIns = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    // The others row is cleared here as well, even though it has no field on the fragment.
    viewOthers.setOnClickListener(null);
    viewOthers = null;
  }
}
