/*
 * Date picker sheet built on ActionSheetDialog that keeps the chosen date between optional minimum
 * and maximum calendars and reports it to an OnDoneListener as year, 1-based month, day and a
 * caller-set flag. Each constructor sets the bounds it takes and then calls initDatePickerView,
 * which inflates the layout, wires the done and cancel buttons and installs a change listener that
 * snaps the picker back to a bound whenever the user moves past it. Months given to the bounding
 * constructors are 0-based as in Calendar, except in the precise constructor; setNowDate takes
 * 1-based months. The picker starts on 2 January 1970 until setNowDate moves it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ActionSheetDialog;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DateActionSheetDialog extends ActionSheetDialog {
    /**
     * The only value of precise for which the five-argument constructor sets anything up.
     */
    public final static String TYPE_NOW = "precise";

    DatePicker dp;
    private static int DEFAULT_FLAG = -1;
    /**
     * Passed unchanged to onDone, so it stays -1 unless setFlag is called first.
     */
    private int mFlag = DEFAULT_FLAG;

    private OnDoneListener onDoneListener;

    /**
     * A null bound leaves that side of the range open.
     */
    Calendar mMinCalendar;
    Calendar mMaxCalendar;
    private View rootView;
    private Context mContext;

    public DateActionSheetDialog(Context context) {
        super(context);
        this.mContext = context;
        initDatePickerView();
    }

    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDayOfMonth) {
        super(context);
        this.mContext = context;
        mMinCalendar = Calendar.getInstance();
        // The month is 0-based here, and the time is set to the start of the given day so it can
        // be compared with the picker's dates.
        mMinCalendar.set(minYear, minMonth, minDayOfMonth, 0, 0, 0);

        initDatePickerView();
    }

    public DateActionSheetDialog(Context context, int maxYear, int maxMonth, int maxDayOfMonth, boolean isMax) {
        super(context);
        this.mContext = context;
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDayOfMonth, 0, 0, 0);

        initDatePickerView();
    }

    /**
     * Only when precise equals TYPE_NOW are the context, the bound and the picker set up; for any
     * other value no view is built.
     */
    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDayOfMonth, String precise) {
        super(context);
        if (TYPE_NOW.equals(precise)) {
            this.mContext = context;
            mMinCalendar = Calendar.getInstance();
            // The month is taken as 1-based here, so minMonth 3 becomes Calendar month 2, which is
            // March.
            mMinCalendar.set(minYear, minMonth - 1, minDayOfMonth, 0, 0, 0);
            initDatePickerView();
        }
    }

    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDayOfMonth, int maxYear, int maxMonth, int maxDayOfMonth) {
        super(context);
        this.mContext = context;
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(minYear, minMonth, minDayOfMonth, 0, 0, 0);

        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDayOfMonth, 0, 0, 0);
        // An inverted range is collapsed to the single minimum day.
        if (mMaxCalendar.before(mMinCalendar)) {
            mMaxCalendar.set(minYear, minMonth, minDayOfMonth, 0, 0, 0);
        }

        initDatePickerView();
    }

    private void initDatePickerView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.common_data_choose, null);
        dp = (DatePicker) rootView.findViewById(R.id.day);
        Button doneButton = (Button) rootView.findViewById(R.id.done_btn);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(mOnClickListener);
        doneButton.setOnClickListener(mOnClickListener);
        // The third argument is the day of month, so the start date is 2 January 1970 with a
        // 0-based month.
        dp.init(1970, 0, 2, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day, 0, 0, 0);
                // The maximum is checked first; after clamping to it the method returns, so the
                // minimum is not tested for that change.
                if (mMaxCalendar != null && calendar.after(mMaxCalendar)) {
                    // Re-initialising with this same listener keeps the clamping in place for
                    // later changes.
                    view.init(mMaxCalendar.get(Calendar.YEAR),
                            mMaxCalendar.get(Calendar.MONTH), mMaxCalendar.get(Calendar.DAY_OF_MONTH), this);
                    return;
                }
                if (mMinCalendar != null && calendar.before(mMinCalendar)) {
                    view.init(mMinCalendar.get(Calendar.YEAR),
                            mMinCalendar.get(Calendar.MONTH), mMinCalendar.get(Calendar.DAY_OF_MONTH), this);
                }
            }
        });
        setContentView(rootView);
    }

    public interface OnDoneListener {
        void onDone(int year, int month, int day, int flag);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.done_btn:
                    if (onDoneListener != null) {
                        // Clearing focus commits any value still being typed into a spinner before
                        // the date is read.
                        dp.clearFocus();
                        // The picker's 0-based month is shifted to 1-based, so a March selection
                        // reports 3. Without a listener the date is not reported but the dialog
                        // still closes.
                        onDoneListener.onDone(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth(), mFlag);
                    }
                    dismiss();
                    break;
                case R.id.cancel_btn:
                    dismiss();
                    break;
            }
        }
    };

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        this.onDoneListener = onDoneListener;
    }

    public void setNowDate(int year, int month, int day) {
        try {
            // The month is taken as 1-based and shifted back for the picker; any exception thrown
            // while updating is printed and the picker keeps its previous date.
            dp.updateDate(year, month - 1, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    public void setNowDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        int year = calendar.get(Calendar.YEAR);
        // Shifted to 1-based because setNowDate(int, int, int) subtracts one again; Calendar month
        // 2 (March) becomes 3, then 2 for the picker.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        setNowDate(year, month, day);
    }
}
