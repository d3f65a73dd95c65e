package com.evvivan.zzcx.fszl.driver.iov.app.widget.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame. The first child is the header, kept above the content; the second is the
 * content. Pulling down (when the handler allows it) moves both by half the finger distance.
 * Released past the header height it asks the handler to refresh, otherwise it springs back. The
 * owner calls refreshComplete when the refresh ends.
 */
public class MyPtrLayout extends FrameLayout {

    private PtrHandler mPtrHandler;
    private View mHeader;
    private View mContent;
    private int mOffset;//当前下拉距离
    private float mLastY;
    private boolean mRefreshing;//是否正在刷新
    private int mTouchSlop;

    public MyPtrLayout(Context context) {
        this(context, null);
    }

    public MyPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = getChildAt(0);
        mContent = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 头部放在内容上方，随下拉距离一起移动
        mHeader.offsetTopAndBottom(mOffset - mHeader.getMeasuredHeight());
        mContent.offsetTopAndBottom(mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing && mPtrHandler != null && ev.getY() - mLastY > mTouchSlop
                        && mPtrHandler.checkCanDoRefresh(this, mContent, mHeader)) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                moveTo(Math.max(0, mOffset + (int) (dy / 2)));
                if (mPtrHandler != null) {
                    mPtrHandler.onRefreshOnMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffset >= mHeader.getMeasuredHeight() && mPtrHandler != null) {
                    mRefreshing = true;
                    animateTo(mHeader.getMeasuredHeight(), false);
                    mPtrHandler.onRefreshRequest(this);
                } else {
                    animateTo(0, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 刷新结束，收起头部
     */
    public void refreshComplete() {
        mRefreshing = false;
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshComplete(this);
        }
        animateTo(0, true);
    }

    private void moveTo(int offset) {
        int delta = offset - mOffset;
        mHeader.offsetTopAndBottom(delta);
        mContent.offsetTopAndBottom(delta);
        mOffset = offset;
        invalidate();
    }

    /**
     * Slides to the offset; reset tells the handler once it is back at the top.
     */
    private void animateTo(int offset, final boolean reset) {
        ValueAnimator animator = ValueAnimator.ofInt(mOffset, offset);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        if (reset) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mPtrHandler != null) {
                        mPtrHandler.onRefreshReSet(MyPtrLayout.this);
                    }
                }
            });
        }
        animator.start();
    }
}
