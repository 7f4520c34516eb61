package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.dorridex.face.aging.furture.camera.R;

/**
 * View binding of popupwind_award_two (the unlock popup), written like the ButterKnife
 * _ViewBinding classes: one field per view the popup uses.
 */
public class AwardTwoBinding {
    private final View root;
    public final View btnWatchAd;
    public final View btnVip;
    public final View btnClose;

    private AwardTwoBinding(View root) {
        this.root = root;
        btnWatchAd = root.findViewById(R.id.btn_watch_ad);
        btnVip = root.findViewById(R.id.btn_vip);
        btnClose = root.findViewById(R.id.btn_close);
    }

    public static AwardTwoBinding inflate(LayoutInflater inflater) {
        return new AwardTwoBinding(inflater.inflate(R.layout.popupwind_award_two, null, false));
    }

    public View getRoot() {
        return root;
    }
}
