package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base screen fragment: inflates its layout, binds views, creates and attaches the presenter,
 * then runs initView and initData once the host activity is ready. Dialogs are the host's.
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment implements BaseView {
    public P presenter;
    public Activity hostActivity;
    public List<Disposable> disposables = new ArrayList<>();

    public P createPresenter() {
        return null;
    }

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(savedInstanceState);
        initData(getArguments());
    }

    public void initView(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
    }

    public void initData(Bundle bundle) {
        initData();
    }

    public void initData() {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyLoad();
    }

    public void onLazyLoad() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onVisible();
    }

    public void onVisible() {
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        onInvisible();
    }

    public void onInvisible() {
    }

    public void startFragment(ISupportFragment fragment) {
        start(fragment);
    }

    public void popBack() {
        pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) disposable.dispose();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void dismissLoadingDialog() {
        if (hostActivity instanceof BaseView) ((BaseView) hostActivity).dismissLoadingDialog();
    }

    @Override
    public void dismissProgressDialog() {
        if (hostActivity instanceof BaseView) ((BaseView) hostActivity).dismissProgressDialog();
    }

    @Override
    public void setProgress(int progress, int totalProgress) {
        if (hostActivity instanceof BaseView) ((BaseView) hostActivity).setProgress(progress, totalProgress);
    }

    @Override
    public void showLoadingDialog(int resId, boolean cancelable) {
        if (hostActivity instanceof BaseView) ((BaseView) hostActivity).showLoadingDialog(resId, cancelable);
    }

    @Override
    public void showProgressDialog(int resId) {
        if (hostActivity instanceof BaseView) ((BaseView) hostActivity).showProgressDialog(resId);
    }
}
