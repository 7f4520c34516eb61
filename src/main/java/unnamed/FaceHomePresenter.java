package unnamed;

public class FaceHomePresenter implements BasePresenter<BaseView> {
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
