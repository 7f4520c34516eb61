/*
 * Inflates popupwindow_vip_two and resolves its five views once into final fields; inflate is the
 * only way to build it, and getRoot hands out the detached layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;

/**
 * Views of popupwindow_vip_two: close and subscribe buttons, privacy and terms links and the
 * weekly price text.
 */
public class PopupVipTwoBinding {
  private final View rootView;

  public final View closeButton;

  public final View subscribeButton;

  public final View privacyText;

  public final View termsText;

  public final TextView weekTipText;

  /**
   * Fails at construction, naming the field, if the layout lacks any of these ids or week_tip_text
   * is not a TextView.
   */
  private PopupVipTwoBinding(View source) {
    this.rootView = source;

    closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    subscribeButton = Utils.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton'");
    privacyText = Utils.findRequiredView(source, R.id.privacy_text, "field 'privacyText'");
    termsText = Utils.findRequiredView(source, R.id.terms_text, "field 'termsText'");
    weekTipText = Utils.findRequiredViewAsType(source, R.id.week_tip_text, "field 'weekTipText'", TextView.class);
  }

  public static PopupVipTwoBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the caller must attach the root itself.
    return new PopupVipTwoBinding(inflater.inflate(R.layout.popupwindow_vip_two, null, false));
  }

  public View getRoot() {
    return rootView;
  }
}
