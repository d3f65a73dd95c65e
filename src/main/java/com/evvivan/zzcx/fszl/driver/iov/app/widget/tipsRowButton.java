/*
 * A horizontal settings-style row that inflates one fixed layout into itself and configures its
 * children: content area, left icon, title, hint text, edit field, arrow, right checkbox and
 * divider. The constructors that take attributes call init first to inflate and look up the
 * children, then initAttrs reads the FullListHorizontalButton styleable and pushes each value
 * through the public setters. Each setter stores the value in a field and then applies it to the
 * matching child only if that child was found, so the fields track the last requested state.
 * setDivideToLeftTitle is the one setter that derives its result from other fields, so those
 * fields must already hold their values when it runs.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

/**
 * 横向的按钮
 */
public class tipsRowButton extends LinearLayout {
    /**
     * Dimension fields hold pixel values, either returned by TypedArray.getDimension or passed to
     * the setters. Visibility fields hold the View.VISIBLE, INVISIBLE or GONE codes that are
     * handed straight to setVisibility.
     */
    private float mContentHeight;
    private float mContentPaddingLeft;
    private float mContentPaddingRight;
    private Context mContext;
    private Drawable mButtonIconImgRes;
    private float mButtonIconWidth;
    private float mButtonIconHeight;
    private int mButtonIconVisibility;
    private Drawable mRightButtonIconImgRes;
    private float mRightButtonIconWidth;
    private float mRightButtonIconHeight;
    private int mRightButtonIconVisibility;
    private int mHintTextColor;
    private float mHintTextSize;
    private float mHintTextPaddingLeft;
    private float mHintTextPaddingRight;
    private int mHintTextGravity;
    private float mTitleWidth;
    private String mTitleText;
    private int mTitleTextColor;
    private float mTitleTextSize;
    private float mTitleTextPaddingLeft;
    private float mTitleTextPaddingRight;
    private int mHintVisibility;
    private CharSequence mHintText;
    private CharSequence mEditHintText;
    private CharSequence mEditText;
    private int mEditVisibility;
    private int mEditInputType;
    private int mArrowVisibility;
    private float mArrowHeight;
    private float mArrowWidth;
    private float mArrowMarginLeft;
    private float mArrowMarginRight;
    private Drawable mArrowSrc;
    private float mDivideHeight;
    private float mDividePaddingLeft;
    private float mDividePaddingRight;
    private Drawable mDivideBackground;
    /**
     * When true and no explicit left padding is given, the divider's left padding is computed so
     * the line starts under the title text rather than at the row edge.
     */
    private boolean mDivideToLeftOfTitle;
    private int mDivideVisibility;
    private int mTipsDotVisibility;


    private LinearLayout mContentArea;
    private ImageView mButtonIcon;
    private TextView mTitle;
    private TextView mHint;
    /**
     * getEditText and setText use this field without a null check, so the inflated layout must
     * contain the edit id before either is called.
     */
    public EditText mEdit;
    private ImageView mArrow;
    private LinearLayout mDivideLayout;
    private View mDivide;
    private CheckBox mRightButtonIcon;


    /**
     * Only inflates the layout and applies no attributes, so the children keep their layout
     * defaults and every field keeps its Java default (0, false or null).
     */
    public tipsRowButton(Context context) {
        super(context);
        init(context);
    }

