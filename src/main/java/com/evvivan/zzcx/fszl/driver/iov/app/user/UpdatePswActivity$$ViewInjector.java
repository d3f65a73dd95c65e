/*
 * Binds an UpdatePswActivity's views to its fields and connects its handlers. inject finds each
 * view by id, stores five of them in fields, and installs click listeners that call onSubmitClick,
 * clear and close. It also installs a checked-change listener that calls confirmVisibleClick.
 * reset sets the five fields back to null and leaves the listeners in place.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class UpdatePswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdatePswActivity target, Object source) {
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mPhoneEt = (EditText) finder.findRequiredView(source, R.id.phone_edit, "field 'mPhoneEt'");
    target.mConfirmPwd = (EditText) finder.findRequiredView(source, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd'");
    View view;
    // One lookup serves both the submit button field and its click handler.
    view = finder.findRequiredView(source, R.id.update_password_submit, "field 'mSubmitBtn' and method 'onSubmitClick'");
    target.mSubmitBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onSubmitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'mCleanBtn' and method 'clear'");
    // mCleanBtn is declared as a plain View, so the found view is stored without a cast.
    target.mCleanBtn = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.clear();
        }
      });
    // The cast is needed because only a CompoundButton accepts a checked-change listener; a view
    // with this id of any other type makes the cast throw ClassCastException.
    view = finder.findRequiredView(source, R.id.update_password_confirm_visible, "method 'confirmVisibleClick'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton button,
          boolean checked
        ) {
          target.confirmVisibleClick(button, checked);
        }
      });
    // The close view is wired for clicks only and kept in no field.
    view = finder.findRequiredView(source, R.id.close_btn, "method 'close'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.close();
        }
      });
  }

  /**
   * The two views held only by listeners, visibility toggle and close, need no clearing here.
   */
  public static void reset(UpdatePswActivity target) {
    target.mTitle = null;
    target.mPhoneEt = null;
    target.mConfirmPwd = null;
    target.mSubmitBtn = null;
    target.mCleanBtn = null;
  }
}
