package unnamed;

public interface SplashPresenter extends BasePresenter<SplashView> {
}
