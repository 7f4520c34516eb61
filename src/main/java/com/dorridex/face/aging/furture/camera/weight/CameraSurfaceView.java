/*
 * Camera preview surface that opens the front camera, or the back one if that fails, and feeds
 * face detection. It picks 16:9 picture and preview sizes at least 1280 wide and sends at most one
 * preview frame per second to DetectManager. Each sampled NV21 frame is converted to JPEG,
 * decoded, rotated and passed to detect. canProcessFrame stays false until onResult arrives, and
 * onResult forwards the verdict to the PreviewListener. onResume opens the camera and starts the
 * preview, surfaceCreated starts it when a camera is already open, and surfaceDestroyed releases
 * it.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.DetectManager;
import unnamed.DetectResultListener;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback, DetectResultListener {
    public SurfaceHolder surfaceHolder;
    /**
     * This can be switched to the back camera by openCamera's fallback or by revertCamera.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * The target size is 1280x720. findBestSize needs a 16:9 size whose width is at least
     * previewWidth.
     */
    public int previewWidth = 1280;
    public int previewHeight = 720;
    public Camera camera;
    public PreviewListener previewListener;
    /**
     * Gate that is false while a frame is being detected. It opens again in onResult or on any
     * conversion failure.
     */
    public boolean canProcessFrame = true;
    /**
     * The starting value of -1 lets the first frame pass the one-second throttle.
     */
    public long lastFrameTime = -1;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Compares widths only, so sizes of equal width keep their list order, because
     * Collections.sort is stable.
     */
    public class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width > rhs.width) {
                return 1;
            } else if (lhs.width < rhs.width) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    // A tap starts an autofocus run with no completion callback.
                    camera.autoFocus(null);
                }
            }
        });
        DetectManager.getInstance().addListener(this);
    }

    public void clear() {
        DetectManager.getInstance().clear();
    }

    /**
     * 设置相机方向
     */
    public final void updateDisplayOrientation() {
        if (null == camera) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // degrees is fixed at 0, so the result depends only on the sensor. A front sensor at 270
        // gives (360-270)%360 = 90, and a back sensor at 90 gives 90.
        int degrees = 0;

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    private void setCameraConfig(final Camera.Parameters parameters) {
        // add photo size
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        // If no supported picture size matches, the camera's current picture size is left
        // unchanged.
        final Camera.Size bestPictureSize = findBestSize(supportedPictureSizes,
                previewWidth, previewHeight);
        if (bestPictureSize != null) {
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);

        final Camera.Size bestPreviewSize = findBestSize(supportedPreviewSizes, previewWidth,
                previewHeight);
        if (null != bestPreviewSize) {
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        }
        camera.setParameters(parameters);
    }

    public final Camera.Size findBestSize(List<Camera.Size> sizes, int targetWidth, int targetHeight) {
        // Collections.sort reorders the caller's list in place. The first match is therefore the
        // narrowest qualifying size.
        Collections.sort(sizes, new SizeComparator());
        for (Camera.Size size : sizes) {
            // Cross-multiplying checks the ratio without division. With a 1280x720 target,
            // 1920x1080 gives 1920*720 = 1080*1280 = 1382400, and its width is at least 1280, so
            // it qualifies. The width bound uses the previewWidth field, not targetWidth.
            if (size.width * targetHeight == size.height * targetWidth
                    && size.width >= previewWidth) {
                return size;
            }
        }
        return null;
    }

    private Camera openCamera() {
        Camera cam = null;
        try {
            cam = Camera.open(cameraId);
        } catch (Exception e) {
            // After a failed open, the camera id stays on the back camera. If that open fails too,
            // null is returned and callers skip the preview.
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            try {
                cam = Camera.open(cameraId);
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }

        return cam;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Decoded preview frames are rotated by this angle before detection: 90 for the back camera
     * and 270 otherwise.
     */
    public int getPhotoRotationDegree() {
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return 90;
        }
        return 270;
    }

    public void onResume() {
        // The camera opens only when none is held, so repeated onResume calls do not reopen it.
        if (this.camera == null) {
            this.camera = openCamera();
            // surfaceHolder is set in initView, so the preview starts here once a camera opens.
            // surfaceCreated then starts it again when the surface appears.
            if (surfaceHolder != null && camera != null) {
                startCameraPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.camera != null) {
            startCameraPreview(camera, surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After release, the camera field is null, so the next onResume opens a fresh camera.
        releaseCamera();
        //释放camera实例  
    }

    /**
     * 释放Camera
     */
    public void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before the callback is cleared and the camera released.
            // Nulling the field makes every null check elsewhere skip the released camera.
            camera.stopPreview();// 停掉原来摄像头的预览
            camera.setPreviewCallback(null);
            camera.release();// 释放资源
            camera = null;// 取消原来摄像头
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For a 1080x2340 spec, 2340/1080 ≈ 2.17 is above 16/9, so the width becomes 2340*9/16 =
        // 1316. For 1080x1800, the height becomes 1080*16/9 = 1920.
        float ratio = 16f / 9f;
        float screenRatio = heightSize * 1.0f / widthSize;
        if (screenRatio > ratio) {
            // taller than 16:9, derive the width from heightSize
            widthSize = (int) (heightSize / ratio);
        } else {
            // otherwise derive the height from widthSize
            heightSize = (int) (widthSize * ratio);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public final void startCameraPreview(Camera camera, SurfaceHolder holder) {
        try {
            // Parameters are read from the field camera, not from the argument, and the steps run
            // as config, orientation, frame callback, display, start. Any failure is only printed,
            // and the preview stays off.
            final Camera.Parameters parameters = this.camera.getParameters();
            setCameraConfig(parameters);
            updateDisplayOrientation();
            camera.setPreviewCallback(this);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFlashLight(boolean open) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch keeps the flash on continuously. If setParameters fails, the failure is ignored
        // and the flash stays as it was.
        parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera
                .Parameters.FLASH_MODE_OFF);
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {

        }
    }

    public boolean takePicture(Camera.PictureCallback pictureCallback) {
        if (camera == null) {
            return false;
        }
        // Tap-to-focus is removed once capture is requested. Only initView sets it, so it stays
        // off for this view afterward.
        camera.takePicture(null, null, pictureCallback);
        setOnClickListener(null);
        return true;
    }

    public void revertCamera(int cameraId) {
        // Requesting the current id does nothing. A new id releases the camera and reopens through
        // onResume, which can still fall back to the back camera.
        if (this.cameraId != cameraId) {
            this.cameraId = cameraId;
            releaseCamera();
            onResume();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // onFrameAvailable fires for every frame, before the throttle and the detection gate.
        if (previewListener != null) {
            previewListener.onFrameAvailable();
        }

        // lastFrameTime is updated before the gate check, so a frame dropped because detection is
        // busy still restarts the one-second window.
        if (System.currentTimeMillis() - lastFrameTime < 1000) {
            return;
        }
        lastFrameTime = System.currentTimeMillis();
        if (this.camera == null) {
            return;
        }

        if (!canProcessFrame) {
            return;
        }

        // The gate closes before conversion so that only one frame is in detection at a time.
        canProcessFrame = false;

        try {
            Camera.Size size = this.camera.getParameters().getPreviewSize(); //获取预览大小
            final int w = size.width;  //宽度
            final int h = size.height;
            // The bytes are read as NV21 at the current preview size. setCameraConfig leaves the
            // preview format unchanged.
            final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
            // Compression runs at quality 100. If it fails, the gate reopens so a later frame can
            // be tried.
            if (!image.compressToJpeg(new Rect(0, 0, w, h), 100, os)) {
                canProcessFrame = true;
                return;
            }
            byte[] jpegBytes = os.toByteArray();
            os.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, for the frame bitmap.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap cameraBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
            Bitmap bitmap = BitmapUtils.rotate(cameraBitmap, getPhotoRotationDegree());
            cameraBitmap.recycle();
            // The gate stays closed until DetectManager reports back through onResult.
            DetectManager.getInstance().detect(bitmap);
        } catch (Exception e) {
            // No detection runs for this frame, so a later one may be processed.
            canProcessFrame = true;
        }
    }

    @Override
    public void onResult(boolean faceFound) {
        // The verdict is forwarded first, then the gate reopens so the next throttled frame can be
        // detected.
        if (previewListener != null) {
            previewListener.onCaptureResult(faceFound);
        }
        canProcessFrame = true;
    }

    public void setOnPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * Per-frame and per-detection callbacks, set through setOnPreviewListener. Both are skipped
     * while no listener is set.
     */
    public interface PreviewListener {

        void onFrameAvailable();

        void onCaptureResult(boolean hasFace);
    }
}
