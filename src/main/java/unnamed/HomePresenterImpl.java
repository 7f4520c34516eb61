/*
 * Concrete HomePresenter that adds nothing, so only BasePresenter behaviour applies.
 */
package unnamed;

public class HomePresenterImpl extends HomePresenter {
}
