/*
 * Draws a rounded-rectangle background under a TextView, in one of two modes. With a positive
 * stroke width it draws a border with a transparent fill; otherwise it fills with the background
 * color and draws no border. The size is cached in onLayout, and on each onDraw the background
 * drawable is updated before the text is painted. A GradientDrawable is reused while the mode
 * stays the same and is replaced, and set as the background, only when the mode changes.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evvivan.zzcx.fszl.driver.R;

public class CircleBackgroundTextView extends AppCompatTextView {
    private int backgroundColor;
    /**
     * A negative corner, the default, means the radius is half the view's height.
     */
    private int corner = -1;
    private int borderColor;
    private int strokeWidth;
    private int mHeight;
    private int mWidth;
    private GradientDrawable gd;

    private final int boderModel = 1;
    private final int backgroundModel = 2;
    /**
     * Holds the mode the current drawable was built for. It starts at 0, which matches neither
     * mode, so the first draw always creates the drawable.
     */
    private int shapeModel;

    public CircleBackgroundTextView(Context context) {
        super(context);
        init();
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBorderColor(int color){
        borderColor = color;
    }

    public void setStrokeWidth(int width){
        strokeWidth = width;
    }

    public void setCorner(int corner){
        this.corner = corner;
    }

    @Override
    public void setBackgroundColor(int color){
        backgroundColor = color;
    }

    public void setBoderWidth(int strokeWidth){
        this.strokeWidth = strokeWidth;
    }

    private void init(){
        backgroundColor = getContext().getResources().getColor(R.color.transparent);
        // The border color is read from the text color at construction, so later text color
        // changes do not reach the border unless setBorderColor is called.
        borderColor = this.getCurrentTextColor();//默认文字颜色是圆角边框颜色
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawCorner(corner);
        super.onDraw(canvas);
    }

    private void drawCorner(int corner){

        // With a height of 40 and a corner of -1 the radius is 20, a pill; with a corner of 8 the
        // radius is 8 whatever the height.
        int radius = corner < 0 ? radius = mHeight / 2 : corner;
        // 创建一个GradientDrawable对象
        if (strokeWidth > 0) {
            // The existing drawable is reused if it was made for this mode; a new one is only set
            // as the background when the mode changes.
            if (shapeModel != boderModel) {
                gd = new GradientDrawable();
                setBackgroundDrawable(gd);
            }
            gd.setColor(getResources().getColor(R.color.transparent));
            gd.setStroke(strokeWidth,borderColor);
            shapeModel = boderModel;
        } else {
            if (shapeModel != backgroundModel) {
                gd = new GradientDrawable();
                setBackgroundDrawable(gd);
            }
            // The stroke is set to 0 explicitly so that no border is drawn in the filled mode.
            gd.setStroke(0, borderColor);
            gd.setColor(backgroundColor);
            shapeModel = backgroundModel;
        }
        // Size and radius are applied on every draw, so they follow the latest size from onLayout.
        gd.setSize(mWidth, mHeight);
        gd.setCornerRadius(radius);

    }
}
