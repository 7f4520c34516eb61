/*
 * Shows the splash layout for two seconds, then opens MainActivity and finishes. initData posts
 * message 0 with a 2000 ms delay, and the handler calls navigateToMain for any message it gets.
 * onDestroy removes the pending message 0, so leaving early does not launch main afterwards.
 */
package com.dorridex.face.aging.furture.camera.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.base.BaseMvpActivity;

import unnamed.AppHelper;
import unnamed.SplashPresenter;
import unnamed.SplashPresenterImpl;
import unnamed.SplashView;

public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashView {
    /**
     * Handler() with no Looper uses the looper of the thread that creates it, here the main thread
     * that builds the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            navigateToMain();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter initInject() {
        return new SplashPresenterImpl();
    }

    @Override
    public void initData() {
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    public final void navigateToMain(){
        AppHelper.logEvent(this,"splash_main");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back is only logged; the default handling still runs below.
            AppHelper.logEvent(this,"splash_back");
        }
        return super.onKeyDown(keyCode, event);
    }
}
