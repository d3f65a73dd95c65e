package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * 圆形数字的View
 */
public class CountIcon extends TextView {

    /**
     * Values of the first CountIcon styleable attribute. An absent attribute reads as 0, the 18dp
     * size.
     */
    private static final int DOT_SIZE_18 = 0;
    private static final int DOT_SIZE_14 = 1;

    private int mIconType;


    public CountIcon(Context context) {
        this(context, null);
    }

    public CountIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountIcon,
                defStyleAttr, 0);
        mIconType = ta.getInt(0, 0);
        ta.recycle();

        // Any other value sets no minimum size.
        if (mIconType == DOT_SIZE_18) {
            setMinHeight((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18F));
            setMinWidth((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 18F));
        } else if (mIconType == DOT_SIZE_14) {
            setMinHeight((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14F));
            setMinWidth((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14F));
        }
        setMaxLines(1);

    }


    /**
     * Turns a count into a badge. Empty, zero, negative or non-numeric text hides it. 1 to 9 uses
     * a circle, 10 to 99 a rectangle with 6dp side padding, and 100 or more shows "99+" with 3dp
     * padding. Numbers beyond int range throw NumberFormatException and also hide it.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        int count = 0;
        try {
            if (!TextUtils.isEmpty(text.toString())) {
                count = Integer.parseInt(text.toString());
                if (count < 10) {
                    setBackgroundResource(R.drawable.circle_red_dot);
                } else {
                    if (count < 100) {
                        // 0 here is DOT_SIZE_18.
                        setBackgroundResource(mIconType == 0 ?
                                R.drawable.rectangle_red_dot_18 : R.drawable.rectangle_red_dot_14);
                        setPadding((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 6F), 0,
                                (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 6F), 0);
                    } else {
                        setBackgroundResource(mIconType == 0 ?
                                R.drawable.rectangle_red_dot_18 : R.drawable.rectangle_red_dot_14);
                        setPadding((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3F), 0,
                                (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3F), 0);
                        text = "99+";
                    }
                }
            }
            setVisibility(count > 0 ? VISIBLE : GONE);

        } catch (NumberFormatException e) {
            setVisibility(GONE);

        }
        // Hidden text is still stored. Only counts of 100 or more are rewritten.
        super.setText(text, type);
    }

    /**
     * Converts a value in the given unit to pixels, e.g. 18dp at density 2.0 gives 36px.
     */
    public float getRawSize(int unit, float size) {
        return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }

}
