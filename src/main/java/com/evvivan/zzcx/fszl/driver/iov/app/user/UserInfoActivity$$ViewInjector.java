/*
 * Binds an inflated UserInfoActivity layout to the activity. inject looks up six views by id,
 * stores three of them in the activity's fields, and gives all six click listeners that call the
 * activity method of the same name. reset clears those three fields again.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

public class UserInfoActivity$$ViewInjector {
  /**
   * The description string passed with each id names the field and method tied to it. Views kept
   * in fields are cast to that field's type, so a different widget at one of these ids fails the
   * cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.UserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'userIcon'");
    target.mUserIcon = (RoundedImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.userIcon();
        }
      });
    view = finder.findRequiredView(source, R.id.identification, "field 'identification' and method 'identification'");
    target.identification = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.identification();
        }
      });
    view = finder.findRequiredView(source, R.id.update_phone, "field 'updatePhone' and method 'updatePhone'");
    target.updatePhone = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.updatePhone();
        }
      });
    // The urgent_people, delete_people and logout views only get listeners. No field keeps a
    // reference to them, which is why reset clears just three fields.
    view = finder.findRequiredView(source, R.id.urgent_people, "method 'urgent_people'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.urgent_people();
        }
      });
    view = finder.findRequiredView(source, R.id.delete_people, "method 'delete_people'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.delete_people();
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.logout();
        }
      });
  }

  /**
   * Drops the references held in the three injected fields; the click listeners already set on the
   * views stay in place.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.UserInfoActivity target) {
    target.mUserIcon = null;
    target.identification = null;
    target.updatePhone = null;
  }
}
