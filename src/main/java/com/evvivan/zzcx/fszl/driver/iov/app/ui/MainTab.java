/*
 * Provides a checkable tab item that inflates a layout holding an icon, a count badge and a label
 * into itself. It reads a drawable, a text colour list and a label from the TabMenu styled
 * attributes. When checked, the tabChecked attribute is added to the view's drawable state.
 * drawableStateChanged then applies that state to both the drawable and the text colours, so
 * checking the tab restyles it. setChecked reports real changes to two optional listeners and
 * guards against calls made from inside those listeners.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;

public class MainTab extends LinearLayout implements Checkable {

    /**
     * Merged into the drawable state only while checked, so selectors keyed on tabChecked match
     * the checked tab.
     */
    private static final int[] CHECKED_STATE_SET = {R.attr.tabChecked};

    private Drawable mDrawable;

    private ColorStateList mTextColor;
    private String       text;
    private ImageView    imageImv;
    private TextView     textTxv;
    private CountIcon mCountIcon36;

    private boolean  mChecked;

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnCheckedChangeListener mOnCheckedChangeWidgetListener;
    private boolean                 mBroadcasting;

    public MainTab(Context context) {
        this(context, null);
    }

    public MainTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabMenu);

        // Positional indexes into the TabMenu attribute array, so they follow that array's order.
        mDrawable = array.getDrawable(2);

        mTextColor = array.getColorStateList(0);

        text = array.getString(3);

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.activity_tabbar_item, null);
        addView(layout);

        imageImv = (ImageView) layout.findViewById(R.id.menu_image);
        mCountIcon36 =(CountIcon) layout.findViewById(R.id.icon_count);
        textTxv = (TextView) layout.findViewById(R.id.menu_name);

        textTxv.setText(text);

        // mChecked already starts false, so this call changes nothing and triggers neither a
        // refresh nor any callback.
        setChecked(false);
        // Recycled only after every attribute has been read, since the array can't be used
        // afterwards.
        array.recycle();
    }

    @Override
    public void toggle() {
        // Toggle only ever checks the tab; a checked tab stays checked, as in a radio group.
        if (!isChecked()) {
            setChecked(!mChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value returns at once, with no refresh and no callbacks.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();

            // Avoid infinite recursions if setChecked() is called from a listener
            if (mBroadcasting) {
                return;
            }

            // A listener that calls setChecked during this broadcast updates state and redraws but
            // sends no callbacks. The second listener then receives mChecked, which may already be
            // the listener's new value; for example, a true broadcast turned false by the first
            // listener delivers false.
            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            if (mOnCheckedChangeWidgetListener != null) {
                mOnCheckedChangeWidgetListener.onCheckedChanged(this, mChecked);
            }

            mBroadcasting = false;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeWidgetListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so the checked attribute can be merged without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mDrawable != null) {
            int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            mDrawable.setState(myDrawableState);
            // getCurrent returns the state list's frame matching the state, and the image view is
            // given that frame directly.
            imageImv.setImageDrawable(mDrawable.getCurrent());
        }
        if (mTextColor != null) {
            int[] myDrawableState = getDrawableState();
            // Falls back to colour 0, fully transparent, when no entry matches the state.
            int color = mTextColor.getColorForState(myDrawableState, 0);
            textTxv.setTextColor(color);
        }
        invalidate();
    }

    /**
     * Shows the number as badge text, so 5 becomes "5".
     */
    public void setCount(int count) {
        dismissNotify();

        mCountIcon36.setText(""+count);

    }

    public void showNotify() {

    }

    public void dismissNotify() {

    }

    public void setDrawable(Drawable drawable) {
        // Anything other than a StateListDrawable, including null, is ignored and the previous
        // drawable stays.
        if (drawable != null && drawable instanceof StateListDrawable) {
            this.mDrawable = drawable;
            drawableStateChanged();
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, keeping the current label.
        if (text != null && !text.isEmpty()) {
            this.text = text;
            textTxv.setText(text);
        }
    }

    /**
     * Interface definition for a callback to be invoked when the checked state
     * of a tab changed.
     */
    public static interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a tab has changed.
         *
         * @param buttonView The tab whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        public void onCheckedChanged(MainTab buttonView, boolean isChecked);
    }
}
