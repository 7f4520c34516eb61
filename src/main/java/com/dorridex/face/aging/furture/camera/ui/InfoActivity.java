/*
 * Builds the about screen: it shows the app version, and each tap on feedback, rate, privacy,
 * terms or back logs an analytics event before acting. initView opens the "config" preferences, so
 * feedback and rate, which write the "rate" flag there, need initView to have run before any tap.
 */
package com.dorridex.face.aging.furture.camera.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.base.BaseActivity;

import unnamed.AppHelper;
import unnamed.FeedbackHelper;
import unnamed.SpUtil;

public class InfoActivity extends BaseActivity {
    public SharedPreferences preferences;

    @BindView(R.id.tv_ver_name)
    public TextView tvVerName;

    @BindView(R.id.tv_rate)
    public TextView tvRate;

    @OnClick(R.id.layout_feedback)
    public void feedback() {
        // Marks the rate prompt as handled before feedback is sent; commit writes to disk
        // synchronously.
        preferences.edit().putBoolean("rate", true).commit();
        AppHelper.logEvent(this, "info_feedback");
        FeedbackHelper.sendFeedback(getContext());
    }

    @OnClick(R.id.iv_back)
    public void back() {
        AppHelper.logEvent(this, "info_back");
        finish();
    }

    @OnClick(R.id.tv_rate)
    public void rate() {
        AppHelper.logEvent(this, "info_rate");
        // Sets the same "rate" flag as feedback, so either action counts as handled.
        preferences.edit().putBoolean("rate", true).commit();
        AppHelper.openStorePage(getContext(), getContext().getPackageName());
    }

    @OnClick(R.id.tv_privacy)
    public void privacy() {
        AppHelper.logEvent(this, "info_privacy");
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    @OnClick(R.id.tv_service)
    public void service() {
        AppHelper.logEvent(this, "info_service");
        startActivity(new Intent(this, TermsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void initView() {
        // Puts a prefix on the version name, so a version of "1.2" shows as "V 1.2".
        tvVerName.setText("V " + AppHelper.getVersionName(getContext()));
        preferences = getContext().getSharedPreferences("config", MODE_PRIVATE);
        // This flag is read through SpUtil (set once the result screen was used). When it is set,
        // the rate entry is hidden.
        if (SpUtil.INSTANCE.getBoolean("is_use_old", false)) {
            tvRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {

    }
}
