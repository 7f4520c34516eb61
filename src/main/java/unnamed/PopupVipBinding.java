/*
 * Inflates popupwindow_vip and looks up each of its views once, keeping them in final fields so
 * callers reach them without further lookups. The only way to build it is inflate, and getRoot
 * hands out the inflated layout, which is not yet attached to any parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorridex.face.aging.furture.camera.R;
import com.youth.banner.Banner;

/**
 * Views of popupwindow_vip: the subscribe and VIP layouts, the banner, the buttons, the
 * privacy and terms links and the weekly price texts.
 */
public class PopupVipBinding {
  private final View rootView;

  public final View subscribeLayout;

  public final View vipLayout;

  public final Banner banner;

  public final View subscribeButton;

  public final View closeButton;

  public final View dismissButton;

  public final View privacyText;

  public final View termsText;

  public final TextView weekPriceText;

  public final TextView weekTipText;

  /**
   * Every lookup is required: if the layout lacks an id, or the banner or a price text has another
   * type, construction fails with the quoted field name in the message instead of leaving a null
   * field.
   */
  private PopupVipBinding(View source) {
    this.rootView = source;

    subscribeLayout = Utils.findRequiredView(source, R.id.subscribe_layout, "field 'subscribeLayout'");
    vipLayout = Utils.findRequiredView(source, R.id.vip_layout, "field 'vipLayout'");
    banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    subscribeButton = Utils.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton'");
    closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    dismissButton = Utils.findRequiredView(source, R.id.dismiss_button, "field 'dismissButton'");
    privacyText = Utils.findRequiredView(source, R.id.privacy_text, "field 'privacyText'");
    termsText = Utils.findRequiredView(source, R.id.terms_text, "field 'termsText'");
    weekPriceText = Utils.findRequiredViewAsType(source, R.id.week_price_text, "field 'weekPriceText'", TextView.class);
    weekTipText = Utils.findRequiredViewAsType(source, R.id.week_tip_text, "field 'weekTipText'", TextView.class);
  }

  public static PopupVipBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the root's layout_ attributes take effect
    // only once the caller adds it to a parent.
    return new PopupVipBinding(inflater.inflate(R.layout.popupwindow_vip, null, false));
  }

  /**
   * The inflated layout itself, the view the caller attaches.
   */
  public View getRoot() {
    return rootView;
  }
}
