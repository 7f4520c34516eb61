package unnamed;

public class HomePresenterImpl implements HomePresenter {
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
