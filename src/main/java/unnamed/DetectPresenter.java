package unnamed;

/**
 * Saves the aged result as a picture, or as a video to keep (flag 0) or to share (flags 1-4).
 */
public abstract class DetectPresenter extends BasePresenter<DetectView> {
    public abstract void savePicture();

    public abstract void createVideo(int flag);
}
