/*
 * Presenter that adds nothing to BasePresenter; its view is a plain BaseView.
 */
package unnamed;

public class FaceHomePresenter extends BasePresenter<BaseView> {
}
