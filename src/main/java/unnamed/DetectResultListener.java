package unnamed;

/**
 * Told on the main thread whether DetectManager found a face in the last picture.
 */
public interface DetectResultListener {
    void onResult(boolean faceFound);
}
