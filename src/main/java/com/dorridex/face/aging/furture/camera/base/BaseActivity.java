/*
 * Base class for the app's screens that runs a fixed setup sequence in onCreate and ties several
 * things to the activity lifecycle: the ActivityCollector entry, event-bus registration, the
 * IronSource pause and resume calls, and Rx disposal. Subclasses supply the layout id and
 * initPresenter, and may override initView and initData, which run after the layout is inflated
 * and its views are bound. It also implements the BaseView dialog calls with two ProgressDialog
 * fields: a reusable spinner-style loading dialog, and a horizontal progress dialog that is
 * recreated on each show.
 */
package com.dorridex.face.aging.furture.camera.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import butterknife.ButterKnife;

import com.dorridex.face.aging.furture.camera.ui.SplashActivity;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import unnamed.ActivityCollector;
import unnamed.BaseView;
import io.reactivex.disposables.Disposable;
import unnamed.ToastUtil;

public abstract class BaseActivity extends SupportActivity implements BaseView {

    /**
     * Created lazily by addDisposable and reset to null in onDestroy after its entries are
     * disposed.
     */
    public List<Disposable> disposables;
    public ProgressDialog progressDialog;
    public ProgressDialog loadingDialog;

    @Override
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new ArrayList<>();
        }

        disposables.add(disposable);
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the activity is restored from saved state, the splash screen is started in a new,
        // cleared task; the setup below still runs for this instance.
        if (savedInstanceState != null) {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
        }
        ActivityCollector.add(this);
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        // initPresenter runs earlier, so initView and initData can already use the presenter.
        setContentView(getLayoutId());
        // Registered here and unregistered in onDestroy, so each created instance holds exactly
        // one registration while it lives.
        MyApp.appComponent.eventBus().register(this);
        initPresenter();
        ButterKnife.bind(this);
        initView();
        initData();
        //在不禁止的情况下想要使用Uri的fileUri，便需要先将VmPolicy里的detectFileUriExposure()方法禁用掉
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.remove(this);
        MyApp.appComponent.eventBus().unregister(this);
        // Only entries not yet disposed are disposed; setting the list to null lets a later
        // addDisposable start a fresh one.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables = null;
        }
    }

    public abstract void initPresenter();

    public void initView() {

    }

    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void setProgress(int progress, int totalProgress) {
        // Does nothing until showProgressDialog has created the dialog.
        if (progressDialog != null) {
            progressDialog.setMax(totalProgress);
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void showLoadingDialog(int resId, boolean cancelable) {
        // One loading dialog is reused: each call updates its message and cancelability, and shows
        // it only if it is hidden.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(getString(resId));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showProgressDialog(int resId) {
        // A new dialog replaces the reference on each call, always starting at 0 of 100. A dialog
        // still showing is closed first, as nothing else holds it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(resId));
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showTips(String tips) {
        ToastUtil.show(tips);
    }
}
