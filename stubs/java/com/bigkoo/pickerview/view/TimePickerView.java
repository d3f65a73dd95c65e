// Stand-in for Android-PickerView's TimePickerView (time picker, not served): a small picker built on the platform
// DatePicker and TimePicker, shown in a dialog or over the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Title bar (取消 / title / 长期 / 确定) over a date and a time picker. Which of them show follows the
 * builder's type; confirm hands the chosen time to the OnTimeSelectListener.
 */
public class TimePickerView {

    // "长期"对应的日期：3000-01-01 00:00
    private static final int LONG_TERM_YEAR = 3000;

    private final TimePickerBuilder mBuilder;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final TextView mTitleView;
    private final Button mLongView;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private Dialog mDialog;
    private Calendar mMinDate;
    private View mClickView;
    private boolean mShowing;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mRootView = new FrameLayout(context);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.setClickable(true);
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setText(builder.titleText);
        mLongView = new Button(context);
        mLongView.setText("长期");
        Button submit = new Button(context);
        submit.setText("确定");
        titleBar.addView(cancel);
        titleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(mLongView);
        titleBar.addView(submit);
        mContentContainer.addView(titleBar);

        mDatePicker = new DatePicker(context);
        mDatePicker.setCalendarViewShown(false);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        boolean[] type = builder.type;
        // The platform DatePicker shows year, month and day together, so any one of the first
        // three type flags shows all three here, while the library shows or hides each of those
        // wheels by its own flag.
        mDatePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        // The seconds flag, type[5], is never read: no seconds choice is offered and getPickedTime
        // leaves the seconds at 0, while the library adds a seconds wheel when that flag is set.
        mTimePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        mContentContainer.addView(mDatePicker);
        mContentContainer.addView(mTimePicker);
        isLong(builder.isLong);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.cancelListener != null) {
                    mBuilder.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(getPickedTime());
            }
        });
        mLongView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar longTerm = Calendar.getInstance();
                longTerm.clear();
                longTerm.set(LONG_TERM_YEAR, Calendar.JANUARY, 1);
                returnData(longTerm.getTime());
            }
        });
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                notifyChanged();
            }
        });

        if (builder.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mShowing = false;
                }
            });
        }
    }

    private void notifyChanged() {
        if (mBuilder.timeSelectChangeListener != null) {
            mBuilder.timeSelectChangeListener.onTimeSelectChanged(getPickedTime());
        }
    }

    private Date getPickedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int minute = mTimePicker.getCurrentMinute();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getVisibility() == View.VISIBLE ? mTimePicker.getCurrentHour() : 0,
                mTimePicker.getVisibility() == View.VISIBLE ? minute - minute % mBuilder.minuteBase : 0);
        if (mMinDate != null && calendar.before(mMinDate)) {
            return mMinDate.getTime();
        }
        return calendar.getTime();
    }

    private void returnData(Date date) {
        if (mBuilder.timeSelectListener != null) {
            mBuilder.timeSelectListener.onTimeSelect(date, mClickView);
        }
        dismiss();
    }

    /**
     * The dialog in dialog mode, else null.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The picker's content layout; its layout params are those of a FrameLayout child.
     */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    /**
     * Shows the given time in the pickers.
     */
    public void setDate(Calendar date) {
        mDatePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        notifyChanged();
                    }
                });
        mTimePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(date.get(Calendar.MINUTE));
    }

    /**
     * Earliest time that can be chosen.
     */
    public void setMinDate(Calendar minDate) {
        mMinDate = minDate;
        mDatePicker.setMinDate(minDate.getTimeInMillis());
    }

    /**
     * Whether the "长期" (long-term) choice shows.
     */
    public void isLong(boolean isLong) {
        mLongView.setVisibility(isLong ? View.VISIBLE : View.GONE);
    }

    public void show() {
        show(null);
    }

    /**
     * Shows the picker; v is handed back with the chosen time.
     */
    public void show(View v) {
        mClickView = v;
        mShowing = true;
        if (mDialog != null) {
            mDialog.show();
        } else {
            ViewGroup decor = (ViewGroup) ((Activity) mBuilder.context).getWindow().getDecorView();
            decor.addView(mRootView);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void dismiss() {
        mShowing = false;
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
