package unnamed;

public class CameraPresenterImpl implements CameraPresenter {
    public BaseView view;

    @Override
    public void attachView(BaseView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
