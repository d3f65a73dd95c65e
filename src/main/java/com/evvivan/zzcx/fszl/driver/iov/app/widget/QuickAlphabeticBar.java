/*
 * Draws a vertical letter index and scrolls a ListView to the section under the finger.
 * setAlphaIndexer supplies the letters and their list positions. onDraw lays the letters out and
 * records each letter's touch band. dispatchTouchEvent maps the touch's y to a band, jumps the
 * list there, and shows or hides a letter bubble through a Handler. setWidget and setAlphaIndexer
 * must both be called before a touch lands on a letter, and the bands exist only after the first
 * draw.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * description：快速滚动字母索引
 */
public class QuickAlphabeticBar extends ImageButton {
    private static final String TAG = "QuickAlphabeticBar";
    /** 所有的字母 */
    private String[] mLetters = {};
    private Paint paint = new Paint();
    /**
     * Index of the highlighted letter, or -1 when none is highlighted; touches set it and onDraw
     * reads it.
     */
    private int mSelectIndex = -1;

    private ListView mListView;
    private TextView mAlphabeticTv;

    private static final int MESSAGE_SHOW_ALPHABETIC = 0x10;
    /**
     * Equals 0x20, so the two message codes differ.
     */
    private static final int MESSAGE_DISMISS_ALPHABETIC = MESSAGE_SHOW_ALPHABETIC << 1;
    private static final int DEFAULT_TEXT_COLOR = 0xff666666;
    private static final int DEFAULT_TEXT_COLOR_PRESSED = 0xfff7941d;
    private static final int DEFAULT_TEXT_SIZE = 20;
    private static final int DEFAULT_TEXT_SIZE_HIGHLIGHTED = 30;
    private static final int DEFAULT_INTERVAL = 5;

    /** 存储每个字母y坐标，用于判断触摸的字母 */
    private List<Float> mLetterYCoors = new ArrayList<>();

    /** 每个字母的高度 */
    private int mSingleHeight;

