package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * Returns a new bitmap turned clockwise by degrees; the caller may recycle the input.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees, false);
    }

    /**
     * Same, and mirrored left to right when mirror is set (front-lens pictures).
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean mirror) {
        // createBitmap hands back the input itself for an identity matrix, so that case copies.
        if (degrees % 360 == 0 && !mirror) {
            return bitmap.copy(bitmap.getConfig(), true);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
