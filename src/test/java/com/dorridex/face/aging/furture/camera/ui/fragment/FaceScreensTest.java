/*
 * Checks the "old me" flow inside one MainActivity: the feature home, the camera screen and the
 * aging result screen. Each test starts from openMain, which sets up two lenses, grants the camera
 * and storage permissions and builds the activity. Tests reach a screen through openOldMe or
 * openResult, act through click and touch, and move the paused main looper with idle so delayed
 * work runs on schedule. Screen state is read through fragment fields, and the picture is caught
 * from EventBus by PictureProbe.
 */
package com.dorridex.face.aging.furture.camera.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppPreferences;
import unnamed.HomeFragment;
import unnamed.MessageEvent;
import unnamed.PictureTakenEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "old me" home, camera and result screens, reached from MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceScreensTest {
    /**
     * Built fresh by openMain before each test and destroyed by closeMain after it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        // The lens table is filled before the activity exists, so the camera screen finds both
        // lenses. The front lens is id 1, with orientation 270.
        ShadowCamera.addCameraInfo(0, lens(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, lens(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        // Granting both permissions up front means no permission request interrupts the camera or
        // save flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Two seconds of looper time let the main screen's delayed start-up finish before a test
        // touches it.
        idle(2000);
    }

    @After
    public void closeMain() {
        controller.pause().stop().destroy();
    }

    @Test
    public void oldMeHomeOpensGalleryAndHouseAdStorePage() {
        FaceHomeFragment home = openOldMe();
        assertEquals(View.VISIBLE, home.tvAdTag.getVisibility());
        assertEquals("com.example.housead.cartoon", home.adPackageName);
        click(home.ivAdImage);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.housead.cartoon", store.getDataString());

        click(home.getView().findViewById(R.id.tv_album));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery pick uses request code 1; FaceAgingTest.pick answers with the same code.
        assertEquals(1, pick.requestCode);

        // The back button pops the feature page and returns to the list screen.
        click(home.getView().findViewById(R.id.iv_back));
        assertTrue(main.getTopFragment() instanceof HomeFragment);
    }

    @Test
    public void cameraShowsControlsTogglesFaceTipsAndPostsThePicture() {
        click(openOldMe().getView().findViewById(R.id.btn_take_photo));
        idle(500); // the preview opens 400 ms after the page
        CameraFragment camera = (CameraFragment) main.getTopFragment();
        // Before the first preview frame, the black tip is shown and capture is hidden, so no
        // picture can be taken from an empty preview.
        assertEquals(View.VISIBLE, camera.tvBlackTip.getVisibility());
        assertEquals(View.GONE, camera.btCapture.getVisibility());
        // One NV21-sized frame, 1280×720×3/2 bytes, is enough to swap the tip for the capture
        // button.
        shadowOf(camera.surfaceView.camera).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]);
        assertEquals(View.GONE, camera.tvBlackTip.getVisibility());
        assertEquals(View.VISIBLE, camera.btCapture.getVisibility());

        // A "no face" result from the surface view shows the framing tip and hides the snap tip.
        // idle(0) runs what that result posted to the main thread.
        camera.surfaceView.onResult(false);
        idle(0);
        assertEquals(View.VISIBLE, camera.tvTipFace.getVisibility());
        assertEquals("Put your face inside the frame", camera.tvTipFace.getText().toString());
        assertEquals(View.GONE, camera.tvTipSnap.getVisibility());
        // After two seconds without a face the tip text moves on to its second message.
        idle(2000);
        assertEquals("Look straight at the camera", camera.tvTipFace.getText().toString());
        // Checked without an idle, so a found face updates the tips right away.
        camera.surfaceView.onResult(true);
        assertEquals(View.GONE, camera.tvTipFace.getVisibility());
        assertEquals(View.VISIBLE, camera.tvTipSnap.getVisibility());
        assertEquals(View.VISIBLE, camera.ivFaceAreaTip.getVisibility());

        // The camera opens on id 1, the front lens. The first switch goes to the back lens, where
        // the flash button appears.
        assertEquals(1, camera.surfaceView.getCameraId());
        click(camera.btCameraRevert);
        assertEquals(View.VISIBLE, camera.btFlashLight.getVisibility());
        click(camera.btFlashLight);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.surfaceView.camera.getParameters().getFlashMode());
        // Switching back to the front lens hides the flash button and clears its selected state.
        click(camera.btCameraRevert);
        assertEquals(View.GONE, camera.btFlashLight.getVisibility());
        assertFalse(camera.btFlashLight.isSelected());

        PictureProbe probe = new PictureProbe();
        EventBus.getDefault().register(probe);
        // EventBus posts with ThreadMode.POSTING by default, so the probe receives the event
        // inside the click. It is unregistered straight after, so it cannot catch events from
        // later tests.
        click(camera.btCapture);
        EventBus.getDefault().unregister(probe);
        assertNotNull(probe.event);
        assertTrue(probe.event.isFront());
        // The rotation and front flag match the front lens set in openMain, whose orientation is
        // 270.
        assertEquals(270, probe.event.getRotationDegree());
        assertTrue(main.getTopFragment() instanceof FaceHomeFragment);
    }

    /**
     * Exercises the result screen through its counter, tabs, compare button, floating ad and close
     * button.
     */
    @Test
    public void resultScreenCountsYearsSwitchesTabsComparesAndCloses() {
        DetectFragment result = openResult();
        // Right after opening, the year is already counting up but has not reached the 40-year
        // target.
        int early = result.faceView.getYear();
        assertTrue(early > 0 && early < 40);
        idle(4000);
        assertEquals(40, result.faceView.getYear());
        assertEquals("40 years older", result.tvYear.getText().toString());
        // The aged image's alpha follows year / 100, so 40 years gives 0.4.
        assertEquals(0.4f, result.faceView.oldImageView.getAlpha(), 0.001f);
        assertNotNull(result.faceView.srcImageView.getDrawable());
        assertNotNull(result.faceView.oldImageView.getDrawable());

        click(result.rbYear60);
        idle(4000);
        assertEquals(60, result.faceView.getYear());
        // Each tab switch adds one to tablayout_count in the "config" preferences: 60 makes it 1,
        // and 20 makes it 2.
        assertEquals(1, main.getSharedPreferences("config", 0).getInt("tablayout_count", 0));
        click(result.rbYear20);
        idle(4000);
        assertEquals(20, result.faceView.getYear());
        assertEquals(2, main.getSharedPreferences("config", 0).getInt("tablayout_count", 0));

        // Holding compare shows only the source picture; releasing it brings back the aged one.
        touch(result.btCompare, MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, result.faceView.oldImageView.getVisibility());
        assertEquals(View.VISIBLE, result.faceView.srcImageView.getVisibility());
        touch(result.btCompare, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, result.faceView.oldImageView.getVisibility());

        // The floating ad is visible on the result screen, and its close icon hides it.
        assertEquals(View.VISIBLE, result.floatingAdView.getVisibility());
        assertEquals("Cartoon Face", result.floatingAdView.tvName.getText().toString());
        click(result.floatingAdView.findViewById(R.id.iv_id));
        assertEquals(View.GONE, result.floatingAdView.getVisibility());

        click(result.getView().findViewById(R.id.btn_close));
        assertTrue(main.getTopFragment() instanceof HomeFragment);
    }

    @Test
    public void yearStepsOneAtATimeAndReversesOnANewTarget() {
        DetectFragment result = openResult();
        // Four seconds are not enough to go from 40 to 60, so the year is caught mid-way.
        click(result.rbYear60);
        idle(4000);
        int year = result.faceView.getYear();
        assertTrue(year > 40 && year < 60);
        click(result.rbYear20);
        // A new target takes its first step at once and in the new direction, one year at a time.
        assertEquals(year - 1, result.faceView.getYear());
        // 80 ms of looper time allow exactly one more step, and the alpha tracks the new year: for
        // example, 53 years gives 0.53.
        idle(80);
        assertEquals(year - 2, result.faceView.getYear());
        assertEquals((year - 2) / 100f, result.faceView.oldImageView.getAlpha(), 0.001f);
        idle(5000);
        assertEquals(20, result.faceView.getYear());
        assertEquals("20 years older", result.tvYear.getText().toString());

        // Choosing 40 and then 20 before any looper time passes leaves the year at 20, so the
        // brief target of 40 has no effect.
        result.rbYear40.performClick();
        result.rbYear20.performClick(); // back to the year shown, before a step was taken
        idle(1000);
        assertEquals(20, result.faceView.getYear());
    }

    /** The throttle reads the wall clock (System.currentTimeMillis), so the wait is a real one. */
    @Test
    public void galleryAndCameraShareOneSecondThrottle() throws InterruptedException {
        // Message 12 leads straight to a gallery pick, with no idle needed.
        EventBus.getDefault().post(new MessageEvent(12));
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // Messages 13 and 12 sent within a second of the first are both dropped: no camera screen
        // appears and no new pick starts.
        EventBus.getDefault().post(new MessageEvent(13));
        EventBus.getDefault().post(new MessageEvent(12));
        idle(500);
        assertFalse(main.getTopFragment() instanceof CameraFragment);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // This is real sleep, not looper time, because the throttle reads the wall clock.
        Thread.sleep(1000);
        EventBus.getDefault().post(new MessageEvent(13));
        idle(0);
        assertTrue(main.getTopFragment() instanceof CameraFragment);
    }

    @Test
    public void unlockGateShowsOnResultUnlessVipAndItsCloseLeaves() {
        // The VIP flag lives in a shared preferences singleton, so each case sets it explicitly
        // before opening the result.
        AppPreferences.Companion.getInstance().setVip(true);
        DetectFragment vipResult = openResult();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(vipResult.getView().findViewById(R.id.btn_close));

        // Without VIP, opening the result shows a popup, and its close button leaves to the list
        // screen.
        AppPreferences.Companion.getInstance().setVip(false);
        openResult();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.btn_close));
        assertTrue(main.getTopFragment() instanceof HomeFragment);
    }

    private FaceHomeFragment openOldMe() {
        HomeFragment home = main.findFragment(HomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // The old-me feature is the row at adapter position 1 of the home list.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        return (FaceHomeFragment) main.getTopFragment();
    }

    /** The presenter's answer for a found face: the aging tip, whose Detect opens the result. */
    private DetectFragment openResult() {
        // Two 64×64 solid pictures stand for the original and aged images. idle(0) lets the
        // aging-tip dialog commit before its button is looked up.
        main.setDetectImage(picture(Color.RED), picture(Color.BLUE));
        idle(0);
        // The tip's OK button opens the result screen.
        click(main.getSupportFragmentManager().findFragmentByTag("aging_tip").getView().findViewById(R.id.tv_ok));
        return (DetectFragment) main.getTopFragment();
    }

    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Camera.CameraInfo lens(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The touch lands at (1, 1) with no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** ButterKnife ignores clicks until the looper has run after the previous one. */
    private static void click(View view) {
        // idle(0) runs only the tasks already due, including the re-enabling of clicks, without
        // moving the clock forward.
        view.performClick();
        idle(0);
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that becomes due.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Subscriber that keeps the last PictureTakenEvent it received; its field stays null if none
     * was posted.
     */
    public static class PictureProbe {
        PictureTakenEvent event;

        @Subscribe
        public void on(PictureTakenEvent event) {
            this.event = event;
        }
    }
}
