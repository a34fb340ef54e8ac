/*
 * An ImageView that fits its image to the view and zooms it with a pinch, around the pinch's
 * focus. currentZoom is 1 at the fitted size and stays between 1 and MAX_ZOOM, so zooming out
 * lands exactly on 1; the listener is told of each change.
 */
package com.sydelix.rsnyderpaintings;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public interface OnZoomChangedListener {
        void onZoomChanged();
    }

    /**
     * Upper bound of currentZoom; the lower bound 1 is written inline in onScale.
     */
    public static final float MAX_ZOOM = 4f;

    public float currentZoom = 1f;
    public OnZoomChangedListener zoomListener;
    /**
     * Holds only the zoom, kept apart from the fit, so updateImageMatrix can recompute the fit
     * after a resize without losing the zoom.
     */
    public final Matrix zoomMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running product. From 3, a factor of 1.5 gives 4.5, which becomes 4;
                // from 1.2, a factor of 0.5 gives 0.6, which becomes 1.
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
                if (zoom != currentZoom) {
                    // Scales by the ratio actually reached. From 3 with the target clamped to 4
                    // that is 4/3, so the matrix scale always equals currentZoom.
                    float factor = zoom / currentZoom;
                    currentZoom = zoom;
                    if (zoom == 1f) {
                        // Resetting drops the translation left by earlier focus points, so zoom 1
                        // is exactly the fitted image again.
                        zoomMatrix.reset();
                    } else {
                        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    }
                    updateImageMatrix();
                    if (zoomListener != null) {
                        zoomListener.onZoomChanged();
                    }
                }
                // Returning true makes the detector measure the next factor from this event rather
                // than from the start of the gesture.
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnZoomChangedListener listener) {
        zoomListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    /** The image fitted to the view, then zoomed. */
    public void updateImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio. For example, 200x300 in a 320x470 view scales by min(1.6,
        // 1.567), giving 313x470 centred across.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The zoom is applied after the fit, in view coordinates, which is where the detector's
        // focus points are measured.
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }
}
