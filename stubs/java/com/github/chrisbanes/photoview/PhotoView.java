// Stand-in for the PhotoView library (com.github.chrisbanes:PhotoView, not available here): an
// ImageView that fits its picture in the view and lets the user zoom it by pinching or
// double-tapping, up to the maximum scale, and pan it while zoomed.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float maximumScale = 3f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            // PhotoView's double tap steps through its minimum, medium and maximum scales and then
            // back to the minimum. This stub instead doubles the scale, capped at the maximum, and
            // resets to fit once the maximum is reached.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                if (scale < maximumScale) {
                    zoomBy(Math.min(scale * 2f, maximumScale) / scale, e.getX(), e.getY());
                } else {
                    zoomMatrix.reset();
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setMaximumScale(float scale) {
        // PhotoView also requires the maximum scale to exceed its medium scale; this stub only
        // checks that it is at least 1.
        if (scale < 1f) throw new IllegalArgumentException("maximum scale must be at least 1");
        maximumScale = scale;
        if (getScale() > maximumScale) zoomBy(maximumScale / getScale(), getWidth() / 2f, getHeight() / 2f);
    }

    /** 1 when the picture just fits the view. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(maximumScale, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrices();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrices();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrices();
    }

    private void resetMatrices() {
        // setImageDrawable runs inside the ImageView constructor, before the fields exist.
        if (zoomMatrix == null) return;
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        zoomMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF view = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(source, view, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the zoomed picture covering the view where it can, then shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(shown);
            float dx = fitShift(shown.left, shown.right, getWidth());
            float dy = fitShift(shown.top, shown.bottom, getHeight());
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /** The shift that centres a span smaller than the view, or closes a gap at either edge. */
    private static float fitShift(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0f;
    }
}
