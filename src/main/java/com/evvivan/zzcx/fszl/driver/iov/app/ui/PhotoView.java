/*
 * Shows one drawable through an image matrix and edits that matrix from touch gestures: pinches
 * and double taps go through scaleBy, drags translate it directly, and both end in applyMatrix,
 * which centres or clamps the picture to the view edges. mFitScale, worked out by
 * resetTransformations from the view and drawable sizes, is the lower scale bound and the base for
 * MAX_SCALE and for the double-tap check. Gestures are handled only while transforms are enabled
 * and a drawable is set; otherwise touches go to ImageView. interceptMoveLeft and
 * interceptMoveRight let a parent ask whether the zoomed picture still hides content on a side.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture view with pinch zoom, double-tap zoom and pan. The picture starts fitted to the view
 * and centred. A single tap counts as a click.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4F;//相对适应屏幕时的最大放大倍数
    private static final float DOUBLE_TAP_SCALE = 2F;//双击放大倍数

    /**
     * The only record of the displayed transform; every change is pushed to the view with
     * setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Reused by getDisplayRect on each call, so a returned rect holds only until the next call.
     */
    private final RectF mRect = new RectF();
    private boolean mTransformsEnabled;//是否可缩放拖动
    /**
     * Example: a 2000x1000 picture in a 1000x800 view gives min(0.5, 0.8) = 0.5.
     */
    private float mFitScale = 1F;//适应屏幕时的缩放比例
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // MATRIX is the scale type under which setImageMatrix takes effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the previous scale event, so scaleBy
                // multiplies it onto the current scale.
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a second tap is ruled out, so a double tap never also counts as
                // a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 已放大则还原，否则在点击处放大
                if (getScale() > mFitScale * 1.01F) {
                    resetTransformations();
                } else {
                    // Reached when the scale is at most 1.01 times the fit scale; the margin
                    // absorbs float error, e.g. fit 0.5 and scale 0.502 still counts as not
                    // zoomed.
                    scaleBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the old position minus the new one, so negating them
                // moves the picture with the finger; applyMatrix then pulls back any move past the
                // edges.
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Shows the bitmap fitted to the view.
     */
    public void bindPhoto(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // Refits to the new bitmap's size, dropping any earlier zoom.
        resetTransformations();
    }

    public void enableImageTransforms(boolean enable) {
        mTransformsEnabled = enable;
        // Turning gestures off also drops any zoom, so the picture is shown fitted while it cannot
        // be moved.
        if (!enable) {
            resetTransformations();
        }
    }

    /**
     * 还原为适应屏幕居中显示
     */
    public void resetTransformations() {
        mMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Before layout, or with no drawable or intrinsic size, the matrix stays identity and
        // mFitScale keeps its previous value; onSizeChanged calls this again once the view has a
        // size.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            mFitScale = Math.min((float) width / dw, (float) height / dh);
            mMatrix.setScale(mFitScale, mFitScale);
            // Centres the picture: in the example above it is drawn 1000x500, so the offsets are 0
            // and 150.
            mMatrix.postTranslate((width - dw * mFitScale) / 2F, (height - dh * mFitScale) / 2F);
        }
        setImageMatrix(mMatrix);
    }

    /**
     * 释放图片
     */
    public void clear() {
        setImageDrawable(null);
        mMatrix.reset();
        setImageMatrix(mMatrix);
    }

    /**
     * True while the zoomed picture has hidden content on its left, so a drag to the right pans
     * it instead of turning the page.
     */
    public boolean interceptMoveLeft(float x, float y) {
        RectF rect = getDisplayRect();
        // The 0.5 pixel margin absorbs rounding, so a picture flush with the edge does not report
        // hidden content.
        return mTransformsEnabled && rect != null && rect.width() > getWidth() && rect.left < -0.5F;
    }

    /**
     * True while the zoomed picture has hidden content on its right.
     */
    public boolean interceptMoveRight(float x, float y) {
        RectF rect = getDisplayRect();
        return mTransformsEnabled && rect != null && rect.width() > getWidth() && rect.right > getWidth() + 0.5F;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit scale depends on the view size, so any size change refits the picture.
        resetTransformations();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTransformsEnabled || getDrawable() == null) {
            // ImageView then handles the touch, so clicks still work with gestures off.
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // Taps and drags are skipped while a pinch runs, so the two never move the matrix at once.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Every event is consumed so the detectors see each gesture from start to end.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only the x scale is read; every scale here is applied equally on both axes, so it stands
        // for both.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Scales around the focus, kept between the fitted size and MAX_SCALE times it.
     */
    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: fit 0.5, current 1.5 and factor 2 give min(3.0, 2.0) = 2.0, so the matrix is
        // scaled by 2.0 / 1.5 around the focus.
        float target = Math.max(mFitScale, Math.min(scale * factor, mFitScale * MAX_SCALE));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the picture on screen: centred on an axis where it is smaller than the view, and with
     * no gap at the edges where it is larger.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int width = getWidth();
            int height = getHeight();
            float dx = 0;
            float dy = 0;
            // Narrower than the view: move so the left edge lands at half the spare width.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2F - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2F - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's own bounds through the matrix to get where it is drawn, in view
        // pixels.
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        return mRect;
    }
}
