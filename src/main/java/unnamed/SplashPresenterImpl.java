package unnamed;

public class SplashPresenterImpl implements SplashPresenter {
    public SplashView view;

    @Override
    public void attachView(SplashView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
