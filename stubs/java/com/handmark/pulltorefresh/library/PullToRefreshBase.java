// Stand-in for Android-PullToRefresh's PullToRefreshBase (pull-to-refresh widget, not served): a small vertical layout
// around one scrolling view that reports a pull past its start or end edge.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the refreshable view between a header and a footer hint. Dragging on past the edge that the
 * {@link Mode} allows shows the hint and calls the {@link OnRefreshListener}; {@link #onRefreshComplete()}
 * hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which edge may be pulled.
     */
    public enum Mode {
        // 下拉刷新
        PULL_FROM_START,
        // 上拉加载更多
        PULL_FROM_END
    }

    /**
     * Called when a pull starts a refresh.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = createHintView(context, "正在刷新…");
        mFooterView = createHintView(context, "正在加载…");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createHintView(Context context, String text) {
        TextView hint = new TextView(context);
        hint.setText(text);
        hint.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(0, padding, 0, padding);
        hint.setVisibility(GONE);
        return hint;
    }

    /**
     * Creates the view that scrolls inside this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view is scrolled to its very top.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the refreshable view is scrolled to its very bottom.
     */
    protected abstract boolean isReadyForPullEnd();

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refresh and hides the hint.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
        mFooterView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (mMode == Mode.PULL_FROM_START && dy > mTouchSlop && isReadyForPullStart()) {
                    startRefresh(mHeaderView);
                } else if (mMode == Mode.PULL_FROM_END && -dy > mTouchSlop && isReadyForPullEnd()) {
                    startRefresh(mFooterView);
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拉动中的其余事件由本控件消费
        if (mBeingDragged && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            mBeingDragged = false;
        }
        return mBeingDragged || super.onTouchEvent(event);
    }

    private void startRefresh(TextView hint) {
        mBeingDragged = true;
        mRefreshing = true;
        hint.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }
}
