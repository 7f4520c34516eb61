/*
 * Holds two image views from the inflated layout, a source bitmap and a second bitmap whose
 * opacity follows a 0–100 value given to setYear. setFaceBitmap hands both bitmaps to the views,
 * showOld toggles the second one, and clear recycles them. The views are bound during
 * construction, so every setter can run right after the constructor.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.face.aging.furture.camera.R;

public class FaceView extends FrameLayout {

    @BindView(R.id.siv)
    public ImageView srcImageView;
    @BindView(R.id.iv_old)
    public ImageView oldImageView;

    public int year = 0;

    public Bitmap srcBitmap;
    public Bitmap oldBitmap;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public final void inflateView(Context context) {
        // Inflated with no parent, then bound and added as the only child; binding fills
        // srcImageView and oldImageView, which every later method uses.
        View view = LayoutInflater.from(context).inflate(R.layout.view_face_detail, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void clear() {
        if (srcBitmap != null) {
            // Recycling frees the pixel memory, so a caller must not draw or reuse these bitmaps
            // after clear.
            srcBitmap.recycle();
            srcBitmap = null;
        }
        if (oldBitmap != null) {
            oldBitmap.recycle();
            oldBitmap = null;
        }
    }

    public int getYear() {
        return year;
    }

    public void setFaceBitmap(Bitmap srcBitmap, Bitmap oldBitmap) {
        this.srcBitmap = srcBitmap;
        this.oldBitmap = oldBitmap;
        this.srcImageView.setImageBitmap(this.srcBitmap);
        this.oldImageView.setImageBitmap(this.oldBitmap);
    }

    /**
     * @param year 0-100
     */
    public void setYear(int year) {
        this.year = year;
        // Maps year linearly onto alpha: 0 hides the second image, 100 shows it fully, 50 gives
        // 0.5; the float multiply keeps the division from truncating to 0.
        oldImageView.setAlpha(this.year * 1.0f / 100);
    }

    public void showOld(boolean show) {
        oldImageView.setVisibility(show ? VISIBLE : GONE);
    }
}
