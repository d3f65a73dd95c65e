/*
 * Clips the drawing of a plain ImageView to a path that is rebuilt on every onDraw from the
 * current size: an oval filling the view when isOval is true, otherwise a rectangle whose corners
 * use mCornerRadius.
 */
package com.evvivan.zzcx.fszl.driver.com.makeramen.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside rounded corners, or inside an oval when isOval is set.
 */
public class RoundedImageView extends ImageView {

    private static final float DEFAULT_RADIUS_DP = 5F;//默认圆角

    protected boolean isOval;//是否画成椭圆（圆形）
    private float mCornerRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Converts the dp radius to pixels for this screen; at density 2.0 the corners get a 10 px
        // radius.
        mCornerRadius = DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        if (isOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // The canvas is saved before clipping and restored after the image draws, so the clip does
        // not stay on the canvas for anything drawn later.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
