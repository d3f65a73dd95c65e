/*
 * A horizontal list-row widget that inflates a fixed layout into itself and exposes setters for
 * each part: a left icon, a title, a hint text, an optional EditText, a right CheckBox icon, an
 * arrow and a divider line below. Construction runs init first to inflate the views and cache them
 * in fields, then initAttrs reads XML attributes into the m* fields and pushes each value to its
 * view through the same public setters callers use later. Each setter stores its value in the
 * matching field and then updates the view only when that view reference is non-null. The
 * divider's left padding can be derived from the content padding, the icon width and the title
 * padding, so those fields must be filled before that calculation runs.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

/**
 * 全局仅限 线性列表 使用的横向button
 * @see R.layout#full_horizontal_button_layout
 */
public class FullListHorizontalButton extends LinearLayout{

    /**按钮图标*/
    private Drawable mButtonIconImgRes;
    /**按钮图标-宽*/
    private float mButtonIconWidth;
    /**按钮图标-高*/
    private float mButtonIconHeight;
    /**按钮图标-可见性*/
    private int mButtonIconVisibility;
    /**箭头-高*/
    private float mArrowHeight;
    /**箭头-宽*/
    private float mArrowWidth;
    /**箭头-可见性*/
    private int mArrowVisibility;
    /**箭头-marginLeft*/
    private float mArrowMarginLeft;
    /**箭头-marginRight*/
    private float mArrowMarginRight;
    /**箭头-source*/
    private Drawable mArrowSrc;
    /**右侧按钮图标*/
    private Drawable mRightButtonIconImgRes;
    /**右侧按钮图标-宽*/
    private float mRightButtonIconWidth;
    /**右侧按钮图标-高*/
    private float mRightButtonIconHeight;
    /**右侧按钮图标-可见性*/
    private int mRightButtonIconVisibility;
    /**标题-宽*/
    private float mTitleWidth;
    /**标题-文字内容*/
    private String mTitleText;
    /**标题-文字颜色*/
    private int mTitleTextColor;
    /**标题-文字大小*/
    private float mTitleTextSize;
    /**标题-文字距离左边的内花边*/
    private float mTitleTextPaddingLeft;
    /**标题-文字距离右边的内花边*/
    private float mTitleTextPaddingRight;
    /**输入框-可见性*/
    private int mHintVisibility;
    /**输入框-文字内容*/
    private CharSequence mHintText;
    /**输入框-文字颜色*/
    private int mHintTextColor;
    /**输入框-文字大小*/
    private float mHintTextSize;
    /**输入框-文字左边的内花边*/
    private float mHintTextPaddingLeft;
    /**输入框-文字右边的内花边*/
    private float mHintTextPaddingRight;
    /**输入框-文字对齐方式*/
    private int mHintTextGravity;
    /**EditText提示*/
    private CharSequence mEditHintText;
    /**EditText的可见性*/
    private int mEditVisibility;
    /**EditText类型*/
    private int mEditInputType;
    /**EditText值*/
    private CharSequence mEditText;
    /**提示小点可见性*/
    private int mTipsDotVisibility;
    /**整体区域-高度*/
    private float mContentHeight;
    /**整体区域-左边内花边*/
    private float mContentPaddingLeft;
    /**整体区域-右边内花边*/
    private float mContentPaddingRight;
    /**分隔线-高度*/
    private float mDivideHeight;
    /**分隔线-左边内花边*/
    private float mDividePaddingLeft;
    /**分隔线-右边内花边*/
    private float mDividePaddingRight;
    /**分隔线-背景*/
    private Drawable mDivideBackground;
    /**分隔线-是否要求分隔线需要对齐左边文字*/
    private boolean mDivideToLeftOfTitle;
    /**分隔线-可见性*/
    private int mDivideVisibility;
    /**
     * Kept for dip2px, px2dip and the int and Bitmap overloads of setButtonIcon, which all read
     * resources through it; it is set at the start of init, so these calls only work once a
     * constructor has run init.
     */
    private Context mContext;

