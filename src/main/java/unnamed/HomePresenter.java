/*
 * Abstract presenter over a plain BaseView, declaring nothing beyond BasePresenter.
 */
package unnamed;

public abstract class HomePresenter extends BasePresenter<BaseView> {
}
