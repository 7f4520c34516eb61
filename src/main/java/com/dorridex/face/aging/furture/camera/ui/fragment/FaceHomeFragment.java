/*
 * Shows a single promoted ad on the home screen and routes album and camera taps to the rest of
 * the app through EventBus codes 12 and 13. adListener is installed with AdLoader in initView and
 * again on each onVisible. When init succeeds, loadAd fetches one ad, loads its icon from Firebase
 * Storage and stores the package name that ad() opens. The fragment registers on the default
 * EventBus in initView and unregisters in onDestroy. Between those calls, codes 6 and 7 show and
 * hide tmpView.
 */
package com.dorridex.face.aging.furture.camera.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ad.manager.model.bean.Ad;
import com.dorridex.face.aging.furture.camera.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;

import unnamed.AdInitListener;
import unnamed.AdLoadCallback;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.BaseFragment;
import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.AppHelper;
import unnamed.FaceHomePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.MessageEvent;
import unnamed.PopupCallback;
import unnamed.PopupManager;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home screen that shows one promoted ad and a title. Its album, camera and back buttons each run
 * only after PopupManager lets them proceed.
 */
public class FaceHomeFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(R.id.iv_ad_image)
    public ImageView ivAdImage;
    @BindView(R.id.tv_ad_name)
    public TextView tvAdName;
    @BindView(R.id.tv_ad_desc)
    public TextView tvAdDesc;
    @BindView(R.id.tv_ad_tag)
    public TextView tvAdTag;
    @BindView(R.id.iv_tick_error)
    public ImageView ivTickError;
    @BindView(R.id.tmp_view)
    public View tmpView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * This is set only when a load returns at least one ad. While it is null or empty, tapping the
     * image logs "home_pic" instead of opening a package.
     */
    public String adPackageName;

    /**
     * This listener turns an AdLoader init success into a loadAd call, so the ad is fetched only
     * after the loader reports it is ready.
     */
    public AdInitListener adListener = new AdInitListener() {
        @Override
        public void onSuccess() {
            loadAd();
        }
    };

    public static FaceHomeFragment newInstance() {
        return new FaceHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_home;
    }

    @Override
    public BasePresenter createPresenter() {
        return new FaceHomePresenter();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The listener is set again each time the fragment becomes visible, so a success reported
        // afterwards reloads the ad here.
        AdLoader.getInstance().setInitListener(adListener);
    }

    public final void loadAd() {
        // Only the first ad of the returned list is ever used.
        AdLoader.getInstance().loadAds(false, 1, new AdLoadCallback() {
            @Override
            public void onLoaded(List<Ad> ads) {

                //加载广告
                if (ads != null && ads.size() > 0) {
                    Ad ad = ads.get(0);
                    adPackageName = ad.getPackageName();
                    // The ad's icon value is a path inside the storage bucket that AdLoader names,
                    // and Glide loads it straight from that reference.
                    StorageReference storageReference = FirebaseStorage.getInstance(AdLoader.getInstance().getStorageBucket()).getReference().child(ad.getIcon());
                    Glide.with(FaceHomeFragment.this).load(storageReference).into(ivAdImage);
                    tvAdName.setVisibility(View.GONE);
                    tvAdDesc.setVisibility(View.GONE);
                    tvAdTag.setVisibility(View.VISIBLE);
                    ivTickError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                tvAdName.setVisibility(View.VISIBLE);
                tvAdDesc.setVisibility(View.VISIBLE);
                tvAdTag.setVisibility(View.GONE);
                ivAdImage.setImageResource(R.drawable.ad_error);
                ivTickError.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView. Without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Clearing the listener stops a later init success from calling loadAd against this
        // fragment's views.
        AdLoader.getInstance().setInitListener(null);
    }

    @Override
    public void initView() {
        super.initView();
        // onMessageEvent only receives codes after this registration, so events posted before
        // initView are missed.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.title_fixed_age);
        showTmpViewIfNeeded();
        AdLoader.getInstance().setInitListener(adListener);
    }

    public final void showTmpViewIfNeeded() {
        // Whether tmpView starts visible depends only on the banner state. After that, bus events 6 and 7
        // toggle it.
        if (AdManager.Companion.getInstance().isBannerShowing()){
            tmpView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MAIN delivery runs the visibility changes on the UI thread, even when the event is posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.code == 6) {
            tmpView.setVisibility(View.VISIBLE);
        } else if (event.code == 7) {
            tmpView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_album)
    public void album() {
        PopupManager.getInstance().show("变老首页点击相册", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                // Code 12 is posted only if the popup calls onContinue. If the popup never
                // continues, nothing happens.
                EventBus.getDefault().post(new MessageEvent(12));
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void back() {
        PopupManager.getInstance().show("变老首页点击返回", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                popBack();
            }
        });
    }

    @OnClick(R.id.btn_take_photo)
    public void camera() {
        PopupManager.getInstance().show("变老首页点击拍照", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                EventBus.getDefault().post(new MessageEvent(13));
            }
        });
    }


    @OnClick(R.id.iv_ad_image)
    public void ad() {
        // TextUtils.isEmpty treats both null and "" as no ad. In that case the tap is only logged.
        if (!TextUtils.isEmpty(adPackageName)) {
            AppHelper.logEvent(getContext(), "home_ad", "packageName:" + adPackageName);
            AdLoader.getInstance().openPackage(adPackageName);
        } else {
            AppHelper.logEvent(getContext(), "home_pic", "2");
        }
    }
}