    /**
     * Maps each section letter to the list position of its first row, in the order the letters are
     * drawn.
     */
    private LinkedHashMap<String, Integer> mAlphaIndexer;
    private float mTextSize;
    private float mTextSizeHighlighted;
    private int mTextColor;
    private int mTextColorPressed;

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.QuickAlphabeticBar, defStyle, 0);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.QuickAlphabeticBar_textSize, DEFAULT_TEXT_SIZE);
        mTextSizeHighlighted = typedArray.getDimensionPixelSize(R.styleable.QuickAlphabeticBar_textSizeHighlighted,
                DEFAULT_TEXT_SIZE_HIGHLIGHTED);
        mTextColor = typedArray.getColor(R.styleable.QuickAlphabeticBar_textColor, DEFAULT_TEXT_COLOR);
        mTextColorPressed = typedArray.getColor(R.styleable.QuickAlphabeticBar_textColorPressed, DEFAULT_TEXT_COLOR_PRESSED);
        typedArray.recycle();

        Log.d(TAG, "constructor() mTextSize=" + mTextSize + "; mTextSizeHighlighted=" + mTextSizeHighlighted);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth(); // 获取控件宽度
        int height = getHeight(); // 获取实际控件高度，限制绘制字母的高度
        int letterLength = mLetters.length;
        if (letterLength == 0) {
            return;
        }
        // Each letter needs its highlighted size plus a margin above and below. Example: 10
        // letters at 30px with 5px margins need (30+10)*10 = 400px. In an 800px view actualHeight
        // is 400, each slot is 40px, and startY = 200 + 5 + 20 = 225.
        int heightBeforeAdjust = (int) ((mTextSizeHighlighted + DEFAULT_INTERVAL * 2) * letterLength);
        int actualHeight = heightBeforeAdjust > height ? height : heightBeforeAdjust;
        mSingleHeight = actualHeight / letterLength; // 计算每个字母的高度

        int startY = (height - actualHeight) / 2 + DEFAULT_INTERVAL + mSingleHeight / 2;

        // When the letters don't fit, both text sizes shrink, and the new values stay in the
        // fields for later draws. Example: 10 letters in 300px give a highlighted size of
        // (300-100)/10 = 20 and a normal size of 15.
        if (heightBeforeAdjust > height) {
            mTextSizeHighlighted = (height - (letterLength * DEFAULT_INTERVAL * 2)) / letterLength;
            mTextSize = mTextSizeHighlighted - (DEFAULT_INTERVAL);
        }

        Log.i(TAG, "onDraw() width=" + width + ": height=" + height + "; indexHeight=" + heightBeforeAdjust
                + "; actualHeight=" + actualHeight + "; mSingleHeight=" + mSingleHeight
                + "; startY=" + startY + "; mTextSize=" + mTextSize + "; mTextSizeHighlighted=" + mTextSizeHighlighted);

        mLetterYCoors.clear();
        for (int i = 0; i < letterLength; i++) {
            // The paint is reset after each letter, so its color, size and anti-aliasing are set
            // again before every letter is drawn.
            paint.setColor(mTextColor);
            paint.setTextSize(mTextSize);
            paint.setAntiAlias(true);// 抗锯齿

            if (i == mSelectIndex) { // 通过改变select变量控制是否当前
                paint.setTextSize(mTextSizeHighlighted);
                paint.setColor(mTextColorPressed);
                paint.setFakeBoldText(true); // 加粗
            }
            // Centers the letter horizontally by its measured width at the current size.
            float xPos = width / 2 - paint.measureText(mLetters[i]) / 2;
            // In the 800px example, letter 0 has baseline 225 and band [200, 240), and letter 1
            // has baseline 265 and band [240, 280).
            float yPos = startY + i * mSingleHeight;
            // The top of the letter's slot starts its touch band [y, y+mSingleHeight).
            mLetterYCoors.add(yPos - mSingleHeight / 2 - DEFAULT_INTERVAL);
            canvas.drawText(mLetters[i], xPos, yPos, paint);
            paint.reset();
        }

        Log.d(TAG, "onDraw() mLetterYCoors=" + mLetterYCoors);
    }

    // 有ListView的字母索引设置
    public void setWidget(@NonNull ListView listView, TextView alphabetic) {
        // The ListView is scrolled on touches. The TextView is the bubble that shows the current
        // letter and may be null.
        mListView = listView;
        mAlphabeticTv = alphabetic;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The show message is dropped when no bubble view is set.
            if (msg.what == MESSAGE_SHOW_ALPHABETIC && mAlphabeticTv != null) {
                ViewUtils.visible(mAlphabeticTv);
            } else if (msg.what == MESSAGE_DISMISS_ALPHABETIC) {
                ViewUtils.invisible(mAlphabeticTv);
            }
        }
    };

    /**
     * Keeps the map's key order and skips empty keys, so a letter's drawn index can differ from
     * its place among all the keys. An empty map returns before the letters are rebuilt.
     */
    public void setAlphaIndexer(@NonNull LinkedHashMap<String, Integer> alphaIndexer) {
        mAlphaIndexer = alphaIndexer;
        if (mAlphaIndexer.isEmpty()) {
            return;
        }

        Set<String> alphabeticSet = mAlphaIndexer.keySet();
        List<String> sectionList = new ArrayList<>();
        for (String alphabetic : alphabeticSet) {
            if (TextUtils.isEmpty(alphabetic)) {
                continue;
            }
            sectionList.add(alphabetic);
        }

        Log.e(TAG, "setAlphaIndexer() sectionList=" + sectionList);
        mLetters = new String[sectionList.size()];
        sectionList.toArray(mLetters);

        // Redraws so that onDraw recomputes the letter bands for the new letters.
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY(); // 点击y坐标
        // Stays -1 when the touch is outside every band, for example above the first letter or
        // before the first draw.
        int tempSelectIndex = -1;
        // 通过字母高度确定当前触摸哪个字母
        for (int i = 0; i < mLetterYCoors.size(); i++) {
            Float letterYCoor = mLetterYCoors.get(i);
            if (y >= letterYCoor && y < letterYCoor + mSingleHeight) {
                tempSelectIndex = i;
                break;
            }
        }

        if (tempSelectIndex != -1) {
            String key = mLetters[tempSelectIndex];
            if (mAlphaIndexer.containsKey(key)) {
                if (mAlphabeticTv != null) {
                    mAlphabeticTv.setText(key);
                }
                int position = mAlphaIndexer.get(key);
                // Header views come before the data rows in the ListView, so their count is added.
                // With two headers, position 5 selects row 7 and places it at the top.
                int headerViewsCount = mListView.getHeaderViewsCount();
                mListView.setSelectionFromTop(position + headerViewsCount, 0);
                Log.d(TAG, "onTouchEvent() tempSelectIndex=" + tempSelectIndex + "; key=" + key + "; position=" + position);
            }
        }

        Log.d(TAG, "onTouchEvent() getAction=" + event.getAction() + "; y=" + y
                + "; tempSelectIndex=" + tempSelectIndex + "; mSelectIndex=" + mSelectIndex);
        // Up and cancel clear the highlight and hide the bubble. Down and move highlight the
        // touched letter, and they show the bubble only when a letter is hit.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelectIndex = -1;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MESSAGE_DISMISS_ALPHABETIC);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A touch outside all bands sets the index to -1, which clears the highlight while
                // the finger stays down.
                if (mSelectIndex != tempSelectIndex) {
                    mSelectIndex = tempSelectIndex;
                }
                if (mHandler != null && tempSelectIndex != -1) {
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_ALPHABETIC);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSelectIndex != tempSelectIndex) {
                    mSelectIndex = tempSelectIndex;
                }
                if (mHandler != null && tempSelectIndex != -1) {
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_ALPHABETIC);
                }
                break;
        }

        // Returning true without calling super consumes every event, so the ImageButton's own
        // click and press handling never runs.
        invalidate();
        return true;
    }
}
