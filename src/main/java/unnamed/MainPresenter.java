package unnamed;

import android.content.Intent;

/**
 * Turns a picture from the camera or the gallery into the photo and its aged copy.
 */
public abstract class MainPresenter extends BasePresenter<MainView> {
    public abstract void init();

    public abstract void detectImage(byte[] data, int rotationDegree, boolean isFront);

    public abstract void handleGalleryResult(Intent data);
}
