/*
 * A ScrollView with pull-to-zoom: the first child of its first child acts as a header that grows
 * while the user drags down at the top, and springs back on release. After inflation, init finds
 * the header and installs the view as its own touch listener. The header's base size is captured
 * on the first touch, once measurement has happened. onTouch tracks finger movement and posts
 * DropDownEvent or DropUpEvent on the global event bus, resizing the header through setZoom, and
 * replyImage animates it back to its base size. Scroll changes are also forwarded to an optional
 * listener.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.evvivan.zzcx.fszl.driver.iov.app.event.DropDownEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.DropUpEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;

public class DropZoomScrollView extends ScrollView implements View.OnTouchListener {
    private View dropZoomView;
    private int dropZoomViewWidth;
    private int dropZoomViewHeight;

    private float mFirstPosition = 0;
    private Boolean mScaling = false;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init runs here because the child views exist only after inflation has finished.
        init();
    }

    /**
     * 重写onMeasure方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 初始化
     */
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // If the nested child is missing, no touch listener is installed, so the zoom never
        // happens.
        if (getChildAt(0) != null) {
            ViewGroup vg = (ViewGroup) getChildAt(0);
            if (vg.getChildAt(0) != null) {
                dropZoomView = vg.getChildAt(0);
                setOnTouchListener(this);
            }
        }
    }

    private float lastY;
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The base size is read lazily because it is unknown at inflation. Once it is positive it
        // is kept, and all zoom sizes are computed from it.
        if (dropZoomViewWidth <= 0 || dropZoomViewHeight <= 0) {
            dropZoomViewWidth = dropZoomView.getMeasuredWidth();
            dropZoomViewHeight = dropZoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the finger ends the zoom, reports the release, and animates the header
                // back.
                mScaling = false;
                EventBusManager.global().post(new DropDownEvent(true));
                replyImage();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("DropZoomScrollView","是否正在放大"+mScaling);
                Log.e("DropZoomScrollView","getScaleY() = "+getScrollY());
                // When the view is scrolled away from the top, there is no zoom. A DropUpEvent
                // carries the scroll offset, positive if the finger moved up since the last event
                // and negative if it moved down, and the move is left for the ScrollView to
                // handle.
                if (getScrollY() != 0) {
                    mScaling = false;

                    int currentY = (int) ev.getY();
                    if(lastY-currentY>0){
                        EventBusManager.global().post(new DropUpEvent(getScrollY()));
                    }else{
                        EventBusManager.global().post(new DropUpEvent(getScrollY()*-1));
                    }
                    Log.e("DropZoomScrollView","DropUpEvent.moveS = "+getScrollY());
                    lastY = currentY;
                    break;

                }
                // The drag origin is recorded on the first move at the top, and it is kept while
                // scaling is on, so the distance is measured from where the pull began.
                if (!mScaling) {
                    if (getScrollY() == 0) {
                        mFirstPosition = ev.getY();// 滚动到顶部时记录位置，否则正常返回
                    } else {
                        break;
                    }
                }
                // The factor of 1 leaves the distance equal to the finger's travel. For example,
                // an origin at y 200 and a finger at 260 give 60.
                int distance = (int) ((ev.getY() - mFirstPosition) * 1f);// 滚动距离乘以一个系数
                EventBusManager.global().post(new DropDownEvent((float) distance));
                // A drag above the origin posts its negative distance but does not zoom, and the
                // event goes on to normal scrolling.
                if (distance < 0) {// 当前位置比记录位置要小，正常返回
                    break;
                }

                mScaling = true;// 开启放大模式

                setZoom((float) distance);
                // Returning true consumes the move, so the ScrollView does not scroll while the
                // header is being enlarged.
                return true;
              }
        return false;
    }


    /**
     * 回弹动画
     */
    public void replyImage() {
        // The extra width over the base size drives both the animation length and its start point.
        // For example, 100px extra gives a 70ms animation.
        final float distance = dropZoomView.getMeasuredWidth() - dropZoomViewWidth;

        // 设置动画
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration((long) (distance * 0.7));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (Float) valueAnimator.getAnimatedValue();
                // Each frame shrinks the extra width from its full amount at the start to 0 at the
                // end, bringing the header back to its base size.
                setZoom(distance - distance * percent);
            }
        });
        anim.start();
    }

    public void setZoom(float percent) {
        // Before the base size has been captured, zoom requests are ignored.
        if (dropZoomViewHeight <= 0 || dropZoomViewWidth <= 0) {
            return;
        }

        ViewGroup.LayoutParams headLPams = dropZoomView.getLayoutParams();
        // The percent argument is added to the width in pixels, and the height scales by the same
        // ratio to keep the aspect. For example, a 400x200 header with 100 becomes 500x250.
        headLPams.width = (int) (dropZoomViewWidth + percent);
        headLPams.height = (int) (dropZoomViewHeight * ((dropZoomViewWidth + percent) / dropZoomViewWidth));
        dropZoomView.setLayoutParams(headLPams);
    }

    /**
     * 暴露的接口
     */
    public interface OnScollChangedListener {
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    private OnScollChangedListener onScollChangedListener = null;

    public void setOnScollChangedListener(OnScollChangedListener onScollChangedListener) {
        this.onScollChangedListener = onScollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is told after the ScrollView has applied the scroll, and only if one has
        // been set.
        if (onScollChangedListener != null)
            onScollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
    }

}