    public tipsRowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before initAttrs, because every setter that initAttrs calls skips children
        // that are still null.
        init(context);
        initAttrs(context, attrs);
    }

    public tipsRowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public tipsRowButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initAttrs(context, attrs);
    }

    /**
     * Returns the stored mHintText, not what the hint TextView shows. After setHintText(null, id)
     * the view shows a placeholder, but this method returns "".
     */
    public String getHintText() {
        if (mHintText == null) {
            return "";
        } else {
            return mHintText.toString();
        }

    }

    public String getEditText() {
        // Reads the live EditText and trims it, so "  abc " comes back as "abc". It ignores
        // mEditText, which setText never updates anyway.
        return mEdit.getText().toString().trim();
    }

    public void setText(String content) {
        // Writes the widget directly and leaves mEditText unchanged, unlike setEditText.
        mEdit.setText(content);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated children become children of this view, and each
        // lookup below searches that subtree. A missing id yields null, which the setters
        // tolerate.
        View view = inflater.inflate(R.layout.full_horizontal_button_layout, this, true);

        mContentArea = (LinearLayout) view.findViewById(R.id.content_area);
        mButtonIcon = (ImageView) view.findViewById(R.id.button_icon);
        mTitle = (TextView) view.findViewById(R.id.title);
        mHint = (TextView) view.findViewById(R.id.hint);
        mEdit = (EditText) view.findViewById(R.id.edit);
        mArrow = (ImageView) view.findViewById(R.id.arrow);
        mRightButtonIcon = (CheckBox) view.findViewById(R.id.right_button_icon);
        mDivideLayout = (LinearLayout) view.findViewById(R.id.divide_area);
        mDivide = view.findViewById(R.id.divide_line);
    }

    // Attribute indices refer to the FullListHorizontalButton styleable
    private void initAttrs(Context context, AttributeSet attrs) {
        // The second argument of each getter is the fallback used when the attribute is absent.
        // dip2px converts dp fallbacks to pixels, so 45dp becomes 90px at density 2.0.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.FullListHorizontalButton);
        mContentHeight = mTypedArray.getDimension(10, dip2px(45));
        mContentPaddingLeft = mTypedArray.getDimension(11, dip2px(10));
        mContentPaddingRight = mTypedArray.getDimension(12, dip2px(10));

        mButtonIconImgRes = mTypedArray.getDrawable(6);
        // When no drawable attribute is given, getDrawable returns null and the icon image is
        // cleared.
        setButtonIcon(mButtonIconImgRes);
        mButtonIconWidth = mTypedArray.getDimension(9, dip2px(29));
        mButtonIconHeight = mTypedArray.getDimension(7, dip2px(29));
        setButtonIconWidhtAndHeight(mButtonIconWidth, mButtonIconHeight);
        // A default of 0 equals View.VISIBLE, so the left icon shows unless the attribute says
        // otherwise.
        mButtonIconVisibility = mTypedArray.getInt(8, 0);
        setButtonIconVisibility(mButtonIconVisibility);

        //右侧按钮图标
        mRightButtonIconImgRes = mTypedArray.getDrawable(29);
        setRigthButtonIcon(mRightButtonIconImgRes);
        mRightButtonIconWidth = mTypedArray.getDimension(32, dip2px(29));
        mRightButtonIconHeight = mTypedArray.getDimension(30, dip2px(29));
        setRightButtonIconWidhtAndHeight(mRightButtonIconWidth, mRightButtonIconHeight);
        // The right icon and, further down, the edit field default to GONE.
        mRightButtonIconVisibility = mTypedArray.getInt(31, GONE);
        setRightButtonIconVisibility(mRightButtonIconVisibility);

        // -1 is a sentinel, and setTitleWidth turns it into WRAP_CONTENT.
        mTitleWidth = mTypedArray.getDimension(39, -1);
        mTitleText = mTypedArray.getString(34);
        mTitleTextColor = mTypedArray.getColor(35, Color.BLACK);
        mTitleTextSize = mTypedArray.getDimension(38, dip2px(15));
        mTitleTextPaddingLeft = mTypedArray.getDimension(36, dip2px(10));
        mTitleTextPaddingRight = mTypedArray.getDimension(37, dip2px(25f));

        mHintVisibility = mTypedArray.getInt(28, 0);
        mHintText = mTypedArray.getString(22);
        mHintTextColor = mTypedArray.getColor(23, 0xffbfc0c0);
        mHintTextSize = mTypedArray.getDimension(27, dip2px(14));
        mHintTextPaddingLeft = mTypedArray.getDimension(25, dip2px(0));
        mHintTextPaddingRight = mTypedArray.getDimension(26, dip2px(10));
        mHintTextGravity = mTypedArray.getInt(24, Gravity.LEFT);

        mEditHintText = mTypedArray.getString(19);

        mEditVisibility = mTypedArray.getInt(21, GONE);
        mEditInputType = mTypedArray.getInt(20, EditorInfo.TYPE_CLASS_TEXT);

        mArrowVisibility = mTypedArray.getInt(4, 0);
        mArrowWidth = mTypedArray.getDimension(5, dip2px(8));
        mArrowHeight = mTypedArray.getDimension(0, dip2px(13));
        mArrowMarginLeft = mTypedArray.getDimension(1, dip2px(0));
        mArrowMarginRight = mTypedArray.getDimension(2, dip2px(0));
        mArrowSrc = mTypedArray.getDrawable(3);

        mDivideVisibility = mTypedArray.getInt(18, 0);
        setDivideVisibility(mDivideVisibility);

        mDivideHeight = mTypedArray.getDimension(14, dip2px(1));
        setDivideHeight(mDivideHeight);

        // -1 means no explicit left padding was given. Only then does the left-of-title flag
        // decide the padding, using content padding, icon width, icon visibility and title margin,
        // all of which are already read above. If the flag is false, the padding becomes 0.
        mDividePaddingLeft = mTypedArray.getDimension(15, -1);
        if (mDividePaddingLeft == -1) {
            mDivideToLeftOfTitle = mTypedArray.getBoolean(17, false);
            setDivideToLeftTitle(mDivideToLeftOfTitle);
        }

        mDividePaddingRight = mTypedArray.getDimension(16, 0);
        // Applies the final left padding, either the explicit attribute or the value just
        // computed, together with the right padding that defaults to 0.
        setDividePadding(mDividePaddingLeft, mDividePaddingRight);

        mDivideBackground = mTypedArray.getDrawable(13);
        setDivideBackaground(mDivideBackground);

        // The array must be recycled only after its last read. Every call below works from the
        // fields captured above.
        mTypedArray.recycle();

        setContentHeight(mContentHeight);
        // The casts truncate fractional pixels, so 20.7px becomes 20.
        setContextPadding((int) mContentPaddingLeft, (int) mContentPaddingRight);
        setTitleWidth(mTitleWidth);
        setTitleText(mTitleText);
        setTitleTextColor(mTitleTextColor);
        // The size is passed as COMPLEX_UNIT_PX because getDimension already returned pixels. The
        // one-argument overload would treat the number as sp and scale it a second time.
        setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        setTitlePadding(mTitleTextPaddingLeft, mTitleTextPaddingRight);

        setHintVisibility(mHintVisibility);
        setHintText(mHintText);
        setHintTextColor(mHintTextColor);
        setHintTextSize(TypedValue.COMPLEX_UNIT_PX, mHintTextSize);
        setHintTextPadding((int) mHintTextPaddingLeft, (int) mHintTextPaddingRight);
        setHintGravity(mHintTextGravity);

        setEditHintText(mEditHintText);
        setEditVisibility(mEditVisibility);
        setEditInputType(mEditInputType);

        setArrowVisibility(mArrowVisibility);
        setArrowWidthAndHeight(mArrowWidth, mArrowHeight);
        // setArrowWidthAndHeight runs just before this, so the layout params copied here already
        // carry the arrow's configured size.
        setArrowMargin((int) mArrowMarginLeft, (int) mArrowMarginRight);
        setArrowImg(mArrowSrc);
    }

    public void setArrowMargin(int mArrowMarginLeft, int mArrowMarginRight) {
        this.mArrowMarginLeft = mArrowMarginLeft;
        this.mArrowMarginRight = mArrowMarginRight;
        if (mArrow != null) {
            // LayoutParams here is LinearLayout.LayoutParams, inherited from this class. The new
            // object copies the arrow's current width and height.
            LayoutParams params = new LayoutParams(mArrow.getLayoutParams());
            // Top and bottom margins are forced to 0, and only the horizontal margins come from
            // the arguments.
            params.setMargins(mArrowMarginLeft, 0, mArrowMarginRight, 0);
            mArrow.setLayoutParams(params);
        }
    }

    public void setContentHeight(float contentHeight) {
        mContentHeight = contentHeight;
        if (mContentArea != null) {
            // Edits the existing params object in place. The float height is truncated to int.
            mContentArea.getLayoutParams().height = (int) mContentHeight;
        }
    }

    public void setContextPadding(int left, int right) {
        mContentPaddingLeft = left;
        mContentPaddingRight = right;
        if (mContentArea != null) {
            // Top and bottom padding are reset to 0 on every call.
            mContentArea.setPadding(left, 0, right, 0);
        }
    }

    public void setButtonIcon(Drawable buttonIcon) {
        this.mButtonIconImgRes = buttonIcon;
        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    /**
     * Applies the drawable as the CheckBox background rather than as an image. Null clears it.
     */
    public void setRigthButtonIcon(Drawable buttonIcon) {
        this.mRightButtonIconImgRes = buttonIcon;
        if (mRightButtonIcon != null) {
            mRightButtonIcon.setBackground(mRightButtonIconImgRes);
        }
    }

    public void setButtonIcon(int res) {
        // Loads the drawable through the context captured in init, so init must have run before
        // this call.
        mButtonIconImgRes = mContext.getResources().getDrawable(res);
        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    public void setButtonIcon(Bitmap bitmap) {
        // Wrapping the bitmap with the resources lets the drawable take the display density from
        // those resources.
        mButtonIconImgRes = new BitmapDrawable(mContext.getResources(), bitmap);
        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    public void setButtonIconWidth(float width) {
        mButtonIconWidth = width;
        if (mButtonIcon != null) {
            mButtonIcon.getLayoutParams().width = (int) mButtonIconWidth;
        }
    }


    public void setButtonIconHeight(float height) {
        mButtonIconHeight = height;
        if (mButtonIcon != null) {
            mButtonIcon.getLayoutParams().height = (int) mButtonIconHeight;
        }
    }

    public void setButtonIconWidhtAndHeight(float width, float height) {
        mButtonIconWidth = width;
        mButtonIconHeight = height;
        if (mButtonIcon != null) {
            mButtonIcon.getLayoutParams().width = (int) mButtonIconWidth;
            mButtonIcon.getLayoutParams().height = (int) mButtonIconHeight;
        }
    }

    public void setRightButtonIconWidhtAndHeight(float width, float height) {

        mRightButtonIconWidth = width;
        mRightButtonIconHeight = height;

        if (mRightButtonIcon != null) {
            mRightButtonIcon.getLayoutParams().width = (int) mRightButtonIconWidth;
            mRightButtonIcon.getLayoutParams().height = (int) mRightButtonIconHeight;
        }
    }


    public void setButtonIconVisibility(int visibility) {
        mButtonIconVisibility = visibility;
        if (mButtonIcon != null) {
            mButtonIcon.setVisibility(mButtonIconVisibility);
        }
    }

    public void setRightButtonIconVisibility(int visibility) {
        mRightButtonIconVisibility = visibility;
        if (mRightButtonIcon != null) {
            mRightButtonIcon.setVisibility(mRightButtonIconVisibility);
        }
    }

    public void setTitleWidth(float width) {
        if (mTitle != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
            // Requires the title's parent to supply RelativeLayout.LayoutParams, otherwise the
            // cast throws. Width -1 maps to WRAP_CONTENT, and any other value is truncated, so
            // 200.7f becomes 200px. The width is not stored in mTitleWidth.
            layoutParams.width = width == -1 ? LayoutParams.WRAP_CONTENT : (int) width;
            mTitle.setLayoutParams(layoutParams);
        }
    }

    public void setTitleText(String text) {
        mTitleText = text;
        if (mTitle != null) {
            mTitle.setText(mTitleText);
        }
    }

    public void setTitleTextColor(int color) {
        mTitleTextColor = color;
        if (mTitle != null) {
            mTitle.setTextColor(mTitleTextColor);
        }
    }

    /**
     * TextView.setTextSize(float) interprets the value as sp, while the two-argument overload
     * below uses the given unit.
     */
    public void setTitleTextSize(float textSize) {
        mTitleTextSize = textSize;
        if (mTitle != null) {
            mTitle.setTextSize(mTitleTextSize);
        }
    }

    public void setTitleTextSize(int unit, float textSize) {
        mTitleTextSize = textSize;
        if (mTitle != null) {
            mTitle.setTextSize(unit, mTitleTextSize);
        }
    }

    /**
     * Applied as RelativeLayout margins on the title rather than as view padding, so the same
     * parent-type precondition as setTitleWidth holds. setDivideToLeftTitle reads the stored left
     * value.
     */
    public void setTitlePadding(float left, float right) {
        mTitleTextPaddingLeft = left;
        mTitleTextPaddingRight = right;
        if (mTitle != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
            layoutParams.leftMargin = (int) mTitleTextPaddingLeft;
            layoutParams.rightMargin = (int) mTitleTextPaddingRight;
            mTitle.setLayoutParams(layoutParams);
        }
    }

    public void setTipsDotVisibility(int visibility) {
    }

    public void setHintVisibility(int visibility) {
        mHintVisibility = visibility;
        if (mHint != null) {
            mHint.setVisibility(mHintVisibility);
        }
    }

    public void setHintText(CharSequence text) {
        mHintText = text;
        if (mHint != null) {
            mHint.setText(mHintText);
        }
    }

    /**
     * If MyTextUtils.isNotEmpty accepts the text, it is shown and recolored from resId, unless
     * resId is -1, which keeps the current color. Otherwise a placeholder prompt is shown in gray.
     * mHintText always keeps the argument, not the placeholder.
     */
    public void setHintText(String text, @ColorRes int resId) {
        mHintText = text;
        if (mHint != null) {
            if (MyTextUtils.isNotEmpty(text)) {
                mHint.setText(mHintText);
                if (resId != -1) {
                    mHint.setTextColor(getResources().getColor(resId));
                }
            } else {
                mHint.setText("请选择");
                mHint.setTextColor(getResources().getColor(R.color.gray_989aa3));
            }
        }
    }

    /**
     * Same as setHintText(String, int), except that empty input blanks the view instead of showing
     * the placeholder. The gray color is still applied.
     */
    public void setHintTextNoTip(String text, @ColorRes int resId) {
        mHintText = text;
        if (mHint != null) {
            if (MyTextUtils.isNotEmpty(text)) {
                mHint.setText(mHintText);
                if (resId != -1) {
                    mHint.setTextColor(getResources().getColor(resId));
                }
            } else {
                mHint.setText("");
                mHint.setTextColor(getResources().getColor(R.color.gray_989aa3));
            }
        }
    }

    public void setHintTextPadding(int left, int right) {
        mHintTextPaddingLeft = left;
        mHintTextPaddingRight = right;
        if (mHint != null) {
            // Top and bottom padding are forced to 0.
            mHint.setPadding((int) mHintTextPaddingLeft, 0, (int) mHintTextPaddingRight, 0);
        }
    }

    /**
     * Private, and only initAttrs calls it. The value is a Gravity constant, LEFT by default.
     */
    private void setHintGravity(int hintTextGravity) {
        mHintTextGravity = hintTextGravity;
        if (mHint != null) {
            mHint.setGravity(mHintTextGravity);
        }
    }

    public void setHintTextSize(float textSize) {
        mHintTextSize = textSize;
        if (mHint != null) {
            mHint.setTextSize(mHintTextSize);
        }
    }

    public void setHintTextSize(int unit, float textSize) {
        mHintTextSize = textSize;
        if (mHint != null) {
            mHint.setTextSize(unit, mHintTextSize);
        }
    }

    public void setHintTextColor(int color) {
        mHintTextColor = color;
        if (mHint != null) {
            mHint.setTextColor(mHintTextColor);
        }
    }

    /**
     * Records the text in mEditText as well as showing it, unlike setText.
     */
    public void setEditText(CharSequence text) {
        mEditText = text;
        if (mEdit != null) {
            mEdit.setText(mEditText);
        }
    }

    public void setEditEnable(boolean isEnable) {
        if (mEdit != null) {
            mEdit.setEnabled(isEnable);
        }
    }


    public void setArrowImg(Drawable drawable) {
        mArrowSrc = drawable;
        if (mArrow != null) {
            setViewBackground(mArrow, mArrowSrc);
        }
    }

    public void setArrowWidthAndHeight(float width, float height) {
        mArrowWidth = width;
        mArrowHeight = height;
        if (mArrow != null) {
            mArrow.getLayoutParams().width = (int) mArrowWidth;
            mArrow.getLayoutParams().height = (int) mArrowHeight;
        }
    }

    public void setEditHintText(CharSequence text) {
        mEditHintText = text;
        if (mEdit != null) {
            mEdit.setHint(mEditHintText);
        }
    }

    public void setEditVisibility(int visibility) {
        mEditVisibility = visibility;
        if (mEdit != null) {
            mEdit.setVisibility(mEditVisibility);
        }
    }

    /**
     * Passes the type straight to the EditText without recording it in mEditInputType.
     */
    public void setEditInputType(int type) {
        if (mEdit != null) {
            mEdit.setInputType(type);
        }
    }

    public void setArrowVisibility(int arrowVisibility) {
        mArrowVisibility = arrowVisibility;
        if (mArrow != null) {
            mArrow.setVisibility(mArrowVisibility);
        }
    }

    public void setDivideHeight(float dividerHeight) {
        mDivideHeight = dividerHeight;
        if (mDivide != null) {
            // Heights below 1px are raised to 1 and then truncated, so 0.5 becomes 1 and 1.9
            // becomes 1. The clamp only runs when the divider view exists, so otherwise the raw
            // value stays stored.
            if (mDivideHeight < 1) {
                mDivideHeight = 1;
            }
            mDivide.getLayoutParams().height = (int) mDivideHeight;
        }
    }

    public void setDividePadding(float left, float right) {
        mDividePaddingLeft = left;
        mDividePaddingRight = right;
        if (mDivideLayout != null) {
            mDivideLayout.setPadding((int) mDividePaddingLeft, 0, (int) mDividePaddingRight, 0);
        }
    }

    public void setDivideBackaground(Drawable dividerBackground) {
        mDivideBackground = dividerBackground;
        if (mDivide != null) {
            setViewBackground(mDivide, mDivideBackground);
        }
    }

    public void setDivideToLeftTitle(boolean divideToLeftOfTitle) {
        mDivideToLeftOfTitle = divideToLeftOfTitle;
        // Reads the left icon's current view visibility, not mButtonIconVisibility. A missing icon
        // counts as GONE.
        if (mDivideToLeftOfTitle) {
            int visibility = GONE;
            if (mButtonIcon != null)
                visibility = mButtonIcon.getVisibility();

            if (visibility == GONE) {
                // With the icon GONE the padding is content padding plus title margin, for example
                // 20 + 20 = 40px at density 2.0 with the defaults.
                mDividePaddingLeft = mContentPaddingLeft + mTitleTextPaddingLeft;
            } else if (visibility == VISIBLE || visibility == INVISIBLE) {
                // With the icon VISIBLE or INVISIBLE its width is added, because it still takes
                // space. At density 2.0 the defaults give 20 + 58 + 20 = 98px.
                mDividePaddingLeft = mContentPaddingLeft + mButtonIconWidth + mTitleTextPaddingLeft;
            }
        } else {
            mDividePaddingLeft = 0;
        }
        // The result is fixed when this runs, so later changes to content padding, icon width or
        // title margin do not move the divider until this is called again. The right padding is
        // truncated to int here.
        setDividePadding(mDividePaddingLeft, (int) mDividePaddingRight);
    }

    public void setDivideVisibility(int dividerVisibility) {
        mDivideVisibility = dividerVisibility;
        if (mDivide != null) {
            mDivide.setVisibility(mDivideVisibility);
        }
    }

    private void setViewBackground(View v, Drawable drawable) {
        if (v != null) {
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older versions use
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(drawable);
            } else {
                v.setBackgroundDrawable(drawable);
            }
        }
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 29dp at density 1.5 gives
        // 43.5 + 0.5 = 44.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dip(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private Drawable getDotDrawable(final int width, final int color) {

        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setColor(color);
                canvas.drawCircle(width / 2, width / 2, width / 2, p);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };

        return drawable;
    }
}
