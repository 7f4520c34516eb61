package unnamed;

public abstract class CameraPresenter extends BasePresenter<BaseView> {
}
