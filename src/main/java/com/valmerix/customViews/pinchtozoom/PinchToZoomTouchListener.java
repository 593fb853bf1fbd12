/*
 * Keeps one Matrix and a running scale for the ImageView last touched. Each event goes to a
 * ScaleGestureDetector, and single-finger drags are handled here. onScale clamps the scale and
 * scales the matrix about the pinch focus, onTouch moves it by the finger's travel, and apply
 * pushes the matrix to the view.
 */
package com.valmerix.customViews.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch to zoom and drag for an ImageView. The view's image matrix is scaled between 1 and maxZoom
 * around the pinch focus; one finger drags the zoomed image.
 */
public class PinchToZoomTouchListener implements View.OnTouchListener {
    public float maxZoom = 3f;
    private float scale = 1f;
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector detector;
    private ImageView view;

    public PinchToZoomTouchListener(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = d.getScaleFactor();
                // Clamps the scale, then works out the factor actually applied: at scale 2.5 with
                // factor 1.6, the target 4 clamps to 3, so the matrix gets 3 / 2.5 = 1.2.
                float target = Math.max(1f, Math.min(maxZoom, scale * factor));
                factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof ImageView)) return false;
        // A newly touched view's matrix is taken from its current image matrix, so the first
        // gesture starts from the image as it is drawn.
        if (view != v) {
            view = (ImageView) v;
            view.setScaleType(ImageView.ScaleType.MATRIX);
            matrix.set(view.getImageMatrix());
        }
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only while zoomed in and not pinching; last is updated in every case, so
                // the next move is measured from here.
                if (!detector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    apply();
                }
                last.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Returning true consumes the gesture, so its later events reach this listener.
        return true;
    }

    private void apply() {
        if (view != null) view.setImageMatrix(matrix);
    }
}
