/*
 * Lays out every row at full height, so the list can sit inside a scrolling parent that does the
 * scrolling itself.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * description：禁止垂直
 */
public final class ListViewNoVScroll extends ListView {


    public ListViewNoVScroll(Context context) {
        super(context);
    }

    public ListViewNoVScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNoVScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a size that fits in a MeasureSpec's 30 size bits lets the list measure all
        // of its rows instead of one screen's worth.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
