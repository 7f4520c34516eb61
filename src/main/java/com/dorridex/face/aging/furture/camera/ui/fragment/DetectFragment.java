/*
 * Shows an aging result. FaceView is given the original and processed bitmaps plus a year value,
 * and a Handler steps that value by one every 80 ms toward the target picked in the 20/40/60 radio
 * group. Year changes and the save, close and camera buttons go through PopupManager gates before
 * acting. Save and share dialogs report clicks to onDialogClick, which asks for storage write
 * permission and then calls the presenter; the bitmaps and update time are exposed through
 * DetectView getters. A floating view is filled with one ad through AdLoader.
 */
package com.dorridex.face.aging.furture.camera.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ad.manager.model.bean.Ad;
import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.dialog.SaveDialogFragment;
import com.dorridex.face.aging.furture.camera.ui.dialog.ShareDialogFragment;
import com.dorridex.face.aging.furture.camera.weight.FaceView;
import com.dorridex.face.aging.furture.camera.weight.FloatingAdView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DetectPresenter;
import unnamed.DetectView;
import unnamed.DoneDialogFragment;
import unnamed.AdManager;
import unnamed.MessageEvent;
import io.reactivex.functions.Consumer;
import unnamed.DetectPresenterImpl;
import unnamed.SpUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.ShareUtil;
import unnamed.BaseDialogFragment;
import unnamed.ToastUtil;
import unnamed.AppHelper;
import unnamed.AdLoader;
import unnamed.BaseMvpFragment;
import unnamed.PopupManager;
import unnamed.PopupCallback;
import unnamed.AdLoadCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AdInitListener;

