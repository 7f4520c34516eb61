/*
 * Connects InfoActivity to its inflated layout. The constructor looks up two text views and five
 * tappable views by id, and wraps each tap in a debouncing listener that calls the matching
 * handler on the activity. unbind reverses this and may run only once; a second call throws.
 */
package com.dorridex.face.aging.furture.camera.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

public class InfoActivity_ViewBinding implements Unbinder {
  public InfoActivity target;

  public View viewBack;

  public View viewRate;

  public View viewPrivacy;

  public View viewService;

  public View viewFeedback;

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvVerName = Utils.findRequiredViewAsType(source, R.id.tv_ver_name, "field 'tvVerName'", TextView.class);
    // tv_rate is both a bound field and a click target, so one lookup serves both. The description
    // names both uses so the error message is complete if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'rate'");
    target.tvRate = Utils.castView(view, R.id.tv_rate, "field 'tvRate'", TextView.class);
    viewRate = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run rate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'privacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'service'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.service();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'feedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback();
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerName = null;
    target.tvRate = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // the views no longer reach it.
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
