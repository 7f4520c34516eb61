/*
 * Draws a row or column of star bitmaps to show a rating: full stars for the integer part,
 * outlined stars for the rest, and a partial star clipped from the full bitmap for the fraction.
 * Star size, spacing, count, starting rating, bitmaps, orientation and indicator mode come from
 * XML attributes, and both bitmaps are scaled to the star size in init. onMeasure sizes the view
 * from the star count and size, and onDraw lays the stars out from zero along the main axis. A
 * touch-down maps the position to a whole-number rating, and both setters invalidate so onDraw
 * repaints.
 */
package com.belrivio.me.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.dorridex.face.aging.furture.camera.R
import kotlin.math.min

class StarBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    protected val paint = Paint()

    /**
     * Gap in pixels added after each star, including the last one, when measuring and when mapping
     * touches.
     */
    val starSpacing: Int
    private val starWidth: Int
    private val starHeight: Int
    /**
     * Total number of stars; it is a var so setStarMaxNumber can change it after inflation.
     */
    private var starMaxNumber = 0

    /**
     * Current rating: its integer part counts the full stars and its fraction sets the width of
     * the clipped partial star.
     */
    private var starRating = 0f

    /**
     * Scaled bitmaps are nullable, and onDraw draws nothing while either one is null.
     */
    private val solidBitmap: Bitmap?

    private val hollowBitmap: Bitmap?
    private val orientation: Int

    // When true, touching the view does not change the rating.
    var isIndicator: Boolean = false

    init {
        // The typed array is recycled at the end of this block, after every attribute has been
        // read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.StarBarView, defStyle, 0)
        starSpacing = array.getDimensionPixelSize(R.styleable.StarBarView_space_width, 0)

        starWidth = array.getDimensionPixelSize(R.styleable.StarBarView_star_width, 0)

        starHeight = array.getDimensionPixelSize(R.styleable.StarBarView_star_height, 0)

        starMaxNumber = array.getInt(R.styleable.StarBarView_star_max, 0)

        starRating = array.getFloat(R.styleable.StarBarView_star_rating, 0f)
        // starWidth and starHeight are assigned above this call, so getZoomBitmap can already use
        // them during init.
        var bitmap = BitmapFactory.decodeResource(
            context.resources,
            array.getResourceId(R.styleable.StarBarView_star_solid, 0)
        )
        this.solidBitmap = getZoomBitmap(bitmap)

        bitmap = BitmapFactory.decodeResource(
            context.resources,
            array.getResourceId(R.styleable.StarBarView_star_hollow, 0)
        )
        this.hollowBitmap = getZoomBitmap(bitmap)

        this.orientation = array.getInt(R.styleable.StarBarView_star_orientation, HORIZONTAL)

        this.isIndicator = array.getBoolean(R.styleable.StarBarView_star_isIndicator, false)
        array.recycle()
    }

    /**
     * Main-axis length: EXACTLY takes the parent's size; otherwise it is the padding plus (spacing
     * + width) per star, capped under AT_MOST. Example: 5 stars 40px wide with 8px spacing and no
     * padding give 240.
     */
    fun measureWidth(measureSpec: Int): Int {
        var result: Int
        val specMode: Int = MeasureSpec.getMode(measureSpec)
        var specSize: Int = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = paddingLeft + paddingRight + (starSpacing + starWidth) * starMaxNumber
            if (specMode == MeasureSpec.AT_MOST) {
                result = min(result, specSize)
            }
        }
        return result
    }

    /**
     * Cross-axis length is the star height plus top and bottom padding, with the same spec
     * handling as measureWidth.
     */
    fun measureHeight(measureSpec: Int): Int {
        var result: Int
        val specMode: Int = MeasureSpec.getMode(measureSpec)
        var specSize: Int = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = starHeight + paddingTop + paddingBottom
            if (specMode == MeasureSpec.AT_MOST) {
                result = min(result, specSize)
            }
        }
        return result
    }

    /**
     * Scales the bitmap to starWidth by starHeight through a matrix passed to createBitmap; if
     * either size is zero, the decoded bitmap is returned unchanged.
     */
    fun getZoomBitmap(bitmap: Bitmap): Bitmap {
        var bitmap = bitmap
        if (starWidth != 0 && starHeight != 0) {
            val width = bitmap.getWidth()
            val height = bitmap.getHeight()
            val matrix = Matrix()
            val scaleX = starWidth / width.toFloat()
            val scaleY = starHeight / height.toFloat()
            matrix.postScale(scaleX, scaleY)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            return bitmap
        } else {
            return bitmap
        }
    }

    protected override fun onDraw(canvas: Canvas) {
        if (hollowBitmap == null || solidBitmap == null) {
            return
        }
        // Running offset along the main axis (x when horizontal, y when vertical), reused below so
        // the outlined stars start after the full ones.
        var newPositionX = 0f
        // toInt truncates, so 3.9 gives three full stars; a rating of zero or less leaves the
        // range 1..solidStar empty.
        val solidStar = starRating.toInt()
        if (this.orientation == HORIZONTAL) {
            for (i in 1..solidStar) {
                canvas.drawBitmap(solidBitmap, newPositionX, 0f, paint)
                newPositionX = newPositionX + starSpacing + solidBitmap.getWidth()
            }
        } else {
            for (i in 1..solidStar) {
                canvas.drawBitmap(solidBitmap, 0f, newPositionX, paint)
                newPositionX = newPositionX + starSpacing + solidBitmap.getHeight()
            }
        }

        // Outlined stars fill the remaining slots, so the partial star is drawn over the first of
        // them.
        val hollowStar = this.starMaxNumber - solidStar
        var hollowPositionX = newPositionX
        if (orientation == HORIZONTAL) {
            for (i in 1..hollowStar) {
                canvas.drawBitmap(hollowBitmap, hollowPositionX, 0f, paint)
                hollowPositionX = hollowPositionX + starSpacing + hollowBitmap.getWidth()
            }
        } else {
            for (i in 1..hollowStar) {
                canvas.drawBitmap(hollowBitmap, 0f, hollowPositionX, paint)
                hollowPositionX = hollowPositionX + starSpacing + hollowBitmap.getHeight()
            }
        }
        // The fractional part of the rating is drawn as a clipped solid star over the first hollow star.
        val newWidth = ((starRating - solidStar) * hollowBitmap.getWidth()).toInt()
        // Example: rating 3.5 with 40px-wide stars gives solidStar 3 and newWidth 20. The left
        // 20px of the solid bitmap is then drawn where the solid run ended: to its right, or below
        // it when vertical.
        val srcRect = Rect(0, 0, newWidth, hollowBitmap.getHeight())
        val dstRect = if (orientation == HORIZONTAL)
            Rect(newPositionX.toInt(), 0, (newPositionX + newWidth).toInt(), hollowBitmap.getHeight())
        else Rect(0, newPositionX.toInt(), newWidth, newPositionX.toInt() + hollowBitmap.getHeight())
        canvas.drawBitmap(solidBitmap, srcRect, dstRect, paint)
    }

    /**
     * In vertical mode the star-height measurement sizes the width, and the star-run measurement
     * sizes the height.
     */
    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
            )
        } else {
            setMeasuredDimension(
                measureHeight(widthMeasureSpec),
                measureWidth(heightMeasureSpec)
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this.isIndicator) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (orientation == HORIZONTAL) {
                    // Touches beyond the last star slot are ignored. Example: with 40px stars and
                    // 8px spacing, x = 100 gives 100 / 48 = 2, plus 1, for a rating of 3.
                    if (event.getX() <= starMaxNumber * (starWidth + starSpacing)) {
                        val newRating = (event.getX().toInt() / (starWidth + starSpacing) + 1)
                        setStarRating(newRating.toFloat())
                    }
                } else {
                    if (event.getY() <= starMaxNumber * (starHeight + starSpacing)) {
                        val newRating = (event.getY().toInt() / (starHeight + starSpacing) + 1)
                        setStarRating(newRating.toFloat())
                    }
                }
            }
        }

        // The result comes from the base View; changing the rating above does not by itself
        // consume the event.
        return super.onTouchEvent(event)
    }

    /**
     * The rating is not clamped to the star count; invalidate schedules a redraw with the new
     * value.
     */
    fun setStarRating(rating: Float) {
        this.starRating = rating
        invalidate()
    }

    fun setStarMaxNumber(count: Int) {
        this.starMaxNumber = count
        invalidate()
    }

    fun getStarRating(): Float {
        return starRating
    }

    fun getStarMaxNumber(): Int {
        return this.starMaxNumber
    }

    /**
     * Values for the star_orientation attribute; any value other than HORIZONTAL is laid out
     * vertically.
     */
    companion object {
        const val HORIZONTAL: Int = 0
        const val VERTICAL: Int = 1
    }
}
