/*
 * Spaces items in a grid by giving every item mSpace on each side and doubling the top of the
 * first row and the bottom of the last row. This does nothing unless the layout manager is a
 * GridLayoutManager. Neighbouring items each add mSpace, so inner gaps are 2*mSpace, and the
 * doubled outer edges match that.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlbumGridItemDecoration extends RecyclerView.ItemDecoration {

    /*间隔*/
    private int mSpace;

    public AlbumGridItemDecoration(int space) {
        this.mSpace = space;
    }

    /*是否位于最后一列*/
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // With 3 columns, positions 2, 5 and 8 are in the last column.
            if ((pos + 1) % spanCount == 0) {//最后一列
                return true;
            }
        }

        return false;
    }

    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {

            int lastRawItemPos = childCount - childCount % spanCount;
            if (pos >= lastRawItemPos) {//最后一行
                return true;
            }
        }

        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();
        if (!(mLayoutManager instanceof GridLayoutManager)) {
            return;
        }

        GridLayoutManager mGridLayoutManager = (GridLayoutManager) mLayoutManager;
        int spanCount = mGridLayoutManager.getSpanCount();
        int pos = mGridLayoutManager.getPosition(view);
        int childCount = mGridLayoutManager.getItemCount();

        // Each item contributes mSpace per side, so two neighbours together leave a gap of
        // 2*mSpace.
        int left = mSpace;
        int top = mSpace;
        int right = mSpace;
        int bottom = mSpace;

        // With 10 items in 3 columns the threshold is 9, so only position 9 matches.
        if (pos >= (childCount - 1) / spanCount * spanCount) { //最后一行
            bottom += mSpace;
        } else if (pos + 1 <= spanCount) {// 首行
            top += mSpace;
        }

        outRect.set(left, top, right, bottom);
    }
}