public class DetectFragment extends BaseMvpFragment<DetectPresenter> implements DetectView, RadioGroup.OnCheckedChangeListener,
    BaseDialogFragment.OnDialogClickListener, AdInitListener {

    public static DetectFragment newInstance(Bitmap originBitmap, Bitmap targetBitmap) {
        return new DetectFragment(originBitmap, targetBitmap);
    }

    @BindView(R.id.faceView)
    public FaceView faceView;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.btCompare)
    public Button btCompare;
    @BindView(R.id.rgYears)
    public RadioGroup rgYears;
    @BindView(R.id.rbYear20)
    public RadioButton rbYear20;
    @BindView(R.id.rbYear40)
    public RadioButton rbYear40;
    @BindView(R.id.rbYear60)
    public RadioButton rbYear60;
    @BindView(R.id.floatingAdView)
    public FloatingAdView floatingAdView;
    @BindView(R.id.tmpView)
    public View tmpView;

    public SharedPreferences prefs;
    public Bitmap oldBitmap;
    public Bitmap newBitmap;
    /**
     * Set each time setBitmaps runs and returned by getUpdateTime.
     */
    public long updateTime;

    /**
     * Resets the view to year 0 and then animates up to 40. At 80 ms per step that is 40 handler
     * runs, the first at once and 39 delayed, about 3.1 s, if FaceView keeps each value it is
     * given.
     */
    public void setBitmaps(Bitmap originBitmap, Bitmap targetBitmap) {
        this.oldBitmap = originBitmap;
        this.newBitmap = targetBitmap;
        updateTime = System.currentTimeMillis();
        //设置调节区域
        faceView.setFaceBitmap(oldBitmap, newBitmap);

        //年龄
        showYear(0);
        faceView.setYear(0);
        //年龄变化选项，避免重复通知
        rgYears.setOnCheckedChangeListener(null);
        // With the listener attached, this check would call onCheckedChanged and raise the popup
        // gate; setTargetYear(40) below applies the year directly instead.
        rgYears.check(R.id.rbYear40);
        rgYears.setOnCheckedChangeListener(this);

        setTargetYear(40);
        floatingAdView.open();
        // With nothing shown in the floating view, an ad load starts now. onSuccess is also the
        // AdInitListener callback.
        if (floatingAdView.isEmpty()) {
            onSuccess();
        }
    }


    /**
     * Removing both message kinds first keeps a single chain running. Switching from 60 to 20
     * mid-climb therefore reverses at once rather than running two chains. When the current year
     * already equals the target, nothing is sent.
     */
    public final void setTargetYear(int targetYear) {
        this.targetYear = targetYear;
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (faceView.getYear() < this.targetYear) {
            handler.sendEmptyMessage(0);
        } else if (faceView.getYear() > this.targetYear) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Pause between one-year steps.
     */
    public long delayMillis = 80L;
    public int targetYear;
    /**
     * Message 0 adds a year and message 1 subtracts one. Each reads the current year from
     * faceView, shows it and reposts itself until targetYear is reached, so the target can change
     * between steps. Example: at 38 with target 40, two runs of message 0 stop at 40.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int curValue = faceView.getYear();
            switch (msg.what) {
                case 0:
                    faceView.setYear(curValue + 1);
                    showYear(faceView.getYear());
                    if (faceView.getYear() < targetYear) {
                        handler.sendEmptyMessageDelayed(0, delayMillis);
                    }
                    break;
                case 1:
                    faceView.setYear(curValue - 1);
                    showYear(faceView.getYear());
                    if (faceView.getYear() > targetYear) {
                        handler.sendEmptyMessageDelayed(1, delayMillis);
                    }
                    break;
            }
        }
    };

    public final void showDoneDialog() {
        AppHelper.logEvent(getContext(),"detect_show_dialog_done");
        DoneDialogFragment doneDialog = (DoneDialogFragment) getChildFragmentManager().findFragmentByTag("done");
        // Looks the dialog up by tag so a repeated tap does not stack a second copy over one that
        // is showing. When a dialog with that tag exists but is not showing, a new one is shown.
        if (doneDialog == null || (doneDialog != null && !doneDialog.getDialog().isShowing()))
            DoneDialogFragment.newInstance().show(getChildFragmentManager(), "done");
    }

    public final void showSaveDialog() {
        AppHelper.logEvent(getContext(),"detect_show_dialog_save");
        SaveDialogFragment saveDialogFragment = (SaveDialogFragment) getChildFragmentManager().findFragmentByTag("save");
        if (saveDialogFragment == null || (saveDialogFragment != null && !saveDialogFragment.getDialog().isShowing())) {
            BaseDialogFragment dialog = SaveDialogFragment.newInstance();
            dialog.show(getChildFragmentManager(), "save");
            // Routes this dialog's clicks to onDialogClick.
            dialog.setOnClickListener(this);
        }
    }

    public final void showShareDialog(){
        AppHelper.logEvent(getContext(),"detect_show_dialog_share");
        ShareDialogFragment shareDialogFragment = (ShareDialogFragment) getChildFragmentManager().findFragmentByTag("share");
        if (shareDialogFragment == null || (shareDialogFragment != null && !shareDialogFragment.getDialog().isShowing())) {
            BaseDialogFragment dialog = ShareDialogFragment.newInstance();
            dialog.show(getChildFragmentManager(), "share");
            dialog.setOnClickListener(this);
        }
    }

    @Override
    public DetectPresenter createPresenter() {
        return new DetectPresenterImpl();
    }

    @Override
    public void onSaveComplete(String filePath) {
        // Presenter callback after a save; it leads to the done dialog.
        showDoneDialog();
    }

    /**
     * 保存图片
     */
    @OnClick(R.id.btSave)
    public void save() {
        PopupManager.getInstance().show("\u53d8\u8001\u9875\u9762\u70b9\u51fb\u4fdd\u5b58", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                showSaveDialog();
            }
        });
    }

    public final void requestPermissionAndSave() {
        // RxPermissions emits true when write access is granted or already held, and false when
        // refused. Only the granted case reaches the presenter.
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) presenter.savePicture();
                else ToastUtil.show("don't have permission!");
            }
        });
    }


    @Override
    public Bitmap getOldBitmap()  {
        return oldBitmap;
    }


    @Override
    public Bitmap getNewBitmap() {
        return newBitmap;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @OnClick(R.id.btShare)
    public void share() {
        showShareDialog();
    }

    @Override
    public void shareToPlatform(int type, String path) {
        // Types 1 to 3 aim the share at the package in each line's comment, and type 4 passes null
        // for no fixed target. Any other value shares nothing.
        switch (type) {
            case 1:
                ShareUtil.share(getContext(), path, "com.facebook.katana");//Facebook的包名
                break;
            case 2:
                ShareUtil.share(getContext(), path, "com.instagram.android");//instagram 的包名
                break;
            case 3:
                ShareUtil.share(getContext(), path, "com.twitter.android");//Twitter 的包名
                break;
            case 4:
                ShareUtil.share(getContext(), path, null);
        }
    }

    /**
     * Both dialogs report here; the branch is chosen first by dialog class and then by the clicked
     * view. The logged years come from the checked tab, not from the animated value.
     */
    @Override
    public void onDialogClick(BaseDialogFragment dialog, View view) {
        //保存dialog
        if (dialog instanceof SaveDialogFragment) {
            switch (view.getId()) {
                case R.id.rl_look:
                    AppHelper.logEvent(getContext(),"detect_save_pic", "years:" + getYear());
                    requestPermissionAndSave();
                    break;
                case R.id.rl_share:
                    AppHelper.logEvent(getContext(), "detect_save_video", "years:" + getYear());
                    // Flag 0 comes only from the save dialog; the share flags 1 to 4 match the
                    // type cases in shareToPlatform.
                    requestPermissionAndShare(0);
                    break;
            }
        }
        //分享dialog
        else if (dialog instanceof ShareDialogFragment)
        {
            switch (view.getId())
            {
                case R.id.rl_twitter:
                    AppHelper.logEvent(getContext(),"detect_share_twitter", "years:" + getYear());
                    requestPermissionAndShare(3);
                    break;
                case R.id.rl_ins:
                    AppHelper.logEvent(getContext(),"detect_share_ins", "years:" + getYear());
                    requestPermissionAndShare(2);
                    break;
                case R.id.rl_facebook:
                    AppHelper.logEvent(getContext(),"detect_share_facebook", "years:" + getYear());
                    requestPermissionAndShare(1);
                    break;
                case R.id.others:
                    AppHelper.logEvent(getContext(),"detect_share_others", "years:" + getYear());
                    requestPermissionAndShare(4);
                    break;
            }
        }
    }

    /**
     * Same permission gate as saving, but a grant calls presenter.createVideo with the flag
     * unchanged.
     */
    public final void requestPermissionAndShare(final int flag) {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) presenter.createVideo(flag);
                else ToastUtil.show("don't have permission!");
            }
        });
    }

    /**
     * Only stores the bitmaps; views are not bound yet, so initViews later passes them to
     * setBitmaps.
     */
    public DetectFragment(Bitmap oldBitmap, Bitmap newBitmap) {
        this.oldBitmap = oldBitmap;
        this.newBitmap = newBitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detect;
    }

    @Override
    public void onPageCreated(Bundle savedInstanceState) {
        super.onPageCreated(savedInstanceState);
        // When PopupManager invokes this callback, onAdUnlocked closes the page.
        PopupManager.getInstance().register("\u53d8\u8001\u9875\u9762\u9501\u5b9a\u70b9\u51fb\u514d\u8d39\u770b\u7ed3\u679c", hostActivity, () -> onAdUnlocked());
    }

    private void onAdUnlocked() {
        pop();
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Set while the page is visible and cleared in onDestroy, so AdLoader can reach onSuccess
        // only in that window.
        AdLoader.getInstance().setInitListener(this);
    }

    @Override
    public void onSuccess() {
        // A closed floating view gets no ad. Otherwise one ad is requested: the first in the list
        // is shown, and an empty list or a failure hides the view.
        if (floatingAdView.isClose()) return;
        AdLoader.getInstance().loadAds(false, 1, new AdLoadCallback() {
            @Override
            public void onLoaded(List<Ad> list) {
                if (list.size() > 0) floatingAdView.setAd(list.get(0));
                else floatingAdView.gone();

            }

            @Override
            public void onFailure() {
                floatingAdView.gone();
            }
        });
    }

    /**
     * 设置变化的年龄
     *
     * @param year
     */
    public final void showYear(int year) {
        // Example: 40 becomes "40 " followed by the detect_old string.
        tvYear.setText(year + " " + getString(R.string.detect_old));
    }

    public final void showTmpViewIfEnabled() {
        if (AdManager.Companion.getInstance().isBannerShowing()) tmpView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btClose)
    public void close() {
        PopupManager.getInstance().show("\u53d8\u8001\u9875\u9762\u70b9\u51fb\u8fd4\u56de", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                pop();
            }
        });
    }

    @OnClick(R.id.btCamera)
    public void camera() {
        PopupManager.getInstance().show("\u53d8\u8001\u9875\u9762\u9875\u9762\u62cd\u7167", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                EventBus.getDefault().post(new MessageEvent(13));
            }
        });
    }

    /**
     * Leaves both bitmaps null, so initViews closes the page.
     */
    public DetectFragment() {
    }

    /**
     * Same 6/7 handling as the camera page, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.code) {
            case 6 :
                tmpView.setVisibility(View.VISIBLE);
                break;
            case 7 :
                tmpView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio button is already checked when this fires; the target year changes only if the
        // popup gate continues.
        PopupManager.getInstance().showOnSwitch("\u53d8\u8001\u9875\u9762\u5207\u6362\u5e74\u9f84", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                onYearTabChecked(checkedId);
            }
        });
    }

    public final void onYearTabChecked(int tabId) {
        // Counts each accepted tab switch in the "config" preferences; commit writes synchronously
        // before the year changes.
        int tabSwitchCount = prefs.getInt("tablayout_count", 0);
        prefs.edit().putInt("tablayout_count", tabSwitchCount + 1).commit();
        switch (tabId) {
            case R.id.rbYear20:
                AppHelper.logEvent(getContext(),"detect_tab", "20");
                setTargetYear(20);
                break;
            case R.id.rbYear40:
                AppHelper.logEvent(getContext(),"detect_tab", "40");
                setTargetYear(40);
                break;
            case R.id.rbYear60:
                AppHelper.logEvent(getContext(),"detect_tab", "60");
                setTargetYear(60);
                break;
        }
    }

    @Override
    public void initViews() {
        SpUtil.INSTANCE.putBoolean("is_use_old", true);
        EventBus.getDefault().register(this);
        // prefs must be assigned before any tab switch reaches onYearTabChecked.
        prefs = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);

        // Both bitmaps are required; with either one missing the page closes instead of drawing.
        if (oldBitmap != null && newBitmap != null) setBitmaps(oldBitmap, newBitmap);
        else pop();

        //按下比较
        btCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Holding the button passes false to showOld and hides the year label, and
                // releasing passes true and restores it. ACTION_CANCEL is handled the same way, so
                // the view does not stay in the pressed state when the gesture is taken away.
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        AppHelper.logEvent(getContext(),"detect_touch_compare", "years:" + getYear());
                        faceView.showOld(false);
                        btCompare.setSelected(true);
                        tvYear.setVisibility(View.GONE);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        btCompare.setSelected(false);
                        faceView.showOld(true);
                        tvYear.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // Consuming every event keeps the later up and cancel events coming to this
                // listener.
                return true;
            }
        });

        showTmpViewIfEnabled();
    }

    @Override
    public int getYear() {
        // Index 0, 1 and 2 map to 20, 40 and 60.
        return (getSelectedYearIndex() + 1) * 20;
    }

    public final int getSelectedYearIndex() {
        int selectedIndex = -1;
        if (rbYear20.isChecked()) {
            selectedIndex = 0;
        } else if (rbYear40.isChecked()) {
            selectedIndex = 1;
        } else if (rbYear60.isChecked()) {
            selectedIndex = 2;
        }
        // With no button checked the index defaults to 1, so getYear reports 40.
        if (selectedIndex < 0) {
            selectedIndex = 1;
        }
        return selectedIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any pending year step so none runs against faceView after clear().
        handler.removeMessages(0);
        handler.removeMessages(1);

        faceView.clear();
        AdLoader.getInstance().setInitListener(null);
    }

}
