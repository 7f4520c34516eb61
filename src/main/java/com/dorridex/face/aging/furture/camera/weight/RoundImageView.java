/*
 * Square image view whose content is clipped to a rounded square and can be backed by a fill
 * colour. onMeasure forces the height to equal the width spec and rebuilds the outline path from
 * that width and the corner_radius dimension. onDraw clips to that path, paints the colour from
 * setColor, then lets the image draw on top.
 */
package com.dorridex.face.aging.furture.camera.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorridex.face.aging.furture.camera.R;

public class RoundImageView extends AppCompatImageView {

    public int viewWidth;
    public int cornerRadius;
    public Paint paint;
    public Path path;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public final void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // clipPath is not supported on hardware-accelerated canvases before API 18, so on API
            // 11 to 17 this view renders in software.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        cornerRadius = (int) getResources().getDimension(R.dimen.corner_radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.clipPath(path);
        }
        // A colour given by setColor fills the clipped area behind the image.
        if (paint != null) {
            canvas.drawPaint(paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the width spec size becomes both sides.
        setMeasuredDimension(viewWidth, viewWidth);
        // no rounded path unless the view is wider than the corner radius
        if (viewWidth <= cornerRadius) {
            // Returning here keeps any path from an earlier, wider measure; on the first measure
            // path stays null and onDraw skips clipping.
            return;
        }
        // Rebuilt on each measure; for width 200 and radius 16 the straight edges run from 16 to
        // 184, and each corner is a quadratic curve whose control point is the square's corner,
        // e.g. (200,0) between (184,0) and (200,16).
        path = new Path();
        //顶边
        path.moveTo(cornerRadius, 0);
        path.lineTo(viewWidth - cornerRadius, 0);

        //右边
        path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
        path.lineTo(viewWidth, viewWidth - cornerRadius);

        //底边
        path.quadTo(viewWidth, viewWidth
                , viewWidth - cornerRadius, viewWidth);
        path.lineTo(cornerRadius, viewWidth);

        //左边
        path.quadTo(0, viewWidth, 0, viewWidth - cornerRadius);
        path.lineTo(0, cornerRadius);

        //回到起点
        path.quadTo(0, 0, cornerRadius, 0);
    }

    public void setColor(int color) {
        // The paint is created lazily, so onDraw fills nothing until setColor is first called;
        // later calls only change the colour.
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
        }
        paint.setColor(color);
    }
}
