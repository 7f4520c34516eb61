/*
 * Dims the whole view with translucent black and cuts a clear rectangle of fixed size out of its
 * centre. onMeasure places the rectangle from the measured size and the mask_mid dimensions, and
 * onDraw uses it, so nothing is cut out before the first measure.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorridex.face.aging.furture.camera.R;

public class MaskView extends View {

    public Paint paint;
    public Rect maskRect;

    public int maskWidth;
    public int maskHeight;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        maskWidth = getResources().getDimensionPixelSize(R.dimen.mask_mid_width);
        maskHeight = getResources().getDimensionPixelSize(R.dimen.mask_mid_height);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is pure black with alpha 0x80, about half opacity.
        canvas.drawColor(Color.parseColor("#80000000"));
        // With SRC_OUT the result alpha is source alpha times one minus destination alpha; the
        // paint's source alpha is zero, so the rectangle's pixels become fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        if (null != maskRect) {
            canvas.drawRect(maskRect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Centres the rectangle: a 1080 by 1920 spec with a 600 by 800 mask gives left 240, top
        // 560, right 840, bottom 1360; a mask larger than the view gives negative offsets.
        int maskLeft = (width - maskWidth) / 2;
        int maskTop = (height - maskHeight) / 2;
        maskRect = new Rect(maskLeft, maskTop, maskLeft + maskWidth, maskTop + maskHeight);
    }
}
