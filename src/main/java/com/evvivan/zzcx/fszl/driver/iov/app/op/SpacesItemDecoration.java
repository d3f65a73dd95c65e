package com.evvivan.zzcx.fszl.driver.iov.app.op;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between RecyclerView items laid out in spanCount columns: columnSpace between columns
 * and rowSpace above each row. The first row gets its top space only while firstRowEnable is on.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mColumnSpace;//列间距
    private int mRowSpace;//行间距
    private int mSpanCount;//列数
    private boolean mFirstRowEnable = true;//第一行顶部是否留间距

    public SpacesItemDecoration(int columnSpace, int rowSpace, int spanCount) {
        this.mColumnSpace = columnSpace;
        this.mRowSpace = rowSpace;
        this.mSpanCount = spanCount;
    }

    public void setFirstRowEnable(boolean firstRowEnable) {
        this.mFirstRowEnable = firstRowEnable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position % mSpanCount == 0 ? 0 : mColumnSpace;
        outRect.top = position < mSpanCount && !mFirstRowEnable ? 0 : mRowSpace;
    }
}
