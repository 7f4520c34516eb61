/*
 * Presenter type for the splash screen; it adds nothing to BasePresenter.
 */
package unnamed;

public abstract class SplashPresenter extends BasePresenter<SplashView> {
}
