// Stand-in for Android-PickerView's OnTimeSelectChangeListener (time picker, not served): follows the wheels.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Called each time the shown time changes, before any confirm.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
