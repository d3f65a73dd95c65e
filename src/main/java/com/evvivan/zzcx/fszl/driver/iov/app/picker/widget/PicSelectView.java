/*
 * A RelativeLayout that places a check icon in its top-right corner and switches it between
 * checked and unchecked drawables. setChoosed updates the flag and the icon together, and
 * isChoosed reports the flag.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvivan.zzcx.fszl.driver.R;

public class PicSelectView extends RelativeLayout {

    private Context mContext;
    /**
     * Starts false to match the unchecked drawable that initView sets.
     */
    private boolean mIsChoosed = false;
    private ImageView mImageView;

    public PicSelectView(Context context) {
        // Every constructor leads to the three-argument one, so initView runs exactly once for
        // each instance.
        this(context, null);
    }

    public PicSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initView();
    }

    private void initView() {
        mImageView = new ImageView(mContext);
        // The icon keeps its own size and is pinned to the top and right edges of the layout.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_TOP);
        mImageView.setLayoutParams(lp);
        mImageView.setImageResource(R.drawable.multiple_no_check_normal);
        addView(mImageView);
    }

    public void setChoosed(boolean choosed) {
        this.mIsChoosed = choosed;
        mImageView.setImageResource(mIsChoosed ? R.drawable.multiple_checked_normal : R.drawable.multiple_no_check_normal);
    }

    public boolean isChoosed() {
        return mIsChoosed;
    }

}
