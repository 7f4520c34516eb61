package unnamed;

import android.os.Bundle;

/**
 * Fragment whose presenter is mandatory, with page hooks: initViews and onPageCreated after the
 * view is set up, onPageVisible and onPageInvisible as the page shows and hides.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment<P> {

    @Override
    public abstract P createPresenter();

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        onPageCreated(savedInstanceState);
    }

    public void initViews() {
    }

    public void onPageCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        onPageVisible();
    }

    public void onPageVisible() {
    }

    @Override
    public void onInvisible() {
        onPageInvisible();
    }

    public void onPageInvisible() {
    }
}
