/*
 * The splash screen's view contract; it declares nothing beyond BaseView.
 */
package unnamed;

public interface SplashView extends BaseView {
}
