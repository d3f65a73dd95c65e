/*
 * Gives a TextView a solid rounded background that it draws itself, in one of three shapes chosen
 * by Type. The fill color comes from the view's ColorDrawable background at construction, or white
 * otherwise, and setBackgroundColor updates it later. onLayout records the view's size, and onDraw
 * uses that size to paint the shape before the centered text is drawn on top. The corner and pill
 * shapes replace the view background with a new GradientDrawable on every draw, while the circle
 * is painted straight onto the canvas.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.evvivan.zzcx.fszl.driver.R;

public class CircleBackgroundButton extends AppCompatTextView {
    private int color;
    private int corner;
    private Type type = Type.fillcorner;
    Paint paint;
    private int mHeight;
    private int mWidth;

    /**
     * circular paints a circle sized to the smaller side, corner rounds by the corner field, and
     * fillcorner rounds by half the height, which gives a pill shape.
     */
    public enum Type{
        circular,corner,fillcorner;
    }

    public CircleBackgroundButton(Context context) {
        super(context);
        init();
    }

    public CircleBackgroundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleBackgroundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCorner(int corner){
        this.corner = corner;
    }

    public void setType(Type type){
        this.type = type;
    }

    @Override
    public void setBackgroundColor(int color){
        paint.setColor(color);
        this.color = color;
    }

    public void setBoderWidth(int width){
        // Only the circle shape reads the stroke width: it is subtracted from the circle's radius,
        // and the paint style stays FILL.
        paint.setStrokeWidth(width);
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Drawable back = getBackground();
        // Reads a color from an XML background that is a plain color, so that color carries over
        // into the drawn shape.
        if(back != null && back instanceof ColorDrawable){
            color = ((ColorDrawable) back).getColor();
        }else{
            color = getResources().getColor(R.color.white);
        }
        paint.setColor(color);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached only when the bounds change, and every shape is sized from these two
        // fields.
        if (changed) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(type == Type.circular){
            drawCircular(canvas);
        }else if(type == Type.corner){
            drawCorner(corner);
        }else if(type == Type.fillcorner){
            drawFillCorner();
        }
        // The shape is drawn before super.onDraw so that the text ends up above it.
        super.onDraw(canvas);
    }

    private void drawCircular(Canvas canvas){
        // With the integer halves of width 100 and height 60 and a stroke of 0, the radius is 30
        // and the circle is centred at (50, 30).
        float radius = Math.min(mWidth / 2, mHeight / 2) - paint.getStrokeWidth();
        canvas.drawCircle(mWidth / 2, mHeight / 2, radius, paint);
    }

    private void drawCorner(int corner){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A new drawable is built from the current color and radius each time, so setCorner and
        // setBackgroundColor show up on the next draw.
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(corner);
        setBackground(gradientDrawable);
    }

    private void drawFillCorner(){
        drawCorner(mHeight/2);
    }
}
