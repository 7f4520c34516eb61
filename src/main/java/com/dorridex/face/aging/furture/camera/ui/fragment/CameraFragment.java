/*
 * Runs a camera capture page. A CameraSurfaceView preview keeps its capture controls hidden behind
 * a black-screen tip until the view reports its first frame through PreviewListener.
 * Face-detection results then switch between a rotating hint and a snap prompt. The capture, flip
 * and flash buttons act on the surface view and log an analytics event, while close and gallery
 * first pass through a PopupManager gate. A taken picture leaves the page as a PictureTakenEvent
 * on EventBus, and EventBus codes 6 and 7 show or hide tmpView.
 */
package com.dorridex.face.aging.furture.camera.ui.fragment;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.weight.CameraSurfaceView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdManager;
import unnamed.PictureTakenEvent;
import unnamed.MessageEvent;
import unnamed.CameraPresenterImpl;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppHelper;
import unnamed.BaseMvpFragment;
import unnamed.PopupManager;
import unnamed.PopupCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CameraPresenter;

public class CameraFragment extends BaseMvpFragment<CameraPresenter> implements CameraSurfaceView.PreviewListener {

    @BindView(R.id.surfaceView)
    public CameraSurfaceView surfaceView;
    @BindView(R.id.tvTipFace)
    public TextView tvTipFace;
    @BindView(R.id.tvTipSnap)
    public TextView tvTipSnap;
    @BindView(R.id.tvBlackTip)
    public TextView tvBlackTip;
    @BindView(R.id.btCapture)
    public Button btCapture;
    @BindView(R.id.btCameraRevert)
    public Button btCameraRevert;
    @BindView(R.id.btFlashLight)
    public Button btFlashLight;
    @BindView(R.id.iv_face_area_tip)
    public ImageView ivFaceAreaTip;
    @BindView(R.id.tmpView)
    public View tmpView;

    /**
     * Runs when the surface view delivers the picture. The bytes, the rotation the surface view
     * reports and a flag that is true for the front camera go out together in one
     * PictureTakenEvent. Then pop() closes this page, so a subscriber to that event handles the
     * image.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            EventBus.getDefault().post(new PictureTakenEvent(data, surfaceView.getPhotoRotationDegree(), surfaceView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT));
            pop();
        }
    };


    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    /**
     * This only ever makes tmpView visible; when no banner is showing it keeps its layout state,
     * and later changes come through codes 6 and 7 in onMessageEvent.
     */
    public final void showTmpViewIfEnabled() {
        if (AdManager.Companion.getInstance().isBannerShowing()) tmpView.setVisibility(View.VISIBLE);
    }

    @Override
    public CameraPresenter createPresenter() {
        return new CameraPresenterImpl();
    }

    /**
     * Swaps the black-screen tip against the capture and flip buttons: true hides the tip and
     * shows both buttons, false does the reverse. The tip's visibility is also what onPageVisible
     * checks before resuming the preview.
     */
    public final void setCaptureControlsVisible(boolean visible) {
        tvBlackTip.setVisibility(visible ? View.GONE : View.VISIBLE);
        btCapture.setVisibility(visible ? View.VISIBLE : View.GONE);
        btCameraRevert.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * faceFound true hides the hint text and shows the face-area image and snap prompt; false does
     * the opposite. onCaptureResult reads tvTipFace visibility back as its record of the last
     * state.
     */
    public final void setFaceTipVisible(boolean faceFound) {
        tvTipFace.setVisibility(faceFound ? View.GONE : View.VISIBLE);
        ivFaceAreaTip.setVisibility(faceFound ? View.VISIBLE : View.GONE);
        tvTipSnap.setVisibility(faceFound ? View.VISIBLE : View.GONE);
    }

    /**
     * Delivered on the main thread, so views are touched directly; codes other than 6 and 7 are
     * ignored.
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

    /**
     * Flash is offered only for the back camera. When the front camera is active the button is
     * hidden and its selected flag, which flashLight uses as the on/off state, is reset to false.
     */
    public final void updateFlashLightVisibility() {
        if (surfaceView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            btFlashLight.setVisibility(View.VISIBLE);
        } else {
            btFlashLight.setVisibility(View.GONE);
            btFlashLight.setSelected(false);
        }
    }

    @OnClick(R.id.btCameraRevert)
    public void cameraRevert() {
        // Flips between the two facings. CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1, so
        // going from back to front logs "state:1"; the logged value is always the camera just
        // switched to.
        final int cameraId = surfaceView.getCameraId();
        surfaceView.revertCamera(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        AppHelper.logEvent(getContext(),"camera_revert", "state:" + (cameraId != Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT));
        // Called after the switch so the flash button matches the new camera.
        updateFlashLightVisibility();
    }

    @OnClick(R.id.btCapture)
    public void capture() {
        // The button is disabled only when takePicture reports that a capture started, which
        // blocks a second tap while the picture is pending. The event is logged either way with
        // the current camera id.
        if (surfaceView.takePicture(pictureCallback)) btCapture.setEnabled(false);
        AppHelper.logEvent(getContext(), "camera_capture", "state:" + surfaceView.getCameraId());
    }

    @OnClick(R.id.btClose)
    public void close() {
        AppHelper.logEvent(getContext(),"camera_close");
        // pop() runs only if the popup gate calls onContinue; otherwise the page stays open.
        PopupManager.getInstance().show("\u62cd\u7167\u9875\u9762\u70b9\u51fb\u8fd4\u56de", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                pop();
            }
        });
    }

