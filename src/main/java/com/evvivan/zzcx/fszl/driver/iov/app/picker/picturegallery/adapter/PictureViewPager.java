package com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures. Before taking a horizontal drag it asks its listener whether
 * the current picture wants that direction itself, so a zoomed picture pans before the pager
 * turns the page.
 */
public class PictureViewPager extends ViewPager {

    /**
     * Which moves the current picture takes. LEFT: the picture has hidden content on its left, so
     * a drag to the right pans it. RIGHT: hidden content on its right, so a drag to the left pans
     * it.
     */
    public enum InterceptType {
        NONE, LEFT, RIGHT, BOTH
    }

    /**
     * 询问当前图片要拦截哪个方向的拖动
     */
    public interface OnInterceptTouchListener {
        InterceptType onTouchIntercept(float origX, float origY);
    }

    private OnInterceptTouchListener mListener;
    private float mLastMotionX;

    public PictureViewPager(Context context) {
        super(context);
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        InterceptType type = mListener == null ? InterceptType.NONE
                : mListener.onTouchIntercept(ev.getX(), ev.getY());
        boolean ignoreLeft = type == InterceptType.BOTH || type == InterceptType.LEFT;
        boolean ignoreRight = type == InterceptType.BOTH || type == InterceptType.RIGHT;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // 图片自己处理的方向，不翻页
                if ((ignoreLeft && x > mLastMotionX) || (ignoreRight && x < mLastMotionX)) {
                    mLastMotionX = x;
                    return false;
                }
                mLastMotionX = x;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
