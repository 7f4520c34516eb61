/*
 * Drives the app end to end under Robolectric, the way a person would use it, with no assertions.
 * start boots the splash, follows the activity it launches, then runs the -Dtap targets one by
 * one. After each tap, idle advances the app's clock while feeding camera frames. Any started
 * intents are answered, finished activities are popped, and show writes a PNG and the visible
 * texts for every window. The helpers find, clickable and isRow turn a target string into the view
 * to tap, searching the window roots that roots reads from the window manager.
 */
package com.dorridex.face.aging.furture.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorridex.face.aging.furture.camera.ui.SplashActivity;
import com.dorridex.face.aging.furture.camera.weight.CameraSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the launcher activity in Robolectric as a device would, lets the splash
 * hand over, then taps the views named in -Dtap (visible text or id name, comma separated), and
 * after each step saves a PNG of every window (target/screenshots/step-N.png) and prints the
 * texts shown ("back" presses back, "wait" lets five seconds of real time pass). A disabled view does
 * nothing when tapped; a tap on a row of a list picks that row. A gallery pick is answered with the file in -Dpick.
 * Run: mvn -q test -Dtest=StartApp [-Dtap="Old Me,tv_album" -Dpick=face.jpg]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The camera table must be filled before any activity is built, because screens may query the
     * lenses as soon as they are set up.
     */
    @Test
    public void start() throws Exception {
        // The device has a back and a front camera.
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            // Facing equals the loop index: 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT.
            // Each lens gets its own sensor orientation: 90 for the back lens and 270 for the
            // front one.
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = splashController.get();
        show("splash", splash);
        // Two seconds of looper time let the splash's delayed hand-over run, so the started intent
        // can be read next.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (splash.isFinishing()) splashController.pause().stop().destroy();
        // The splash must have started an activity by now, since next is dereferenced. The same
        // intent is passed to the new activity, so its extras reach it.
        ActivityController<?> main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // Two idle rounds give ten seconds of app time before the first screenshot, enough for the
        // main screen's delayed work to settle.
        idle();
        idle();
        Activity current = main.get();
        show("step-0", current);
        // A stack of the activities this host launched; the last entry is the screen taps go to,
        // and the first, main, is never popped.
        List<ActivityController<?>> opened = new ArrayList<>();
        opened.add(main);
        String taps = System.getProperty("tap", "");
        int step = 1;
        // An empty or unset -Dtap yields one empty target, which is skipped, so only step-0 is
        // saved.
        for (String target : taps.split(",")) {
            if (target.trim().isEmpty()) continue;
            if (target.trim().equals("back")) {
                System.out.println("== back");
                current.onBackPressed();
            } else if (target.trim().equals("wait")) {
                // The user waits; the app's timers run on real time.
                System.out.println("== wait 5 s");
                Thread.sleep(5000);
            } else {
                View view = find(roots(), target.trim());
                // A row is tapped through its list only when the view itself does not handle
                // clicks; a clickable row item gets a plain performClick instead.
                boolean row = view != null && !view.isClickable() && isRow(view);
                System.out.println("== tap '" + target.trim() + "': " + (view == null ? "NOT FOUND"
                        : row ? "row of " + view.getParent().getClass().getSimpleName()
                        : view.getClass().getSimpleName() + (view.isEnabled() ? "" : " is disabled, nothing happens")));
                if (row) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    // The position comes from the list, not the adapter, so a row's position is
                    // taken among the rows currently laid out.
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (view != null && view.isEnabled()) {
                    view.performClick();
                }
            }
            // After each action the clock moves on, so click handlers that post work or start
            // activities have run before their intents are read.
            idle();
            Intent started;
            // Drains every intent started by the current screen. Permission requests and gallery
            // picks are answered in place, and in-app activities are launched and pushed. Anything
            // else, such as an intent for another app, is only printed.
            while ((started = shadowOf(current).getNextStartedActivity()) != null) {
                System.out.println("== started: " + started);
                String picked = System.getProperty("pick");
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                    // The user allows what the app asks for.
                    ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
                    // The permissions are granted on the application first, so later checks agree
                    // with the result delivered next.
                    shadowOf(current.getApplication()).grantPermissions(request.requestedPermissions);
                    // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                    // every requested permission is reported as granted.
                    int[] results = new int[request.requestedPermissions.length];
                    current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    idle();
                } else if (Intent.ACTION_PICK.equals(started.getAction()) && picked != null) {
                    // The user picks this picture in the gallery.
                    shadowOf(current).receiveResult(started, Activity.RESULT_OK,
                            new Intent().setData(android.net.Uri.fromFile(new File(picked))));
                    // Without -Dpick a pick intent falls through every branch: it is printed and
                    // left unanswered.
                    idle();
                } else if (started.getComponent() != null && started.getComponent().getPackageName().equals(current.getPackageName())) {
                    // The activity is launched with its own intent so it reads the same extras,
                    // and it becomes the target of the next taps.
                    ActivityController<?> controller = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                    opened.add(controller);
                    current = controller.get();
                    idle();
                }
            }
            // Pops activities that finished during this step until one still open is on top. With
            // a single entry left the loop stops even if main is finishing.
            while (current.isFinishing() && opened.size() > 1) {
                opened.remove(opened.size() - 1).pause().stop().destroy();
                current = opened.get(opened.size() - 1).get();
                idle();
            }
            show("step-" + step++, current);
        }
    }

    /** Five seconds of the app's time, with real time for its background work. */
    private static void idle() throws Exception {
        // Ten rounds of 100 ms real sleep plus 500 ms of looper time give five seconds of app time
        // in about one second of wall time. Worker threads get the real time, and each round also
        // feeds one camera frame.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            previewFrame(roots());
        }
    }

    /** The device's camera delivers a preview frame to an open camera screen. */
    private static void previewFrame(List<View> roots) {
        for (View root : roots) {
            CameraSurfaceView view = findCamera(root);
            // Skipped unless a camera view exists and its camera is open and previewing; frames
            // sent otherwise would be dropped.
            if (view == null || view.camera == null || !shadowOf(view.camera).isPreviewing()) continue;
            android.hardware.Camera.Size size = view.camera.getParameters().getPreviewSize();
            // The buffer size is width × height × 3 / 2, the NV21 frame size. For example,
            // 1280×720 gives 1,382,400 bytes. The contents stay zero because only the delivery
            // matters.
            shadowOf(view.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
    }

    /**
     * Depth-first search that returns the first CameraSurfaceView in child order, or null.
     */
    private static CameraSurfaceView findCamera(View view) {
        if (view instanceof CameraSurfaceView) return (CameraSurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CameraSurfaceView found = findCamera(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        // Reads the window manager's private list of root views by reflection, so dialogs and
        // popups are covered as well as activity windows.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // A copy is returned, so a tap that opens or closes a window cannot change the list a
        // caller is iterating.
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static void show(String name, Activity activity) throws Exception {
        // The output folder can be changed with -DscreenshotDir. mkdirs does nothing if the folder
        // already exists.
        File dir = new File(System.getProperty("screenshotDir", "target/screenshots"));
        dir.mkdirs();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        int index = 0;
        for (View root : roots()) {
            // Hidden roots and roots no longer attached to a window are skipped, and they do not
            // use up an index.
            if (root.getVisibility() != View.VISIBLE || root.getWindowToken() == null) continue;
            // Every window is forced to a 720×1280 portrait layout before drawing, so a popup is
            // also drawn on a full-screen canvas.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The first drawn window is saved as name.png and later ones as name-window1.png,
            // name-window2.png, and so on.
            File file = new File(dir, name + (index == 0 ? "" : "-window" + index) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder texts = new StringBuilder();
            texts(root, texts);
            System.out.println("   window " + index + " (" + file + "):" + texts);
            index++;
        }
    }

    /**
     * Collects texts in depth-first order, leaving out empty texts and any subtree that is not
     * VISIBLE.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(List<View> roots, String target) {
        // Searches from the last root back to the first, so a dialog or popup added after the
        // activity window wins over a view with the same text underneath.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), target);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first search. The first visible match in child order is returned, mapped to the view
     * that should get the tap.
     */
    private static View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A target matches either the id's entry name, such as tv_album, or the exact shown text.
        // Views with no id or a generated negative id are compared only by text.
        boolean idMatches = view.getId() != View.NO_ID && view.getId() > 0
                && target.equals(idName(view));
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // its plain string.
        boolean textMatches = view instanceof TextView && target.contentEquals(((TextView) view).getText());
        if (idMatches || textMatches) return clickable(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // Ids missing from the resources yield null, which never equals a target, so such
            // views match only by text.
            return null;
        }
    }

    /** The view itself when it handles clicks, else its nearest clickable parent, or the row of a list it is in. */
    private static View clickable(View view) {
        // Climbs the parents until it reaches a view that handles clicks or a direct child of an
        // AdapterView, stopping at the root.
        View v = view;
        while (!v.isClickable() && !isRow(v) && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor qualifies, the matched view itself is returned and the tap becomes a
        // plain performClick on it.
        return v.isClickable() || isRow(v) ? v : view;
    }

    /**
     * A direct child of an AdapterView counts as a row; deeper descendants do not.
     */
    private static boolean isRow(View view) {
        return view.getParent() instanceof AdapterView;
    }
}
