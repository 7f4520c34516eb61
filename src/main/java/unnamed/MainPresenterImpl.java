package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Decodes a picture on a worker thread, finds the face with DetectManager and ages it. The view
 * gets the photo and its aged copy, or "no face", on the main thread.
 */
public class MainPresenterImpl extends MainPresenter {
    /**
     * Pictures are decoded at most about this many pixels on the long side.
     */
    public static final int MAX_SIZE = 1280;
    public ExecutorService executor;
    public Scheduler worker;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        disposables.clear();
        if (executor != null) {
            executor.shutdown();
        }
        super.detachView();
    }

    /**
     * Starts the worker thread, which handles the pictures one at a time in the order they come.
     */
    @Override
    public void init() {
        executor = Executors.newSingleThreadExecutor();
        worker = Schedulers.from(executor);
    }

    @Override
    public void detectImage(final byte[] data, final int rotationDegree, final boolean isFront) {
        process(() -> {
            Bitmap picture = decode(() -> new ByteArrayInputStream(data));
            Bitmap photo = BitmapUtils.rotate(picture, rotationDegree, isFront);
            picture.recycle();
            return photo;
        });
    }

    @Override
    public void handleGalleryResult(Intent data) {
        final ContentResolver resolver = view.getContext().getContentResolver();
        final Uri uri = data.getData();
        process(() -> decode(() -> resolver.openInputStream(uri)));
    }

    /**
     * Shows the loading dialog while the worker decodes, detects and ages. A picture that cannot
     * be read counts as "no face".
     */
    public void process(final Callable<Bitmap> picture) {
        view.showLoadingDialogFragment();
        disposables.add(Single.fromCallable(() -> {
            Bitmap photo = picture.call();
            Rect face = DetectManager.getInstance().findFace(photo);
            return face == null ? new Bitmap[]{photo} : new Bitmap[]{photo, age(photo, face)};
        }).subscribeOn(worker).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmaps -> {
            view.dismissLoadingDialogFragment();
            if (bitmaps.length == 2) {
                view.setDetectImage(bitmaps[0], bitmaps[1]);
            } else {
                bitmaps[0].recycle();
                view.setDetectError();
            }
        }, error -> {
            view.dismissLoadingDialogFragment();
            view.setDetectError();
        }));
    }

    /**
     * Decodes a picture, halving it until its long side is near MAX_SIZE. The source is opened
     * twice: once for the size, once for the pixels.
     */
    public static Bitmap decode(Callable<InputStream> source) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = source.call()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
        options.inJustDecodeBounds = false;
        try (InputStream in = source.call()) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Ages the face of a photo from its own pixels and returns a new bitmap of the same size. In
     * the face oval the skin turns greyer, flatter and sallower, gets a coarse texture, creases
     * (forehead lines, crow's feet, bags under the eyes, folds from nose to mouth and below the
     * mouth corners) and age spots; dark, dull hair around the top of the head turns grey-white.
     * Face coordinates: u runs -0.5..0.5 across the face box, v 0..1 down it; the eyes sit at
     * u = +-0.23, v = 0.38 and the mouth at v = 0.72 (see DetectManager.findFeatures).
     */
    public static Bitmap age(Bitmap photo, Rect face) {
        int w = photo.getWidth(), h = photo.getHeight();
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        float cx = face.exactCenterX(), fw = face.width(), fh = face.height();
        // Only the head and its surroundings change.
        int x0 = Math.max(0, (int) (cx - 0.8f * fw)), x1 = Math.min(w, (int) (cx + 0.8f * fw));
        int y0 = Math.max(0, (int) (face.top - 0.4f * fh)), y1 = Math.min(h, (int) (face.bottom + 0.1f * fh));
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int i = y * w + x, color = pixels[i];
                float u = (x - cx) / fw, v = (y - face.top) / fh;
                float r = Color.red(color), g = Color.green(color), b = Color.blue(color);
                float lum = 0.299f * r + 0.587f * g + 0.114f * b;
                // Face weight: 1 inside the oval, fading out over its rim.
                float m = clamp((1 - (float) Math.hypot(u / 0.6f, (v - 0.5f) / 0.55f)) / 0.2f);
                if (m > 0) {
                    float grey = 0.6f * m, flat = 0.25f * m;
                    r += (lum - r) * grey + (150 - r) * flat + 10 * m;
                    g += (lum - g) * grey + (150 - g) * flat + 2 * m;
                    b += (lum - b) * grey + (150 - b) * flat - 10 * m;
                    float spot = spot(x, y, fw) * m;
                    float dark = 1 - m * 0.45f * crease(u, v) - 0.3f * spot;
                    float grain = (hash(x, y) - 0.5f) * 16 * m;
                    r = r * dark + grain;
                    g = g * dark * (1 - 0.05f * spot) + grain;
                    b = b * dark * (1 - 0.1f * spot) + grain;
                }
                // Hair: dark, dull pixels over and beside the forehead.
                float hair = clamp((1 - (float) Math.hypot(u / 0.75f, (v - 0.45f) / 0.85f)) / 0.15f)
                        * clamp((0.6f - v) / 0.15f) * (1 - m);
                int sat = Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color)))
                        - Math.min(Color.red(color), Math.min(Color.green(color), Color.blue(color)));
                if (hair > 0 && lum < 120 && sat < 90) {
                    float white = 175 + 0.3f * lum, k = 0.85f * hair;
                    r += (white - r) * k;
                    g += (white - g) * k;
                    b += (white + 5 - b) * k;
                }
                pixels[i] = Color.argb(Color.alpha(color), bound(r), bound(g), bound(b));
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * 0..1: how deep a crease runs through face point (u, v).
     */
    public static float crease(float u, float v) {
        float c = 0;
        // Four wavy forehead lines, fading towards the temples.
        if (v > 0.08f && v < 0.32f && Math.abs(u) < 0.3f) {
            for (int k = 0; k < 4; k++) {
                float line = 0.13f + 0.05f * k + 0.012f * (float) Math.sin(u * 11 + k * 2);
                c = Math.max(c, line(v - line) * (1 - u * u / 0.09f));
            }
        }
        for (int side = -1; side <= 1; side += 2) {
            float su = side * u;
            // Crow's feet: three short rays out from the outer eye corner.
            float du = su - 0.36f, dv = v - 0.38f, rr = (float) Math.hypot(du, dv);
            if (du > 0 && rr < 0.1f) {
                double angle = Math.atan2(dv, du);
                for (int k = -1; k <= 1; k++) {
                    c = Math.max(c, line(rr * (float) Math.sin(angle - 0.45 * k)) * (1 - rr / 0.1f));
                }
            }
            // Bags: an arc under each eye.
            float eu = (su - 0.23f) / 0.09f, ev = (v - 0.4f) / 0.05f;
            if (ev > 0) {
                c = Math.max(c, 0.8f * line(((float) Math.hypot(eu, ev) - 1) * 0.05f));
            }
            // Nasolabial fold from beside the nose to beyond the mouth corner, and a line below
            // the mouth corner.
            if (v > 0.55f && v < 0.78f) {
                float fold = 0.12f + 0.5f * (v - 0.55f) + 0.03f * (float) Math.sin(Math.PI * (v - 0.55f) / 0.23f);
                c = Math.max(c, line(su - fold));
            }
            if (v > 0.78f && v < 0.92f) {
                c = Math.max(c, 0.7f * line(su - 0.25f + 0.15f * (v - 0.78f)));
            }
        }
        return c;
    }

    /**
     * A soft line profile: 1 on the line, 0 at about 0.012 face widths away.
     */
    public static float line(float distance) {
        return (float) Math.exp(-distance * distance / 0.00004f);
    }

    /**
     * 0..1: a few round age spots, about 0.035 face widths in size, scattered by a hash.
     */
    public static float spot(int x, int y, float faceWidth) {
        float cell = Math.max(2, faceWidth * 0.035f), fx = x / cell, fy = y / cell;
        int gx = (int) fx, gy = (int) fy;
        if (hash(gx, gy) < 0.97f) {
            return 0;
        }
        float ox = fx - gx - 0.5f, oy = fy - gy - 0.5f;
        return clamp(1 - (ox * ox + oy * oy) * 6);
    }

    /**
     * Repeatable noise 0..1 for a pixel or cell.
     */
    public static float hash(int x, int y) {
        int n = x * 374761393 + y * 668265263;
        n = (n ^ (n >>> 13)) * 1274126177;
        return ((n ^ (n >>> 16)) & 0xffff) / 65535f;
    }

    public static float clamp(float value) {
        return Math.max(0, Math.min(1, value));
    }

    public static int bound(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
