/*
 * Concrete splash presenter with no behaviour beyond what BasePresenter provides.
 */
package unnamed;

public class SplashPresenterImpl extends SplashPresenter {
}
