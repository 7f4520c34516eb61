package unnamed;

import android.content.Intent;

/**
 * Turns a picture from the camera or the gallery into the photo and its aged copy.
 */
public interface MainPresenter extends BasePresenter<MainView> {
    void init();

    void detectImage(byte[] data, int rotationDegree, boolean isFront);

    void handleGalleryResult(Intent data);
}
