// Stand-in for Android-PickerView's OnTimeSelectListener (time picker, not served): receives the confirmed time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called on confirm with the chosen time and the view the picker was shown for (null if none).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
