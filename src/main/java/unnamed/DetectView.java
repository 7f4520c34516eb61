package unnamed;

import android.graphics.Bitmap;

/**
 * Result screen as its presenter sees it: the two bitmaps, the chosen year and where saved or
 * shared files go.
 */
public interface DetectView extends BaseView {
    Bitmap getOldBitmap();

    Bitmap getNewBitmap();

    long getUpdateTime();

    void onSaveComplete(String filePath);

    void shareToPlatform(int type, String path);

    int getYear();
}
