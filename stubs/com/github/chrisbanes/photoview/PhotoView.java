// Stand-in for the PhotoView library (not served here): written from the app's calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView the user can pinch-zoom (1x..5x) and pan; a double tap resets, a single tap clicks. */
public class PhotoView extends AppCompatImageView {
    /**
     * This stub caps zoom at 5x, whereas the library's default maximum scale is 3x.
     */
    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private ScaleType originalScaleType;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                if (target == scale) return true;
                startZoom();
                matrix.postScale(target / scale, target / scale, d.getFocusX(), d.getFocusY());
                scale = target;
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (originalScaleType == null) return false;
                // Panning here has no edge limits, unlike the library, which keeps the image
                // within bounds.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only resets here, whereas the library steps through its zoom
                // levels.
                resetZoom();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Switches to MATRIX mode, starting from the matrix the current scale type draws with. */
    private void startZoom() {
        if (originalScaleType != null) return;
        originalScaleType = getScaleType();
        matrix.set(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
    }

    private void resetZoom() {
        if (originalScaleType == null) return;
        setScaleType(originalScaleType);
        originalScaleType = null;
        scale = 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }
}
