/*
 * Makes an ExpandableListView report the full height of its content instead of scrolling inside a
 * limited height. This lets it be placed inside another scrolling container. It does this by
 * replacing the height constraint with a very large AT_MOST limit before the normal measurement.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 自适应高度的 ExpandableListView
 */
public class ExpandableListViewNoScroll extends ExpandableListView{
    public ExpandableListViewNoScroll(Context context) {
        super(context);
    }

    public ExpandableListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewNoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits,
        // so the largest size it can hold is Integer.MAX_VALUE >> 2. AT_MOST with this bound lets
        // the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