    @OnClick(R.id.btFlashLight)
    public void flashLight() {
        // The button's selected state is the stored flash state, with selected meaning on. Each
        // tap sends the inverse to the surface view and then mirrors it on the button.
        final boolean flashLightOn = btFlashLight.isSelected();
        surfaceView.setFlashLight(!flashLightOn);
        btFlashLight.setSelected(!flashLightOn);
        updateFlashLightVisibility();
        AppHelper.logEvent(getContext(),"camera_flash_light", "state:" + !flashLightOn);
    }

    @OnClick(R.id.btGallery)
    public void gallery() {
        PopupManager.getInstance().show("\u62cd\u7167\u9875\u9762\u70b9\u51fb\u76f8\u518c", getChildFragmentManager(), new PopupCallback() {
            @Override
            public void onContinue() {
                // Code 12 is posted for another subscriber to act on; this fragment itself reacts
                // only to 6 and 7.
                EventBus.getDefault().post(new MessageEvent(12));
            }
        });
    }

    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        // Frees the camera whenever the page is hidden; onPageVisible reopens it.
        surfaceView.releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the tip rotation, which otherwise reposts itself every 2000 ms and would keep
        // writing to tvTipFace.
        if (handler != null) handler.removeMessages(0);
        if (surfaceView != null) surfaceView.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera;
    }


    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        this.surfaceView.setOnPreviewListener(this);
        // handleMessage indexes this array, so it has to be loaded before onCaptureResult starts
        // the rotation.
        tips = getResources().getStringArray(R.array.camera_tips);
        // Controls start hidden and the black tip shown until onFrameAvailable reports a preview
        // frame.
        setCaptureControlsVisible(false);
        // The first preview start is delayed by 400 ms. While tvBlackTip is visible, onPageVisible
        // skips onResume, which leaves that first start to this runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                surfaceView.onResume();
            }
        }, 400);
        showTmpViewIfEnabled();
    }

    @Override
    public void onFrameAvailable() {
        setCaptureControlsVisible(true);
    }


    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // 黑屏提示没有出现说明可以进入预览模式，出现则不进入
        if (tvBlackTip.getVisibility() == View.GONE) surfaceView.onResume();
    }

    /**
     * Next entry of tips to show; it wraps 0, 1, 2, 0.
     */
    public int tipIndex = 0;

    /**
     * Message 0 drives the hint rotation. It shows tips[tipIndex], advances the index (2 becomes
     * 3, which wraps to 0) and reposts itself 2000 ms later, so a single message keeps the cycle
     * going until removeMessages(0).
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tvTipFace.setText(tips[tipIndex]);
                tipIndex++;
                if (tipIndex >= 3) {
                    tipIndex = 0;
                }
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    };

    public String[] tips;

    /**
     * tvTipFace visibility serves as the last known state, so only a change starts or stops the
     * rotation. Repeated results with the same value do nothing and never queue a second
     * self-reposting chain. Example: found, then not found, starts the rotation; a further not
     * found is ignored.
     */
    @Override
    public void onCaptureResult(boolean faceFound) {
        if (tvTipFace.getVisibility() == View.GONE && !faceFound) {
            handler.sendEmptyMessage(0);
            setFaceTipVisible(false);
        } else if (tvTipFace.getVisibility() == View.VISIBLE && faceFound) {
            handler.removeMessages(0);
            setFaceTipVisible(true);
        }
    }
}
