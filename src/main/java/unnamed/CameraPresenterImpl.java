package unnamed;

public class CameraPresenterImpl extends CameraPresenter {
}
