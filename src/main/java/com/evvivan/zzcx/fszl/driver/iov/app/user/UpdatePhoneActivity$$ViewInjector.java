/*
 * Binds an UpdatePhoneActivity's views to its fields and routes their clicks to its handlers.
 * inject looks up each view by id in source through the Finder and casts it to the field's type.
 * For three of the views it also installs a click listener that calls refreshImg, sendVerfyCode or
 * save on the target. reset sets the seven fields back to null. Each description string names the
 * field or method that needs the view, for the error ButterKnife raises when a required id is
 * absent.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

public class UpdatePhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdatePhoneActivity target, Object source) {
    target.mtxturlcode = (EditText) finder.findRequiredView(source, R.id.txturlcode, "field 'mtxturlcode'");
    View view;
    // One lookup serves both the urlImgCode field and its click listener, so the image view is
    // stored and made clickable at once.
    view = finder.findRequiredView(source, R.id.urlImgCode, "field 'urlImgCode' and method 'refreshImg'");
    target.urlImgCode = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.refreshImg();
        }
      });
    target.headerLayout = (CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.oldPhone = (FullListHorizontalButton) finder.findRequiredView(source, R.id.old_phone, "field 'oldPhone'");
    target.newPhone = (FullListHorizontalButton) finder.findRequiredView(source, R.id.new_phone, "field 'newPhone'");
    target.verfyCode = (FullListHorizontalButton) finder.findRequiredView(source, R.id.verfy_code, "field 'verfyCode'");
    // The send-code view likewise becomes both a field and the trigger for sendVerfyCode.
    view = finder.findRequiredView(source, R.id.tv_send_verfy, "field 'tvSendVerfy' and method 'sendVerfyCode'");
    target.tvSendVerfy = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.sendVerfyCode();
        }
      });
    // The save view is wired for clicks only, so no field keeps it and reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.save();
        }
      });
  }

  /**
   * Only fields are cleared; the listeners installed by inject stay on their views.
   */
  public static void reset(UpdatePhoneActivity target) {
    target.mtxturlcode = null;
    target.urlImgCode = null;
    target.headerLayout = null;
    target.oldPhone = null;
    target.newPhone = null;
    target.verfyCode = null;
    target.tvSendVerfy = null;
  }
}
