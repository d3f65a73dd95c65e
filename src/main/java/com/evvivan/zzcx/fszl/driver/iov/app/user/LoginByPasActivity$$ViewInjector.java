/*
 * Looks up views of LoginByPasActivity's layout by resource id and binds them to the activity.
 * inject stores the account field, password field and clear button into the target's fields, then
 * attaches one listener per interactive view that forwards the event to the matching activity
 * method. Each lookup goes through findRequiredView with a description naming the field or method;
 * ButterKnife puts that description in the error it throws when the id is not found in source.
 * reset nulls the three stored fields again but leaves every listener attached to its view.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class LoginByPasActivity$$ViewInjector {
  /**
   * target is final so every anonymous listener below can call back into the same activity
   * instance; source is the object searched for the ids.
   */
  public static void inject(final ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.LoginByPasActivity target, Object source) {
    target.mAccountEdit = (EditText) finder.findRequiredView(source, R.id.login_account_edit, "field 'mAccountEdit'");
    target.mPswEdit = (EditText) finder.findRequiredView(source, R.id.login_password, "field 'mPswEdit'");
    // One local is reused for every lookup, and each view gets its listener before the next lookup
    // overwrites it.
    View view;
    // clear_btn is both stored as mCleanBtn and given a click listener, so its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'mCleanBtn' and method 'clear'");
    target.mCleanBtn = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clear();
        }
      });
    // The cast requires this id to be a CompoundButton; the checked state p1 goes straight to
    // confirmVisibleClick, which switches password masking.
    view = finder.findRequiredView(source, R.id.update_password_confirm_visible, "method 'confirmVisibleClick'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.confirmVisibleClick(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.forget_psw, "method 'forgetPsw'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.forgetPsw();
        }
      });
    view = finder.findRequiredView(source, R.id.protocol, "method 'protocol'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.protocol();
        }
      });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'close'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.login_by_code_btn, "method 'byCode'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.byCode();
        }
      });
    view = finder.findRequiredView(source, R.id.register, "method 'register'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.login_enter_btn, "method 'login'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.login();
        }
      });
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.LoginByPasActivity target) {
    target.mAccountEdit = null;
    target.mPswEdit = null;
    target.mCleanBtn = null;
  }
}
