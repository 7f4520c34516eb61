/*
 * Shows the bundled terms page in a WebView with JavaScript enabled, and closes when back is
 * tapped.
 */
package com.dorridex.face.aging.furture.camera.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.base.BaseActivity;

import unnamed.AssetWebViewClient;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.webview)
    public WebView webView;

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_terms;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the terms page reloads from the asset whenever the screen comes
        // back to the foreground; the web client is given this activity.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new AssetWebViewClient(this));
        webView.loadUrl("file:///android_asset/html/terms.html");
    }
}
