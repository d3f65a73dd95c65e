/*
 * Binds the registration screen's views and click handlers to an UserRegisterActivity instance.
 * inject looks up each view id in source through the ButterKnife finder, stores phone, password,
 * register and clear views in the activity's fields, and attaches listeners that forward clicks to
 * register, clear, protocol and close; reset drops the stored field references.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class UserRegisterActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails for a missing id, with the quoted text naming the field or
   * method that needed it.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.UserRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'mPhone'");
    target.mPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_edit, "field 'mPsw'");
    target.mPsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'register'");
    target.mRegisterBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'mCleanBtn' and method 'clear'");
    // The clear button is stored as a plain View, with no cast, matching the View type of
    // mCleanBtn.
    target.mCleanBtn = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.clear();
        }
      });
    // The protocol and close views get click handlers only; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.protocol, "method 'protocol'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.protocol();
        }
      });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'close'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.close();
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.UserRegisterActivity target) {
    target.mPhone = null;
    target.mPsw = null;
    target.mRegisterBtn = null;
    target.mCleanBtn = null;
  }
}
