/*
 * Inflates a fixed header layout into itself, keeps references to its six child views, and exposes
 * setters that change their text, icons and visibility. Both constructors run init first, so every
 * field is set before the XML constructor reads android:text into the centre title. The left icon
 * is taken once from the layout's left compound drawable and kept, so it can be hidden and shown
 * again, and setHeaderLeftIcon changes what later setHeaderLeftTitle calls show. Most setters also
 * make their view visible, so callers need no separate show call after setting content.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * Screen header: a left title (the back button, with an optional icon) and sub title, a centre
 * title, and on the right a title, an icon and a sub icon. The screens bind their clicks by the
 * child ids (header_left_title, header_right_title, ...).
 */
public class CommonHeaderView extends FrameLayout {

    private TextView mLeftTitle;
    private TextView mLeftSubTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mRightIcon;
    private ImageView mRightSubIcon;
    /**
     * Starts as the layout's left drawable, which is null if the layout sets none, and is replaced
     * by setHeaderLeftIcon; holding it lets the icon be removed and restored without reloading it.
     */
    private Drawable mLeftIcon;//左侧标题的图标

    public CommonHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // 布局里的 android:text 作中间标题
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
        // When the attribute is absent getString gives null, which leaves the centre title empty.
        mCenterTitle.setText(typedArray.getString(R.styleable.CommonHeaderView_android_text));
        // The attributes are read once here, so the array is recycled straight away.
        typedArray.recycle();
    }

    private void init(Context context) {
        // attachToRoot true adds the layout's views as children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_header_view, this, true);
        mLeftTitle = (TextView) findViewById(R.id.header_left_title);
        mLeftSubTitle = (TextView) findViewById(R.id.header_left_sub_title);
        mCenterTitle = (TextView) findViewById(R.id.header_center_title);
        mRightTitle = (TextView) findViewById(R.id.header_right_title);
        mRightIcon = (ImageView) findViewById(R.id.header_right_icon);
        mRightSubIcon = (ImageView) findViewById(R.id.header_right_sub_icon);
        // Index 0 of the compound drawables is the left one.
        mLeftIcon = mLeftTitle.getCompoundDrawables()[0];
    }

    /**
     * 中间标题，没有时为 ""
     */
    public String getHeaderTitle() {
        return mCenterTitle.getText().toString();
    }

    public void setHeaderTitle(String title) {
        mCenterTitle.setText(title);
    }

    /**
     * Sets the left title text; showIcon shows or hides the left icon before it.
     */
    public void setHeaderLeftTitle(String title, boolean showIcon) {
        mLeftTitle.setText(title);
        // Passing null removes the icon from the view only; mLeftIcon stays stored, so a later
        // call with showIcon true brings it back.
        mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(showIcon ? mLeftIcon : null, null, null, null);
        mLeftTitle.setVisibility(View.VISIBLE);
    }

    public void setHeaderLeftSubTitle(String title) {
        mLeftSubTitle.setText(title);
        mLeftSubTitle.setVisibility(View.VISIBLE);
    }

    public void setHeaderLeftIcon(@DrawableRes int resId) {
        // Replaces the stored icon too, so later setHeaderLeftTitle calls use the new one; the
        // left title's visibility is not changed here.
        mLeftIcon = getResources().getDrawable(resId);
        mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(mLeftIcon, null, null, null);
    }

    public void setHeaderRightTitle(String title) {
        mRightTitle.setText(title);
        mRightTitle.setVisibility(View.VISIBLE);
    }

    public void setHeaderRightTitleColor(int color) {
        mRightTitle.setTextColor(color);
    }

    /**
     * Keeps the title's space, like the screens' fallback on a bare header_right_title.
     */
    public void hiddenHeaderRightTitle() {
        // INVISIBLE rather than GONE, so the neighbouring views do not shift.
        mRightTitle.setVisibility(View.INVISIBLE);
    }

    public void showHeaderRightTitle() {
        mRightTitle.setVisibility(View.VISIBLE);
    }

    public void setHeaderRightIcon(@DrawableRes int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(View.VISIBLE);
    }

    public void hiddenHeaderRightIcon() {
        // GONE, unlike hiddenHeaderRightTitle, so the icon's space is given up.
        mRightIcon.setVisibility(View.GONE);
    }

    public void setHeaderRightSubIcon(@DrawableRes int resId) {
        mRightSubIcon.setImageResource(resId);
        mRightSubIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧标题带图标，图标在文字左边
     */
    public void setHeaderRightTextAndIcon(String text, @DrawableRes int resId) {
        mRightTitle.setText(text);
        // A resource id of 0 means no drawable on that side, so this also removes any top, right
        // or bottom drawable the right title had.
        mRightTitle.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mRightTitle.setVisibility(View.VISIBLE);
    }
}
