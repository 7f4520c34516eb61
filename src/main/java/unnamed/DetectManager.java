package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds a face in plain Java. Skin-coloured pixels (YCbCr ranges) are grouped into blobs; a blob of
 * face-like size and shape is a face when it encloses two darker holes side by side (the eyes) and
 * one below between them (the mouth). Works on a copy scaled down to SIZE pixels.
 */
public class DetectManager {
    public static final int SIZE = 160;
    private static DetectManager instance;
    public List<DetectResultListener> listeners = new ArrayList<>();

    public static synchronized DetectManager getInstance() {
        if (instance == null) {
            instance = new DetectManager();
        }
        return instance;
    }

    public void addListener(DetectResultListener listener) {
        listeners.add(listener);
    }

    public void clear() {
        listeners.clear();
    }

    /**
     * Looks for a face off the main thread, then tells every listener on the main thread. A picture
     * that cannot be read counts as "no face".
     */
    public void detect(final Bitmap bitmap) {
        Single.fromCallable(() -> findFace(bitmap) != null)
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    for (DetectResultListener listener : new ArrayList<>(listeners)) {
                        listener.onResult(found);
                    }
                });
    }

    /**
     * @return the face area in bitmap coordinates (forehead to chin, cheek to cheek), or null
     */
    public Rect findFace(Bitmap bitmap) {
        float scale = Math.min(1f, (float) SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != bitmap) {
            small.recycle();
        }
        boolean[] skin = new boolean[w * h];
        int[] luma = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            skin[i] = isSkin(pixels[i]);
            luma[i] = luma(pixels[i]);
        }
        int[] labels = new int[w * h];
        for (int[] blob : blobs(skin, luma, w, 0, 0, w, h, labels)) {
            int bw = blob[3] - blob[1] + 1, bh = blob[4] - blob[2] + 1;
            // Blobs come biggest first: below 2% of the picture nothing can be a face.
            if (blob[0] < pixels.length / 50) {
                break;
            }
            if (bh < bw * 0.8f || bh > bw * 2.2f || blob[0] < bw * bh * 0.45f) {
                continue;
            }
            // Holes: regions of the blob's box that are not the blob and do not touch the box edge.
            boolean[] other = new boolean[w * h];
            for (int y = blob[2]; y <= blob[4]; y++) {
                for (int x = blob[1]; x <= blob[3]; x++) {
                    other[y * w + x] = labels[y * w + x] != blob[7];
                }
            }
            List<int[]> holes = new ArrayList<>();
            for (int[] hole : blobs(other, luma, w, blob[1], blob[2], blob[3] + 1, blob[4] + 1, new int[w * h])) {
                boolean enclosed = hole[1] > blob[1] && hole[2] > blob[2] && hole[3] < blob[3] && hole[4] < blob[4];
                boolean darker = (float) hole[8] / hole[0] < (float) blob[8] / blob[0];
                if (enclosed && darker && hole[0] >= Math.max(2, blob[0] / 400)) {
                    holes.add(hole);
                }
            }
            Rect face = findFeatures(holes, bw, bh, blob[2]);
            if (face != null) {
                face.set(Math.max(0, (int) (face.left / scale)), Math.max(0, (int) (face.top / scale)),
                        Math.min(bitmap.getWidth(), (int) (face.right / scale)),
                        Math.min(bitmap.getHeight(), (int) (face.bottom / scale)));
                return face;
            }
        }
        return null;
    }

    /**
     * Two holes side by side in the upper part of the blob (eyes) and one below between them
     * (mouth) give the face box: 2.2 eye distances wide, from 1.1 eye-mouth distances above the
     * eyes to 0.8 below the mouth.
     */
    public static Rect findFeatures(List<int[]> holes, int bw, int bh, int top) {
        for (int[] a : holes) {
            for (int[] b : holes) {
                float ax = (float) a[5] / a[0], ay = (float) a[6] / a[0];
                float bx = (float) b[5] / b[0], by = (float) b[6] / b[0];
                float dx = bx - ax, eyeY = (ay + by) / 2;
                if (dx < bw * 0.2f || dx > bw * 0.7f || Math.abs(ay - by) > dx * 0.35f || eyeY > top + bh * 0.65f) {
                    continue;
                }
                for (int[] c : holes) {
                    float cx = (float) c[5] / c[0], d = (float) c[6] / c[0] - eyeY;
                    if (cx > ax && cx < bx && d > dx * 0.5f && d < dx * 1.6f) {
                        float mid = (ax + bx) / 2;
                        return new Rect((int) (mid - 1.1f * dx), (int) (eyeY - 1.1f * d),
                                (int) (mid + 1.1f * dx) + 1, (int) (eyeY + 1.8f * d) + 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Labels the 4-connected regions of mask inside [x0,x1) x [y0,y1), biggest first. Each region
     * is {area, minX, minY, maxX, maxY, sumX, sumY, label, sumLuma}.
     */
    public static List<int[]> blobs(boolean[] mask, int[] luma, int w, int x0, int y0, int x1, int y1, int[] labels) {
        List<int[]> result = new ArrayList<>();
        int[] queue = new int[(x1 - x0) * (y1 - y0)];
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if (!mask[y * w + x] || labels[y * w + x] != 0) {
                    continue;
                }
                int[] blob = {0, x, y, x, y, 0, 0, result.size() + 1, 0};
                int head = 0, tail = 0;
                queue[tail++] = y * w + x;
                labels[y * w + x] = blob[7];
                while (head < tail) {
                    int i = queue[head++], px = i % w, py = i / w;
                    blob[0]++;
                    blob[1] = Math.min(blob[1], px);
                    blob[2] = Math.min(blob[2], py);
                    blob[3] = Math.max(blob[3], px);
                    blob[4] = Math.max(blob[4], py);
                    blob[5] += px;
                    blob[6] += py;
                    blob[8] += luma[i];
                    int[] next = {px > x0 ? i - 1 : -1, px < x1 - 1 ? i + 1 : -1, py > y0 ? i - w : -1, py < y1 - 1 ? i + w : -1};
                    for (int n : next) {
                        if (n >= 0 && mask[n] && labels[n] == 0) {
                            labels[n] = blob[7];
                            queue[tail++] = n;
                        }
                    }
                }
                result.add(blob);
            }
        }
        Collections.sort(result, (a, b) -> b[0] - a[0]);
        return result;
    }

    /**
     * Skin colour in YCbCr (Chai and Ngan): 77 <= Cb <= 127, 133 <= Cr <= 173, not too dark.
     */
    public static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        float cb = 128 - 0.1687f * r - 0.3313f * g + 0.5f * b;
        float cr = 128 + 0.5f * r - 0.4187f * g - 0.0813f * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173 && luma(color) >= 40;
    }

    public static int luma(int color) {
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
    }
}
