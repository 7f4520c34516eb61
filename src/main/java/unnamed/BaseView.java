package unnamed;

import android.content.Context;

import androidx.annotation.StringRes;

import io.reactivex.disposables.Disposable;

/**
 * What every screen offers its presenter: dialogs, progress and the disposables it owns.
 */
public interface BaseView {
    void addDisposable(Disposable disposable);

    void dismissLoadingDialog();

    void dismissProgressDialog();

    Context getContext();

    void setProgress(int progress, int totalProgress);

    void showLoadingDialog(@StringRes int resId, boolean cancelable);

    void showProgressDialog(@StringRes int resId);
}
