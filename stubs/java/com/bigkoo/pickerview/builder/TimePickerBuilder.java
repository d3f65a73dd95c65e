// Stand-in for Android-PickerView's TimePickerBuilder (time picker, not served): collects the options for a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Options of a time picker; {@link #build()} makes the picker.
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    public String titleText;
    // 年、月、日、时、分、秒是否显示
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public boolean isDialog;
    public boolean isLong;
    public int minuteBase = 1;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * The platform pickers used here draw no divider, so the colour is not used.
     */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    /**
     * The platform pickers used here have a fixed row height, so the spacing is not used.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /**
     * Whether the picker offers the "长期" (long-term) choice.
     */
    public TimePickerBuilder setIsLong(boolean isLong) {
        this.isLong = isLong;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Step of the minute choice, e.g. 15 gives :00, :15, :30 and :45.
     */
    public TimePickerBuilder setMinuteBase(int minuteBase) {
        this.minuteBase = minuteBase;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
