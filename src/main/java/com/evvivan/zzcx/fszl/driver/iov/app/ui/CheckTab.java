/*
 * Tab view made of a label, an icon and a numeric badge, inflated from check_tab_layout. XML
 * attributes set its initial text, label color and icon visibility. check switches between a
 * checked look (blue label, visible icon) and an unchecked look (gray label, hidden icon) and
 * records the state for isCheck. setTabDot shows the badge only for a positive count.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;

public class CheckTab extends RelativeLayout {
    boolean mIsCheck = false;
    private final TextView tabDes;
    private final ImageView tabIcon;
    private final TextView tabDot;

    public CheckTab(Context context) {
        this(context, null);
    }

    public CheckTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.check_tab_layout, this);
        tabDes = (TextView) root.findViewById(R.id.tab_des);
        tabIcon = (ImageView) root.findViewById(R.id.tab_icon);
        tabDot = (TextView) root.findViewById(R.id.tab_dot);

        // The defaults (gray_88 color, icon GONE) match the unchecked look that check(false)
        // applies.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckTab, defStyleAttr, 0);
        // attribute indices: 0 text, 1 text color, 2 icon visibility
        String des = mTypedArray.getString(0);
        // The raw int goes straight to setVisibility, so the attribute must hold one of
        // View.VISIBLE, INVISIBLE or GONE (0, 4 or 8).
        int sowIcon = mTypedArray.getInt(2, View.GONE);
        int desColor = mTypedArray.getColor(1, getResources().getColor(R.color.gray_88));
        setTabDes(des);
        setIconVisible(sowIcon);
        setTabDesColor(desColor);
        // The TypedArray is released after all reads and must not be used again.
        mTypedArray.recycle();

    }


    public void setTabDesColor(int color) {
        tabDes.setTextColor(color);
    }

    public void setIconVisible(int show) {
        tabIcon.setVisibility(show);
    }

    public void setTabDes(String des) {
        tabDes.setText(des);
    }

    /**
     * Example: a dot of 3 shows the badge with "3". A dot of 0 or a negative value hides it.
     */
    public void setTabDot(int dot) {
        if (dot > 0) {
            tabDot.setVisibility(View.VISIBLE);
            tabDot.setText(String.valueOf(dot));
        } else {
            tabDot.setVisibility(View.GONE);
        }
    }

    public void goneTabDot() {
            tabDot.setVisibility(View.GONE);
    }

    /**
     * mIsCheck changes only here. Calling setTabDesColor or setIconVisible directly changes the
     * look without changing what isCheck returns.
     */
    public void check(boolean isCheck) {
        mIsCheck = isCheck;
        if (isCheck) {
            setTabDesColor(getResources().getColor(R.color.blue_00b2ff));
            setIconVisible(View.VISIBLE);
        } else {
            setTabDesColor(getResources().getColor(R.color.gray_88));
            setIconVisible(View.GONE);
        }
    }
    public boolean isCheck(){
        return mIsCheck;
    }

}
