package unnamed;

public interface CameraPresenter extends BasePresenter<BaseView> {
}
