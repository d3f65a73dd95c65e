/*
 * Hooks one shared listener onto every MainTab added to it and, through that listener, holds a
 * single reference to the checked tab, unchecking the previous tab whenever another one becomes
 * checked.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Row of MainTab items that keeps at most one tab checked, like a RadioGroup: checking a tab
 * unchecks the one checked before.
 */
public class MainTabBar extends LinearLayout {

    private MainTab mCheckedTab;//当前选中的tab

    private final MainTab.OnCheckedChangeListener mTabListener = new MainTab.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MainTab buttonView, boolean isChecked) {
            if (!isChecked) {
                // Only the checked tab's own uncheck clears the reference; an uncheck from any
                // other tab leaves the current one as is.
                if (mCheckedTab == buttonView) {
                    mCheckedTab = null;
                }
                return;
            }
            MainTab previous = mCheckedTab;
            // The new tab is stored before the previous one is unchecked, so the nested callback
            // from previous.setChecked(false) sees a different tab and does not clear the new
            // reference.
            mCheckedTab = buttonView;
            if (previous != null && previous != buttonView) {
                previous.setChecked(false);
            }
        }
    };

    public MainTabBar(Context context) {
        super(context);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof MainTab) {
            MainTab tab = (MainTab) child;
            tab.setOnCheckedChangeWidgetListener(mTabListener);
            // A tab already checked when added becomes the checked tab and unchecks any earlier
            // one; if several are added checked, the last one wins.
            if (tab.isChecked()) {
                mTabListener.onCheckedChanged(tab, true);
            }
        }
        super.addView(child, index, params);
    }
}
