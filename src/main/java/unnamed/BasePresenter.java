package unnamed;

/**
 * A presenter is attached to its view when the screen is set up and detached when it is destroyed.
 */
public abstract class BasePresenter<V extends BaseView> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
