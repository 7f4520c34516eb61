/*
 * Hosts the home screen and drives the photo-to-aging flow. initView registers for event-bus
 * events, starts billing with this activity as the entitlement listener and loads the home
 * fragment. initData then starts the presenter and ads. MessageEvent code 12 or 13 starts gallery
 * or camera after a permission request; a gallery pick or a PictureTakenEvent goes to the
 * presenter. The presenter answers through setDetectImage, setDetectError and the loading-dialog
 * methods, and a detected pair passes a confirmation dialog before the detect screen opens.
 */
package com.dorridex.face.aging.furture.camera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.base.BaseMvpActivity;
import com.dorridex.face.aging.furture.camera.base.MyApp;
import com.dorridex.face.aging.furture.camera.ui.dialog.AgingTipDialogFragment;
import com.dorridex.face.aging.furture.camera.ui.dialog.TipDialogFragment;
import com.dorridex.face.aging.furture.camera.ui.fragment.CameraFragment;
import com.dorridex.face.aging.furture.camera.ui.fragment.DetectFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;

import unnamed.AdManager;
import unnamed.BaseDialogFragment;
import unnamed.AppHelper;
import unnamed.AppPreferences;
import unnamed.PictureTakenEvent;
import unnamed.EntitlementListener;
import unnamed.HomeFragment;
import unnamed.LoadingDialogFragment;
import unnamed.MainPresenter;
import unnamed.MainPresenterImpl;
import unnamed.MainView;
import unnamed.MessageEvent;
import unnamed.PlayBillingManager;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView, EntitlementListener {
    /**
     * Shared by gallery and camera, so an accepted tap on either blocks both for
     * clickIntervalMillis.
     */
    public long lastClickTime = 0;
    public long clickIntervalMillis = 1000;
    /**
     * Window in which a second back press exits; it is measured from lastBackPressTime.
     */
    public Long backPressIntervalMillis = 2000L;
    public Long lastBackPressTime = 0L;
    @BindView(R.id.rl_main)
    public RelativeLayout rlMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter initInject() {
        return new MainPresenterImpl();
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; the @Subscribe methods below fire only while
        // registered.
        MyApp.appComponent.eventBus().register(this);
        PlayBillingManager.Companion.getInstance().initialize(getApplication());
        PlayBillingManager.Companion.getInstance().setListener(this);

        // Skipped when a HomeFragment already exists, such as when restored state holds it, so a
        // second copy is not stacked.
        if (findFragment(HomeFragment.class) == null) {
            loadRootFragment(R.id.rl_container, HomeFragment.Companion.newInstance());
        }
        // Resets "tablayout_count" to 0 each time the view is set up; commit writes synchronously.
        getSharedPreferences("config", MODE_PRIVATE)
                .edit()
                .putInt("tablayout_count", 0)
                .commit();
    }

    @Override
    public void initData() {
        mPresenter.init();
        // AdManager receives rlMain, so the view binding must already have filled that field.
        AdManager.Companion.getInstance().init(this, rlMain);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureTaken(PictureTakenEvent event) {
        // Delivered on the main thread. Passes the JPEG bytes, their rotation and lens to the presenter.
        mPresenter.detectImage(event.getData(), event.getRotationDegree(), event.isFront());
    }

    @Override
    public void setDetectImage(final Bitmap oldBitmap, final Bitmap newBitmap) {
        // Detection succeeded; the pair waits for the user's choice in the dialog before anything
        // else uses it.
        showAgingTipDialog(oldBitmap, newBitmap);
    }


    @Override
    public void setDetectError() {
        AppHelper.logEvent(this, "main_detect_dialog_no_face");
        showTipDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Codes other than 12 and 13 are ignored here.
        switch (event.code) {
            case 12:
                gallery();
                break;
            case 13:
                camera();
                break;
        }
    }

    public void gallery() {
        long currentTimeMillis = System.currentTimeMillis();
        // A tap at 10,000 ms after an accepted one at 9,400 ms gives 600 < 1000 and returns; a tap
        // at 10,500 ms gives 1,100 and goes ahead. lastClickTime moves only on accepted taps.
        if (currentTimeMillis - lastClickTime < clickIntervalMillis) {
            return;
        }
        lastClickTime = currentTimeMillis;
        RxPermissions rxPermissions = new RxPermissions(this);
        // Permission is requested again on every accepted tap; the consumer gets true only when it
        // is granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            AppHelper.logEvent(MainActivity.this, "main_gallery", "gallery");
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 1 is the one onActivityResult checks.
                            startActivityForResult(intent, 1);
                        } else {
                            AppHelper.logEvent(MainActivity.this, "main_gallery", "no permission");
                        }
                    }
                });
    }

    public void camera() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < clickIntervalMillis) {
            return;
        }
        lastClickTime = currentTimeMillis;
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            AppHelper.logEvent(MainActivity.this, "main_camera", "camera");
                            start(CameraFragment.newInstance());
                        } else {
                            AppHelper.logEvent(MainActivity.this, "main_camera", "no permission");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so data reaches the presenter only
        // with RESULT_OK.
        if (requestCode == 1 && (resultCode == Activity.RESULT_OK)) {
            // A camera screen still on top is popped first, so it does not stay above the result
            // flow.
            if (getTopFragment() instanceof CameraFragment) {
                pop();
            }
            AppHelper.logEvent(this, "main_import_from_gallery");
            mPresenter.handleGalleryResult(data);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // More than one back stack entry means a pushed screen is open; back pops it and does not
        // count toward exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else if (System.currentTimeMillis() - lastBackPressTime < backPressIntervalMillis) {
            try {
                finish();
                // After finish, the process is killed and the VM exited; any exception from these
                // calls is swallowed.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception ignored) {

            }
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "Press again to exit the application", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Ad and event-bus teardown run before super.onDestroy, and the billing disconnect runs
        // after it.
        AdManager.Companion.getInstance().onDestroy(this);
        MyApp.appComponent.eventBus().unregister(this);
        super.onDestroy();
        PlayBillingManager.Companion.getInstance().disconnect();
    }

    @Override
    public void updateSubState(boolean isVip) {
        // Subscription state both turns off ads and stores the VIP flag.
        AdManager.Companion.getInstance().setVipRemoveAd(isVip);
        AppPreferences.Companion.getInstance().setVip(isVip);
    }

    @Override
    public void updatePurchaseState(String skuId, boolean isPurchase) {
        // A one-off purchase sets ad removal first; VIP is then stored from the purchase or from
        // AdManager's remove-ads flag read back.
        AdManager.Companion.getInstance().setRemoveAds(isPurchase);
        AppPreferences.Companion.getInstance().setVip(
                isPurchase || AdManager.Companion.getInstance().isRemoveAds()
        );
    }

    /**
     * Shows the aging tip dialog unless it is already showing. Cancelling recycles
     * both bitmaps, confirming starts the detection.
     *
     * @param oldBitmap first detected bitmap
     * @param newBitmap second detected bitmap
     */
    public final void showAgingTipDialog(final Bitmap oldBitmap, final Bitmap newBitmap) {
        // Looked up by the tag "aging_tip"; a new dialog is shown only when none exists or the
        // existing one is no longer showing, which keeps two from stacking.
        AgingTipDialogFragment dialogFragment = (AgingTipDialogFragment) getSupportFragmentManager().findFragmentByTag("aging_tip");
        if (dialogFragment == null || (dialogFragment != null && !dialogFragment.getDialog().isShowing())) {
            BaseDialogFragment agingTipDialog = AgingTipDialogFragment.newInstance();
            agingTipDialog.show(getSupportFragmentManager(), "aging_tip");
            // Attached after show; the callback gets the clicked view and dispatches on its id.
            agingTipDialog.setOnClickListener(new BaseDialogFragment.OnDialogClickListener() {
                @Override
                public void onDialogClick(BaseDialogFragment dialog, View v) {
                    switch (v.getId()) {
                        case R.id.btn_buy97:
                            // Null or already recycled bitmaps are skipped, so recycle never runs
                            // on them twice.
                            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                                oldBitmap.recycle();
                            }
                            if (newBitmap != null && !newBitmap.isRecycled()) {
                                newBitmap.recycle();
                            }
                            break;
                        case R.id.tv_ok:
                            // Runs inside the anonymous listener, so the outer activity is passed
                            // to the static helper explicitly.
                            invokeDetectImage(MainActivity.this, oldBitmap, newBitmap);
                            break;
                        default:
                            break;
                    }
                }
            });

        }

    }

    /**
     * Opens the detect screen with the given bitmaps, or hands them to it if it is already open.
     *
     * @param oldBitmap first detected bitmap
     * @param newBitmap second detected bitmap
     */
    public final void showDetectFragment(Bitmap oldBitmap, Bitmap newBitmap) {
        AppHelper.logEvent(this, "main_detect_image");
        DetectFragment detectFragment = (DetectFragment) findFragment(DetectFragment.class);
        // If a DetectFragment is already in the stack, it gets the new bitmaps in place instead of
        // a second one being pushed.
        if (detectFragment == null) {
            start(DetectFragment.newInstance(oldBitmap, newBitmap));
        } else {
            detectFragment.setBitmaps(oldBitmap, newBitmap);
        }
    }

    /**
     * Shows the tip dialog unless it is already showing.
     */
    public final void showTipDialog() {
        TipDialogFragment dialogFragment = (TipDialogFragment) getSupportFragmentManager().findFragmentByTag("tip");
        if (dialogFragment == null || (dialogFragment != null && !dialogFragment.getDialog().isShowing())) {
            // Uses the same tag check as the aging dialog, under the key "tip".
            TipDialogFragment.newInstance().show(getSupportFragmentManager(), "tip");
        }
    }

    /**
     * Shows the loading dialog unless it is already showing.
     */
    @Override
    public void showLoadingDialogFragment() {
        LoadingDialogFragment dialogFragment = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag("loading");
        if (dialogFragment == null || (dialogFragment != null && !dialogFragment.getDialog().isShowing())) {
            LoadingDialogFragment.newInstance().show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void dismissLoadingDialogFragment() {
        LoadingDialogFragment dialogFragment = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag("loading");
        // Dismisses only a dialog that is found and showing; with none open the call does nothing.
        if (dialogFragment != null && dialogFragment.getDialog().isShowing()) {
            dialogFragment.dismiss();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ad pause and resume follow the activity's own calls, each one after super.
        AdManager.Companion.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.Companion.getInstance().onResume(this);
    }

    /**
     * Opens the detect screen on the given activity.
     * @param activity   the main activity
     * @param oldBitmap  first detected bitmap
     * @param newBitmap  second detected bitmap
     */
    public static void invokeDetectImage(MainActivity activity, Bitmap oldBitmap, Bitmap newBitmap) {
            // Forwards to showDetectFragment, which logs the event and then opens or updates the
            // detect screen.
            activity.showDetectFragment(oldBitmap, newBitmap);
    }

}
