package unnamed;

/**
 * Saves the aged result as a picture, or as a video to keep (flag 0) or to share (flags 1-4).
 */
public interface DetectPresenter extends BasePresenter<DetectView> {
    void savePicture();

    void createVideo(int flag);
}
