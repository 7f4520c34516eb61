package unnamed;

/**
 * The one picture event: the camera posts the JPEG it took, the rotation that turns it upright and
 * whether the front lens took it. MainActivity hands it to MainPresenter.detectImage.
 */
public class PictureTakenEvent {
    public byte[] data;
    public int rotationDegree;
    public boolean isFront;

    public PictureTakenEvent(byte[] data, int rotationDegree, boolean isFront) {
        this.data = data;
        this.rotationDegree = rotationDegree;
        this.isFront = isFront;
    }

    public byte[] getData() {
        return data;
    }

    public int getRotationDegree() {
        return rotationDegree;
    }

    public boolean isFront() {
        return isFront;
    }
}
