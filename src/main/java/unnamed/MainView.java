package unnamed;

import android.graphics.Bitmap;

/**
 * Main screen as its presenter sees it: the photo and its aged copy, or "no face".
 */
public interface MainView extends BaseView {
    void setDetectImage(Bitmap oldBitmap, Bitmap newBitmap);

    void setDetectError();

    void showLoadingDialogFragment();

    void dismissLoadingDialogFragment();
}
