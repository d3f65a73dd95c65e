/*
 * Makes an ExpandableListView measure itself at the full height of all its rows instead of
 * scrolling, so it can be nested as a row inside another list.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.expan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class AutoExpandableListView extends ExpandableListView {

    public AutoExpandableListView(Context context) {
        super(context);
    }

    public AutoExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take its full content height so it can sit inside another scrolling list
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode. AT_MOST with that size lets every row be measured.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