    private LinearLayout mContentArea;
    private ImageView mButtonIcon;
    private CheckBox mRightButtonIcon;
    private TextView mTitle;
    private TextView mHint;
    /**
     * Public, so callers can reach the EditText directly; setText and getEditText also go straight
     * to this view without touching mEditText.
     */
    public EditText mEdit;
    private ImageView mArrow;
    private View mDivide;
    private LinearLayout mDivideLayout;

    /**
     * Only runs init, so no attribute defaults are applied: content height, paddings, text sizes
     * and the divider stay exactly as the inflated layout defines them.
     */
    public FullListHorizontalButton(Context context) {
        super(context);
        init(context);
    }

    public FullListHorizontalButton(Context context, AttributeSet attrs) {
        // init must run before initAttrs, because initAttrs calls setters that write into the view
        // fields init fills and uses dip2px, which needs mContext.
        super(context, attrs);
        init(context);
        initAttrs(context,attrs);
    }

    public FullListHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttrs(context,attrs);
    }

    /**
     * Needs API 21 because the four-argument LinearLayout constructor it delegates to exists only
     * from that level.
     */
    @TargetApi(21)
    public FullListHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initAttrs(context,attrs);
    }

    /**
     *@name
     *@description 获取提示框中的文字，不为空字符串
     *@param
     *@return
     *@create
     */
    public String getHintText() {
        // Returns the stored mHintText, not what the TextView shows; after setHintText(String,
        // int) with an empty string the view shows a placeholder but this still returns the empty
        // value.
        if (mHintText==null){
            return "";
        }else {
            return mHintText.toString();
        }
    }

    public String getEditText() {
        // Reads the live EditText and trims leading and trailing whitespace, so an input of only
        // spaces comes back as an empty string.
        return mEdit.getText().toString().trim();
    }
  public void  setText(String text){
      // Unlike setEditText, this leaves mEditText unchanged.
      mEdit.setText(text);
  }

    private void init(Context context) {
        mContext = context;
        // The row background is set on the root itself, before the child layout is inflated.
        setBackgroundResource(R.drawable.common_list_item_bg);
        // With attachToRoot true, inflate returns this widget, so each findViewById below searches
        // the inflated children under it.
        View v = LayoutInflater.from(context).inflate(R.layout.full_horizontal_button_layout,this,true);
        mContentArea = (LinearLayout) v.findViewById(R.id.content_area);
        mButtonIcon = (ImageView) v.findViewById(R.id.button_icon);
        mTitle = (TextView)v.findViewById(R.id.title);
        mHint = (TextView)v.findViewById(R.id.hint);
        mEdit = (EditText) v.findViewById(R.id.edit);
        mArrow = (ImageView)v.findViewById(R.id.arrow);
        mRightButtonIcon = (CheckBox) v.findViewById(R.id.right_button_icon);
        mDivideLayout = (LinearLayout) v.findViewById(R.id.divide_area);
        mDivide = v.findViewById(R.id.divide_line);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The integer arguments to the getters below are raw indices into the
        // R.styleable.FullListHorizontalButton array, so each must match that array's generated
        // order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FullListHorizontalButton);
        /*获取自定义属性和默认值*/
        mContentHeight = a.getDimension(10, dip2px(45));
        mContentPaddingLeft = a.getDimension(11, dip2px(10));
        mContentPaddingRight = a.getDimension(12, dip2px(10));

        mButtonIconImgRes = a.getDrawable(6);
        setButtonIcon(mButtonIconImgRes);

        mButtonIconWidth = a.getDimension(9, dip2px(29));
        mButtonIconHeight = a.getDimension(7, dip2px(29));
        setButtonIconWidhtAndHeight(mButtonIconWidth,mButtonIconHeight);

        // The default 0 is View.VISIBLE, so the left icon shows unless the attribute hides it; the
        // right icon defaults to GONE instead.
        mButtonIconVisibility = a.getInt(8, 0);
        setButtonIconVisibility(mButtonIconVisibility);

        mRightButtonIconImgRes = a.getDrawable(29);
        setRigthButtonIcon(mRightButtonIconImgRes);
        mRightButtonIconWidth = a.getDimension(32, dip2px(29));
        mRightButtonIconHeight = a.getDimension(30, dip2px(29));
        setRightButtonIconWidhtAndHeight(mRightButtonIconWidth,mRightButtonIconHeight);
        mRightButtonIconVisibility = a.getInt(31, View.GONE);
        setRightButtonIconVisibility(mRightButtonIconVisibility);

        // -1 is the sentinel that setTitleWidth turns into WRAP_CONTENT when no width attribute is
        // given.
        mTitleWidth = a.getDimension(39,-1);
        mTitleText = a.getString(34);
        // Default title colour is opaque black, written as an ARGB int.
        mTitleTextColor = a.getColor(35, 0xff000000);
        mTitleTextSize = a.getDimension(38, dip2px(15));
        mTitleTextPaddingLeft = a.getDimension(36, dip2px(10));
        mTitleTextPaddingRight = a.getDimension(37, dip2px(25));

        mHintVisibility = a.getInt(28, 0);
        mHintText = a.getString(22);
        mHintTextColor = a.getColor(23, 0xffbfc0c0);
        mHintTextSize = a.getDimension(27, dip2px(14));
        mHintTextPaddingLeft = a.getDimension(25, dip2px(0));
        mHintTextPaddingRight = a.getDimension(26, dip2px(10));
        // Hint text aligns left unless the attribute supplies another Gravity value.
        mHintTextGravity = a.getInt(24, Gravity.LEFT);

        mEditHintText = a.getString(19);
        mEditVisibility = a.getInt(21, View.GONE);
        mEditInputType = a.getInt(20, 0x00000001);

        mArrowVisibility = a.getInt(4, 0);
        mArrowWidth = a.getDimension(5, dip2px(8));
        mArrowHeight = a.getDimension(0, dip2px(13));
        mArrowMarginLeft = a.getDimension(1, dip2px(0));
        mArrowMarginRight = a.getDimension(2, dip2px(0));
        mArrowSrc = a.getDrawable(3);

        mDivideVisibility = a.getInt(18, 0);
        setDivideVisibility(mDivideVisibility);
        // Values below 1 px are raised to 1 inside setDivideHeight, so a divider cannot collapse
        // to zero height through this path.
        mDivideHeight = a.getDimension(14, dip2px(1)); /*下面有限制*/
        setDivideHeight(mDivideHeight);
        // -1 marks the left divider padding as missing from the XML; only in that case is the
        // divideToLeftOfTitle flag read and the left padding derived from it.
        mDividePaddingLeft = a.getDimension(15, -1); /*-1表示未获取到*/
        if (mDividePaddingLeft==-1){
           mDivideToLeftOfTitle = a.getBoolean(17,false);  /*当dividePaddingLeft 没有被在xml中配置时，获取divideToLeftOfTitle是否被配置，来更改dividePaddingLeft的值*/
           setDivideToLeftTitle(mDivideToLeftOfTitle);
        }
        mDividePaddingRight = a.getDimension(16, 0);
        // Runs in both branches: it reapplies the left padding (explicit or derived) together with
        // the right padding read just above, because the call inside setDivideToLeftTitle still
        // used the earlier right value.
        setDividePadding(mDividePaddingLeft,mDividePaddingRight);
        mDivideBackground = a.getDrawable(13);
        setDivideBackaground(mDivideBackground);
        // All attribute reads must come before recycle; the calls below only use the fields filled
        // above.
        a.recycle();

        /**设置最终的属性至各个view*/
        setContentHeight(mContentHeight);
        // The float pixel paddings are truncated to int here, so 10.7 px becomes 10.
        setContextPadding((int)mContentPaddingLeft, (int)mContentPaddingRight);

        setTitleWidth(mTitleWidth);
        setTitleText(mTitleText);
        setTitleTextColor(mTitleTextColor);
        // The pixel unit is passed because mTitleTextSize is already in pixels; the one-argument
        // overload would treat it as sp and scale it a second time.
        setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        setTitlePadding(mTitleTextPaddingLeft, mTitleTextPaddingRight);

        setHintVisibility(mHintVisibility);
        setHintText(mHintText);
        setHintTextColor(mHintTextColor);
        setHintTextSize(TypedValue.COMPLEX_UNIT_PX, mHintTextSize);
        // The hint's top and bottom padding are set to zero here, and any fractional pixels are
        // dropped by the int casts.
        setHintTextPadding((int) mHintTextPaddingLeft, (int) mHintTextPaddingRight);
        setHintGravity(mHintTextGravity);

        setEditHintText(mEditHintText);
        setEditVisibility(mEditVisibility);
        setEditInputType(mEditInputType);

        setArrowVisibility(mArrowVisibility);
        setArrowWidthAndHeight(mArrowWidth, mArrowHeight);
        // The arrow margins are truncated to int before setArrowMargin stores them back into its
        // float fields.
        setArrowMargin((int) mArrowMarginLeft, (int) mArrowMarginRight);
        setArrowImg(mArrowSrc);
    }

    /**
     *@name
     *@description 设置箭头左右marign
     *@param
     *@return
     *@create
     */
    public void setArrowMargin(int arrowMarginLeft,int arrowMarginRight){
        mArrowMarginLeft = arrowMarginLeft;
        mArrowMarginRight = arrowMarginRight;
        if (mArrow!=null){
            // A new LinearLayout.LayoutParams built from the current params carries over the width
            // and height; the margins are then set, with top and bottom forced to zero.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mArrow.getLayoutParams());
            params.setMargins(arrowMarginLeft,0,arrowMarginRight,0);
            mArrow.setLayoutParams(params);
        }
    }

    /**
     *@name
     *@description 设置整体高度
     *@param
     *@return
     *@create
     */
    public void setContentHeight(float contentHeight){
        mContentHeight = contentHeight;
        if (mContentArea!=null){
            // Writes the height into the content area's existing layout params object instead of
            // replacing it; the value is cast from float pixels to int.
            mContentArea.getLayoutParams().height = (int) mContentHeight;
        }
    }

    /**
     *@name
     *@description 设置整体区域内边距
     *@param
     *@return
     *@create
     */
    public void setContextPadding(int ContextPaddingLeft,int ContextPaddingRight){
        mContentPaddingLeft = ContextPaddingLeft;
        mContentPaddingRight = ContextPaddingRight;
        if (mContentArea!=null){
            // Only the horizontal padding comes from the arguments; the top and bottom padding of
            // the content area are always reset to zero.
            mContentArea.setPadding(ContextPaddingLeft, 0, ContextPaddingRight, 0);
        }
    }

    /**
     *@name
     *@description 设置大圆图标
     *@param
     *@return
     *@create
     */
    public void setButtonIcon(Drawable imgRes){
        mButtonIconImgRes = imgRes;
        if (mButtonIcon!=null){
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    /**
     *@name
     *@description 设置右侧大圆图标
     *@param
     *@return
     *@create
     */
    public void setRigthButtonIcon(Drawable imgRes){
        mRightButtonIconImgRes = imgRes;
        if (mRightButtonIcon != null) {
            // The drawable goes into the CheckBox background, not its button drawable, so it is
            // sized by the width and height set in setRightButtonIconWidhtAndHeight.
            mRightButtonIcon.setBackground(mRightButtonIconImgRes);
        }
    }

    /**
     *@name
     *@description 设置Button的Icon的资源文件
     *@param
     *@return
     *@create
     */
    public void setButtonIcon(int imgRes){
        // Looks up the drawable by resource id through mContext, so this overload needs init to
        // have run first.
        mButtonIconImgRes = mContext.getResources().getDrawable(imgRes);
        if (mButtonIcon!=null){
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    /**
     *@name
     *@description 设置Button的Icon的资源文件
     *@param
     *@return
     *@create
     */
    public void setButtonIcon(Bitmap imgRes){
        // Wrapping the bitmap with the context's resources gives the drawable the display density,
        // so it scales like drawables loaded from resources.
        mButtonIconImgRes = new BitmapDrawable(mContext.getResources(),imgRes);
        if (mButtonIcon!=null){
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    /**
     *@name
     *@description 设置大圆图标宽
     *@param
     *@return
     *@create
     */
    public void setButtonIconWidth(float buttonIconWidth){
        mButtonIconWidth = buttonIconWidth;
        if (mButtonIcon!=null){
            mButtonIcon.getLayoutParams().width = (int) mButtonIconWidth;
        }
    }

    /**
     *@name
     *@description 设置大圆图标高
     *@param
     *@return
     *@create
     */
    public void setButtonIconHeight(float buttonIconHeight){
        mButtonIconHeight = buttonIconHeight;
        if (mButtonIcon!=null){
            mButtonIcon.getLayoutParams().height = (int) mButtonIconHeight;
        }
    }

    /**
     *@name
     *@description 设置大圆图标宽高
     *@param
     *@return
     *@create
     */
    public void setButtonIconWidhtAndHeight(float buttonIconWidth,float buttonIconHeight){
        mButtonIconWidth = buttonIconWidth;
        mButtonIconHeight = buttonIconHeight;
        if (mButtonIcon!=null){
            // Width and height are written into the same layout params object in place, each
            // truncated from float pixels to int.
            mButtonIcon.getLayoutParams().width = (int) mButtonIconWidth;
            mButtonIcon.getLayoutParams().height = (int) mButtonIconHeight;
        }
    }

    /**
     *@name
     *@description 设置右侧大圆图标宽高
     *@param
     *@return
     *@create
     */
    public void setRightButtonIconWidhtAndHeight(float buttonIconWidth, float buttonIconHeight) {
        mRightButtonIconWidth = buttonIconWidth;
        mRightButtonIconHeight = buttonIconHeight;
        if (mRightButtonIcon != null) {
            mRightButtonIcon.getLayoutParams().width = (int) mRightButtonIconWidth;
            mRightButtonIcon.getLayoutParams().height = (int) mRightButtonIconHeight;
        }
    }

    /**
     *@name
     *@description 设置大图标可见性
     *@param
     *@return
     *@create
     */
    public void setButtonIconVisibility(int visibility){
        mButtonIconVisibility = visibility;
        if (mButtonIcon!=null){
            mButtonIcon.setVisibility(visibility);
        }
    }

    /**
     *@name
     *@description 设置右侧大图标可见性
     *@param
     *@return
     *@create
     */
    public void setRightButtonIconVisibility(int visibility) {
        mRightButtonIconVisibility = visibility;
        if (mRightButtonIcon != null) {
            mRightButtonIcon.setVisibility(visibility);
        }
    }

    /**
     *@name
     *@description 设置标题宽度
     *@param width 宽度，-1表示宽度自适应
     *@return
     *@create
     */
    public void setTitleWidth(float width){
        if (mTitle!=null){
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)mTitle.getLayoutParams();
            // The cast assumes the title sits inside a RelativeLayout; a width of exactly -1
            // becomes WRAP_CONTENT, and any other value is truncated to int pixels. Unlike the
            // other setters, this one does not update mTitleWidth.
            params.width=width==-1.0F?LayoutParams.WRAP_CONTENT:(int)width;
            mTitle.setLayoutParams(params);
        }
    }

    /**
     *@name
     *@description 设置标题文字
     *@param
     *@return
     *@create
     */
    public void setTitleText(String titleText){
        mTitleText = titleText;
        if (mTitle!=null){
            mTitle.setText(mTitleText);
        }
    }

    /**
     *@name
     *@description 设置标题文字颜色
     *@param
     *@return
     *@create
     */
    public void setTitleTextColor(int titleTextColor){
        mTitleTextColor = titleTextColor;
        if (mTitle!=null){
            mTitle.setTextColor(mTitleTextColor);
        }
    }
    /**
     *@name
     *@description 设置标题文字
     *@param
     *@return
     *@create
     */
    public void setTitleTextSize(float textSize){
        mTitleTextSize = textSize;
        if (mTitle!=null){
            // The one-argument TextView.setTextSize reads the value as sp, so passing a pixel
            // value here gives a different size from the two-argument overload.
            mTitle.setTextSize(mTitleTextSize);
        }
    }

    /**
     *@name
     *@description 设置标题文字
     *@param
     *@return
     *@create
     */
    public void setTitleTextSize(int unit, float textSize) {
        mTitleTextSize = textSize;
        if (mTitle != null) {
            mTitle.setTextSize(unit, mTitleTextSize);
        }
    }

    /**
     *@name
     *@description 设置标题文字距离左右边距的距离
     *@param
     *@return
     *@create
     */
    public void setTitlePadding(float paddingLeft,float paddingRight){
        mTitleTextPaddingLeft = paddingLeft;
        mTitleTextPaddingRight = paddingRight;
        if (mTitle!=null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mTitle.getLayoutParams();
            // Although named padding, these values become the title's left and right layout
            // margins, so they move the title box rather than its text.
            params.leftMargin = (int) mTitleTextPaddingLeft;
            params.rightMargin = (int) mTitleTextPaddingRight;
            mTitle.setLayoutParams(params);
        }
    }

    /**
     *@name
     *@description 设置提示框可见性
     *@param
     *@return
     *@create
     */
    public void setHintVisibility(int hintVisibility){
        mHintVisibility = hintVisibility;
        if (mHint!=null){
            mHint.setVisibility(mHintVisibility);
        }
    }

    /**
     *@name
     *@description 设置提示框文字
     *@param
     *@return
     *@create
     */
    public void setHintText(CharSequence hintText){
        mHintText = hintText;
        if (mHint!=null){
            mHint.setText(mHintText);
        }
    }

    /**
     * 可用于请选择等提示的设置
     * @param hintText
     * @param textColorReId 请选择的颜色
     */
    public void setHintText(String hintText,@ColorRes int textColorReId){
        mHintText = hintText;
        if(mHint != null){
            // A non-empty value is shown as given, and its colour changes only when the id is not
            // -1; an empty value shows a fixed placeholder in a gray colour, while mHintText keeps
            // the empty string.
            if(MyTextUtils.isNotEmpty(hintText)){
                mHint.setText(mHintText);
                if(textColorReId != -1){
                    mHint.setTextColor(getResources().getColor(textColorReId));
                }
            }else {
                mHint.setText("请选择");
                mHint.setTextColor(getResources().getColor(R.color.gray_989aa3));
            }
        }
    }
    /**
     * 可用于请选择等提示的设置
     * @param hintText
     * @param textColorReId 请选择的颜色
     */
    public void setHintTextNoTip(String hintText,@ColorRes int textColorReId){
        mHintText = hintText;
        if(mHint != null){
            // Same branching as setHintText(String, int), except that an empty value clears the
            // text instead of showing the placeholder; the gray colour is still applied.
            if(MyTextUtils.isNotEmpty(hintText)){
                mHint.setText(mHintText);
                if(textColorReId != -1){
                    mHint.setTextColor(getResources().getColor(textColorReId));
                }
            }else {
                mHint.setText("");
                mHint.setTextColor(getResources().getColor(R.color.gray_989aa3));
            }
        }
    }
    /**
     *@name
     *@description 设置提示框文字距离左右边距离
     *@param
     *@return
     *@create
     */
    public void setHintTextPadding(int hintTextPaddingLeft,int hintTextPaddingRight){
        mHintTextPaddingLeft = hintTextPaddingLeft;
        mHintTextPaddingRight = hintTextPaddingRight;
        if (mHint!=null){
            mHint.setPadding((int) mHintTextPaddingLeft, 0, (int) mHintTextPaddingRight, 0);
        }
    }
    /**
     *@name
     *@description 设置提示框文字对齐方式
     *@param
     *@return
     *@create
     */
    private void setHintGravity(int hintTextGravity){
        // Private, and only called from initAttrs, so the hint alignment can only come from XML.
        mHintTextGravity = hintTextGravity;
        if (mHint!=null){
            mHint.setGravity(mHintTextGravity);
        }
    }
    /**
     *@name
     *@description 设置提示框文字大小
     *@param
     *@return
     *@create
     */
    public void setHintTextSize(float hintTextSize){
        mHintTextSize = hintTextSize;
        if (mHint!=null){
            mHint.setTextSize(mHintTextSize);
        }
    }

    /**
     *@name
     *@description 设置提示框文字大小
     *@param
     *@return
     *@create
     */
    public void setHintTextSize(int unit, float hintTextSize) {
        mHintTextSize = hintTextSize;
        if (mHint != null) {
            mHint.setTextSize(unit, mHintTextSize);
        }
    }

    /**
     *@name
     *@description 设置提示框文字颜色
     *@param
     *@return
     *@create
     */
    public void setHintTextColor(int hintTextColor){
        mHintTextColor = hintTextColor;
        if (mHint!=null){
            mHint.setTextColor(mHintTextColor);
        }
    }

    /**
     *@name
     *@description 设置EditText的文字内容
     *@param
     *@return
     *@create
     */
    public void setEditText(CharSequence editText){
        mEditText = editText;
        if (mEdit!=null){
            mEdit.setText(mEditText);
        }
    }

    /**
     *@name
     *@description 设置EditText是否可编辑
     *@param
     *@return
     *@create
     */
    public void setEditEnable(boolean enable){
        // Only changes the view; no field records the enabled state.
        if (mEdit!=null){
            mEdit.setEnabled(enable);
        }
    }

    /**
     *@name
     *@description 设置箭头的图片
     *@param
     *@return
     *@create
     */
    public void setArrowImg(Drawable arrowSrc) {
        mArrowSrc = arrowSrc;
        if (mArrow != null) {
            // The arrow image is set as the background, not the image source, so it stretches to
            // the width and height from setArrowWidthAndHeight.
            setViewBackground(mArrow,mArrowSrc);
        }
    }

    /**
     *@name
     *@description 设置箭头的宽高
     *@param
     *@return
     *@create
     */
    public void setArrowWidthAndHeight(float arrowWidth,float arrowHeight) {
        mArrowWidth = arrowWidth;
        mArrowHeight = arrowHeight;
        if (mArrow != null) {
            mArrow.getLayoutParams().width = (int) mArrowWidth;
            mArrow.getLayoutParams().height = (int) mArrowHeight;
        }
    }

    /**
     *@name
     *@description 设置EditText的提示信息
     *@param
     *@return
     *@create
     */
    public void setEditHintText(CharSequence editHintText){
        mEditHintText = editHintText;
        if (mEdit!=null){
            mEdit.setHint(mEditHintText);
        }
    }

    /**
     *@name
     *@description 设置EditText的可见性
     *@param
     *@return
     *@create
     */
    public void setEditVisibility(int editVisibility){
        mEditVisibility = editVisibility;
        if (mEdit!=null){
            mEdit.setVisibility(editVisibility);
        }
    }

    /**
     *@name
     *@description 设置EditText类型
     *@param
     *@return
     *@create
     */
    public void setEditInputType(int editInputType){
        // Only the view is updated; mEditInputType is not changed here.
        if (mEdit!=null){
            mEdit.setInputType(editInputType);
        }
    }

    /**
     *@name
     *@description 设置右边箭头可见性
     *@param
     *@return
     *@create
     */
    public void setArrowVisibility(int arrowVisibility){
        mArrowVisibility = arrowVisibility;
        if (mArrow!=null){
            mArrow.setVisibility(arrowVisibility);
        }
    }

    /**
     *@name
     *@description 自适应+固定。设置分隔线高度，长度自适应
     *@param
     *@return
     *@create
     */
    public void setDivideHeight(float divideHeight){
        mDivideHeight = divideHeight;
        if (mDivide!=null){
            // The clamp runs only when the divider view exists, and it also changes the stored
            // field; for example, 0.4 becomes 1, and 2.8 is truncated to 2 on the next line.
            if (mDivideHeight<1){mDivideHeight=1;}
            mDivide.getLayoutParams().height = (int) mDivideHeight;
        }
    }

    /**
     *@name
     *@description 设置分割线和左右两边的距离
     *@param
     *@return
     *@create
     */
    public void setDividePadding(float dividePaddingLeft, float dividePaddingRight) {
        mDividePaddingLeft = dividePaddingLeft;
        mDividePaddingRight = dividePaddingRight;
        if (mDivideLayout != null) {
            mDivideLayout.setPadding((int) mDividePaddingLeft, 0, (int) mDividePaddingRight, 0);
        }
    }

    /**
     *@name
     *@description 设置分割线的背景
     *@param
     *@return
     *@create
     */
    public void setDivideBackaground(Drawable divideBackaground){
        mDivideBackground = divideBackaground;
        if (mDivide!=null){
            setViewBackground(mDivide,mDivideBackground);
        }
    }

    /**
     *@name
     *@description 设置分割线起始位置对齐左边文字
     *@param
     *@return
     *@create
     */
    public void setDivideToLeftTitle(boolean divideToLeftTitle){
        mDivideToLeftOfTitle = divideToLeftTitle;
        // When true, the divider starts under the title text: content padding plus title margin,
        // plus the icon width when the icon is VISIBLE or INVISIBLE, since both keep its space. At
        // density 2 with 10 dp, 10 dp and 29 dp, that gives 20+20 = 40 px when the icon is GONE
        // and 20+58+20 = 98 px otherwise. When false, the left padding becomes 0.
        if (mDivideToLeftOfTitle){
            // Defaults to GONE so that a missing icon view is treated as taking up no space.
            int v =  View.GONE;
            if (mButtonIcon!=null){
                v =  mButtonIcon.getVisibility();
            }

            if (v==View.GONE){
                mDividePaddingLeft = mContentPaddingLeft+mTitleTextPaddingLeft;
            }else if (v==View.VISIBLE||v==View.INVISIBLE){
                mDividePaddingLeft = mContentPaddingLeft+mButtonIconWidth+mTitleTextPaddingLeft;
            }
        }else {
            mDividePaddingLeft = 0;
        }
        // The right padding is truncated to int here before it is passed back in as a float, so
        // fractional pixels are lost.
        setDividePadding(mDividePaddingLeft, (int) mDividePaddingRight);
    }

    /**
     *@name
     *@description 分隔线的可见性
     *@param
     *@return
     *@create
     */
    public void setDivideVisibility(int divideVisibility){
        mDivideVisibility = divideVisibility;
        if (mDivide!=null){
            mDivide.setVisibility(divideVisibility);
        }
    }

    public void setTipsDotVisibility(int tipsDotVisibility){
    }

    private void setViewBackground(View v, Drawable bgdrawable) {
        if (v != null) {
            // View.setBackground exists only from API 16; older versions fall back to
            // setBackgroundDrawable, which does the same thing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(bgdrawable);
            } else {
                v.setBackgroundDrawable(bgdrawable);
            }
        }
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 8 dp at
        // density 1.5 is 12.0+0.5, which gives 12, and 13 dp gives 19.5+0.5, which gives 20.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dip(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // The inverse conversion, with the same round-half-up rule: 45 px at density 2.0 gives
        // 22.5+0.5, which is 23 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Builds a drawable that paints a filled, antialiased circle whose diameter is width pixels,
     * drawn from the canvas origin rather than from the drawable's bounds.
     */
    private Drawable getDotDrawable(final int width, final int color) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(color);
                // width / 2 uses integer division, so an odd width such as 9 gives a centre and
                // radius of 4, and the circle falls one pixel short of the full size.
                canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            }

            @Override
            public void setAlpha(int i) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
    }
}
