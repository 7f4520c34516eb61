/*
 * Checks the picture pipeline through real worker threads instead of looper time alone. The
 * helpers draw synthetic faces, encode them as JPEG, feed them to MainActivity as a gallery result
 * or camera event, and walk the tip dialog to the result screen. waitFor alternates real sleeps
 * with main-looper idles until a condition holds. Outputs are read from the public Pictures
 * folder: JPEG size, MP4 frame count and the share intent. The face detector, presenter call order
 * and front-camera rotation are also checked on their own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorridex.face.aging.furture.camera.R;
import com.dorridex.face.aging.furture.camera.ui.MainActivity;
import com.dorridex.face.aging.furture.camera.ui.fragment.DetectFragment;

import org.greenrobot.eventbus.EventBus;
import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/** Face aging, saving a picture, saving a video and sharing it, and the detection rules under them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAgingTest {
    /**
     * The background colour every synthetic face is drawn on; its corner pixels stay unchanged by
     * aging.
     */
    static final int BLUE = Color.rgb(80, 140, 220);

    /** A skin-toned oval on blue; with eyes and a mouth when {@code features}. */
    static Bitmap face(int w, int h, boolean features) {
        // The face is sized from the shorter side: rx = 0.27 × min(w, h) and ry = 1.35 × rx. For
        // 640×480 that is about 129.6 by 175, centred at (320, 240).
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(BLUE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx = w / 2f, cy = h / 2f, rx = Math.min(w, h) * 0.27f, ry = rx * 1.35f;
        p.setColor(Color.rgb(224, 172, 138));
        // The top edge uses 0.95 × ry, so the oval is slightly shorter above the centre than below
        // it.
        c.drawOval(cx - rx, cy - ry * 0.95f, cx + rx, cy + ry, p);
        if (features) {
            p.setColor(Color.rgb(40, 30, 30));
            // The two dark eyes sit symmetrically left and right, between 0.1 and 0.25 × ry above
            // the centre.
            c.drawOval(cx - rx * 0.55f, cy - ry * 0.25f, cx - rx * 0.2f, cy - ry * 0.1f, p);
            c.drawOval(cx + rx * 0.2f, cy - ry * 0.25f, cx + rx * 0.55f, cy - ry * 0.1f, p);
            p.setColor(Color.rgb(150, 40, 50));
            // The red mouth lies between 0.4 and 0.55 × ry below the centre and spans 0.7 × rx.
            c.drawOval(cx - rx * 0.35f, cy + ry * 0.4f, cx + rx * 0.35f, cy + ry * 0.55f, p);
        }
        return b;
    }

    /**
     * A 320×240 picture of one colour, with no face in it.
     */
    static Bitmap plain(int color) {
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * JPEG at quality 92, so tests that compare pixels tolerate some loss.
     */
    static byte[] jpeg(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 92, out);
        return out.toByteArray();
    }

    /** Lets worker threads run and the main looper deliver, until the condition holds (max 30 s). */
    static void waitFor(BooleanSupplier done) throws Exception {
        // Gives up after 1500 rounds of 20 ms, about 30 seconds. The real sleep lets worker
        // threads run, and each idle delivers the results they posted to the main thread.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Waits until the tag names a DialogFragment whose dialog exists and is showing, then returns
     * that fragment.
     */
    static DialogFragment showing(FragmentManager fm, String tag) throws Exception {
        waitFor(() -> fm.findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().isShowing());
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper once so work posted during setup is done before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The user picks this picture in the gallery. */
    static void pick(MainActivity main, Bitmap picture, String name) throws Exception {
        // The picture is written to the app's cache folder as a JPEG, so it is read back through a
        // file URI like a real gallery file.
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(picture));
        }
        // Request code 1 is the one the gallery pick uses, so the activity handles this as the
        // user's choice.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Aging tip dialog → Detect → the result screen. */
    static DetectFragment detect(MainActivity main) throws Exception {
        // Works after either a gallery pick or a camera event, as long as the aging-tip dialog
        // appears.
        showing(main.getSupportFragmentManager(), "aging_tip").getView().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> main.findFragment(DetectFragment.class) != null
                && main.findFragment(DetectFragment.class).faceView != null);
        return main.findFragment(DetectFragment.class);
    }

    /**
     * A 640×480 face with features, picked from the gallery and taken through to the result
     * screen.
     */
    static DetectFragment result(MainActivity main) throws Exception {
        pick(main, face(640, 480, true), "face.jpg");
        return detect(main);
    }

    static List<File> pictures(String extension) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> found = new ArrayList<>();
        // When listFiles returns null, for example because the folder does not exist, an empty
        // list is used instead.
        for (File f : files == null ? new File[0] : files) if (f.getName().endsWith(extension)) found.add(f);
        return found;
    }

    /**
     * Waits for the dialog with this tag on the result's child fragment manager, then taps the
     * given row.
     */
    static void choose(DetectFragment result, String dialogTag, int rowId) throws Exception {
        showing(result.getChildFragmentManager(), dialogTag).getView().findViewById(rowId).performClick();
    }

    @Test
    public void galleryFaceShowsAgingTipAndDetectOpensAgedResultSkyShowsTip() throws Exception {
        MainActivity main = main();
        // A picture of only sky colour gets the "tip" dialog instead of the aging tip.
        pick(main, plain(Color.rgb(120, 180, 240)), "sky.jpg");
        assertNotNull(showing(main.getSupportFragmentManager(), "tip"));

        DetectFragment result = result(main);
        // Both bitmaps keep the picked size, 640×480.
        Bitmap old = result.getOldBitmap(), aged = result.getNewBitmap();
        assertEquals(Arrays.asList(640, 480, 640, 480),
                Arrays.asList(old.getWidth(), old.getHeight(), aged.getWidth(), aged.getHeight()));
        int changed = 0;
        // The checked box is the 120×120 square from (260, 180) to (379, 299), which lies inside
        // the drawn oval.
        for (int y = 180; y < 300; y++) for (int x = 260; x < 380; x++) if (old.getPixel(x, y) != aged.getPixel(x, y)) changed++;
        // More than half of those 14,400 pixels, that is over 7,200, must differ after aging.
        assertTrue("aged pixels over the face: " + changed, changed > 120 * 120 / 2);
        // Pixel (3, 3) lies on the blue background, outside the face, and must come through
        // unchanged.
        assertEquals(old.getPixel(3, 3), aged.getPixel(3, 3));
    }

    @Test
    public void saveWritesPictureSizedJpegAndShowsDone() throws Exception {
        MainActivity main = main();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetectFragment result = result(main);
        result.getView().findViewById(R.id.btn_save).performClick();
        // The rl_look row of the save dialog writes a JPEG, and the test then waits for the "done"
        // dialog.
        choose(result, "save", R.id.rl_look);
        showing(result.getChildFragmentManager(), "done");
        // Exactly one JPEG must exist, at the picked size.
        List<File> jpegs = pictures(".jpg");
        assertEquals(1, jpegs.size());
        Bitmap saved = BitmapFactory.decodeFile(jpegs.get(0).getPath());
        assertEquals(Arrays.asList(640, 480), Arrays.asList(saved.getWidth(), saved.getHeight()));
    }

    @Test
    public void videoIsSavedThenSharedToFacebook() throws Exception {
        MainActivity main = main();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // The package is registered as installed so the share dialog offers it.
        shadowOf(main.getPackageManager()).installPackage(facebook);
        DetectFragment result = result(main);
        result.getView().findViewById(R.id.btn_save).performClick();
        // The rl_share row of the save dialog writes an MP4 instead of a picture.
        choose(result, "save", R.id.rl_share);
        showing(result.getChildFragmentManager(), "done");
        List<File> videos = pictures(".mp4");
        assertEquals(1, videos.size());
        // Frames are counted by decoding until getNativeFrame returns null. That gives 21 frames
        // for years 0, 2, …, 40 plus 10 for one second at 10 fps.
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(videos.get(0)));
        int frames = 0;
        while (grab.getNativeFrame() != null) frames++;
        // Years 0..40 every 2 years, then the last one held for a second at 10 fps.
        assertEquals(21 + 10, frames);

        result.getView().findViewById(R.id.btn_share).performClick();
        View share = showing(result.getChildFragmentManager(), "share").getView();
        // The rl_ins row stays hidden in this setup.
        assertEquals(View.GONE, share.findViewById(R.id.rl_ins).getVisibility());
        share.findViewById(R.id.rl_facebook).performClick();
        // Sharing runs off the main thread, so the test waits for the started activity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals("com.facebook.katana", send.getPackage());
        // The intent sends the saved video as a file URI, typed video/mp4 and addressed to the
        // installed package.
        assertEquals(Uri.fromFile(videos.get(0)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSecondProgressDialogClosesTheFirstSoOneDismissLeavesNone() throws Exception {
        MainActivity main = main();
        main.showProgressDialog(R.string.aging_making_video);
        Dialog first = ShadowDialog.getLatestDialog();
        // Showing a second progress dialog closes the first one.
        main.showProgressDialog(R.string.aging_making_video);
        // A single dismiss then leaves nothing showing.
        main.dismissProgressDialog();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void findFaceNeedsSkinBlobWithEyesAndMouth() {
        DetectManager detector = DetectManager.getInstance();
        // The found rectangle must contain the image centre, (320, 240), where the face was drawn.
        Rect face = detector.findFace(face(640, 480, true));
        assertNotNull(face);
        assertTrue(face.contains(320, 240));
        assertNull("sky", detector.findFace(plain(Color.rgb(120, 180, 240))));
        // The landscape is sand with a sky strip, a green oval and three dark dots. The detector
        // must reject it even though the dots sit like eyes and a mouth.
        Bitmap landscape = plain(Color.rgb(237, 201, 175));
        Canvas c = new Canvas(landscape);
        Paint p = new Paint();
        p.setColor(Color.rgb(110, 170, 235));
        c.drawRect(0, 0, 320, 110, p);
        p.setColor(Color.rgb(60, 130, 50));
        c.drawOval(-60, 90, 220, 180, p);
        p.setColor(Color.rgb(90, 80, 70));
        c.drawCircle(100, 200, 6, p);
        c.drawCircle(190, 205, 6, p);
        c.drawCircle(145, 225, 6, p);
        assertNull("beach", detector.findFace(landscape));
        // A skin-toned oval without eyes and a mouth is not a face.
        assertNull("oval without eyes", detector.findFace(face(640, 480, false)));
    }

    @Test
    public void presenterShowsLoadingThenDismissesItBeforeTheResult() throws Exception {
        List<String> calls = new ArrayList<>();
        MainPresenterImpl presenter = new MainPresenterImpl();
        // The stub view only records the four calls under test; the rest do nothing.
        presenter.attachView(new MainView() {
            public void setDetectImage(Bitmap o, Bitmap n) { calls.add("image"); }
            public void setDetectError() { calls.add("error"); }
            public void showLoadingDialogFragment() { calls.add("show"); }
            public void dismissLoadingDialogFragment() { calls.add("dismiss"); }
            public void addDisposable(Disposable d) { }
            public void dismissLoadingDialog() { }
            public void dismissProgressDialog() { }
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public void setProgress(int progress, int total) { }
            public void showLoadingDialog(int resId, boolean cancelable) { }
            public void showProgressDialog(int resId) { }
        });
        presenter.init();
        presenter.detectImage(jpeg(face(320, 240, true)), 0, false);
        // Only "show" happens during the call itself; detection then continues on another thread.
        assertEquals(Arrays.asList("show"), calls);
        // Dismiss must come before the image, so the result is not shown under the loading dialog.
        waitFor(() -> calls.size() == 3);
        assertEquals(Arrays.asList("show", "dismiss", "image"), calls);
        presenter.detachView();
    }

    @Test
    public void frontCameraPictureTurnedByNinetyComesOutUpright() throws Exception {
        MainActivity main = main();
        Bitmap upright = face(240, 320, true);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(upright).drawRect(0, 0, 30, 30, red);
        // What a front lens on a landscape sensor stores: mirrored, then turned back by 90 degrees.
        Matrix sensor = new Matrix();
        // The stored picture is mirrored and then turned back by 90 degrees, so it is 320×240 with
        // the red square moved.
        sensor.postScale(-1, 1);
        sensor.postRotate(-90);
        Bitmap stored = Bitmap.createBitmap(upright, 0, 0, 240, 320, sensor, true);
        // The event carries rotation 90 and the front flag, and must be enough to restore the
        // upright picture.
        EventBus.getDefault().post(new PictureTakenEvent(jpeg(stored), 90, true));
        // Posting the event leads to the aging-tip dialog, which detect then follows to the
        // result.
        Bitmap photo = detect(main).getOldBitmap();
        assertEquals(Arrays.asList(240, 320), Arrays.asList(photo.getWidth(), photo.getHeight()));
        // Pixel (12, 12) lies inside the 30×30 red square only if the picture came out upright and
        // not mirrored.
        int corner = photo.getPixel(12, 12);
        assertTrue(Integer.toHexString(corner), Color.red(corner) > 200 && Color.blue(corner) < 80);
    }
}
