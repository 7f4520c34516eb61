/*
 * Adds a presenter of type T: BaseActivity.onCreate calls initPresenter, which gets it from
 * initInject and attaches this view when it is non-null; onDestroy detaches it before the base
 * teardown.
 */
package com.dorridex.face.aging.furture.camera.base;

import unnamed.BasePresenter;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity {

    public T mPresenter;

    public abstract T initInject();

    @Override
    public void initPresenter() {
        mPresenter = initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
