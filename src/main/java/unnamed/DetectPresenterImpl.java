package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.dorridex.face.aging.furture.camera.R;

import org.jcodec.api.android.AndroidSequenceEncoder;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes what the result screen shows into the pictures folder: a JPEG of the photo with the aged
 * copy over it at alpha year/100, or an MP4 of the years passing from 0 to the chosen year. Files
 * are named after the result (update time) and the year. Writing runs on an io thread.
 */
public class DetectPresenterImpl extends DetectPresenter {
    public static final int VIDEO_SIZE = 320;
    public static final int VIDEO_FPS = 10;
    public static final int YEAR_STEP = 2;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }

    @Override
    public void savePicture() {
        Bitmap old = view.getOldBitmap();
        final Bitmap picture = blend(old, view.getNewBitmap(), view.getYear(), old.getWidth(), old.getHeight());
        final File file = file("jpg");
        view.showLoadingDialog(R.string.aging_saving_picture, false);
        disposables.add(Single.fromCallable(() -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            picture.recycle();
            return file.getAbsolutePath();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            view.dismissLoadingDialog();
            saved(path);
            view.onSaveComplete(path);
        }, this::failed));
    }

    /**
     * Video frames: every YEAR_STEP years from 0 to the chosen year, then the last one held for a
     * second. Flag 0 keeps the video, flags 1-4 share it.
     */
    @Override
    public void createVideo(final int flag) {
        Bitmap old = view.getOldBitmap();
        float scale = Math.min(1f, (float) VIDEO_SIZE / Math.max(old.getWidth(), old.getHeight()));
        // The encoder needs even sizes.
        final int w = Math.round(old.getWidth() * scale) / 2 * 2, h = Math.round(old.getHeight() * scale) / 2 * 2;
        // Small copies, so the screen may recycle its bitmaps while the video is written (at the
        // same size createScaledBitmap returns the screen's own bitmap, so they are not recycled).
        final Bitmap from = Bitmap.createScaledBitmap(old, w, h, true);
        final Bitmap to = Bitmap.createScaledBitmap(view.getNewBitmap(), w, h, true);
        final int year = view.getYear(), frames = year / YEAR_STEP + 1 + VIDEO_FPS;
        final File file = file("mp4");
        view.showProgressDialog(R.string.aging_making_video);
        disposables.add(Observable.<Integer>create(emitter -> {
            AndroidSequenceEncoder encoder = AndroidSequenceEncoder.createSequenceEncoder(file, VIDEO_FPS);
            for (int i = 0; i < frames && !emitter.isDisposed(); i++) {
                Bitmap frame = blend(from, to, Math.min(i * YEAR_STEP, year), w, h);
                encoder.encodeImage(frame);
                frame.recycle();
                emitter.onNext(i + 1);
            }
            encoder.finish();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                done -> view.setProgress(done, frames), this::failed, () -> {
                    view.dismissProgressDialog();
                    saved(file.getAbsolutePath());
                    if (flag == 0) {
                        view.onSaveComplete(file.getAbsolutePath());
                    } else {
                        view.shareToPlatform(flag, file.getAbsolutePath());
                    }
                }));
    }

    /**
     * The photo with the aged copy drawn over it at alpha year/100, at width x height.
     */
    public static Bitmap blend(Bitmap old, Bitmap aged, int year, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(old, null, rect, paint);
        paint.setAlpha(Math.round(year * 255f / 100));
        canvas.drawBitmap(aged, null, rect, paint);
        return result;
    }

    /**
     * The pictures folder file of this result at the chosen year, e.g. Pictures/old_1700000000000_40.jpg.
     */
    public File file(String extension) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return new File(folder, "old_" + view.getUpdateTime() + "_" + view.getYear() + "." + extension);
    }

    /**
     * Lets the gallery see the new file.
     */
    public void saved(String path) {
        MediaScannerConnection.scanFile(view.getContext(), new String[]{path}, null, null);
    }

    public void failed(Throwable error) {
        view.dismissLoadingDialog();
        view.dismissProgressDialog();
        ToastUtil.show(view.getContext().getString(R.string.aging_save_failed));
    }
}
