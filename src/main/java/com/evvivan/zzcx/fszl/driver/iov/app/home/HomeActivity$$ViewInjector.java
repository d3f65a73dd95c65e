/*
 * Binds the views of HomeActivity's layout to its fields and wires up their click handlers. inject
 * looks up each view by resource ID in source through the ButterKnife finder and stores it on the
 * target, casting it where the field has a narrower type. For the clickable views, it also
 * installs a listener that forwards the click to a matching no-argument method on the target.
 * reset nulls every field that inject set, so the activity drops its view references.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class HomeActivity$$ViewInjector {
  /**
   * Must run after the layout is set. Every lookup is required: findRequiredView throws when the
   * ID is not found, and the quoted text names the field and method so that the error says which
   * binding failed. The single local view is reused for each binding in turn, so each listener is
   * attached right after its field assignment, before view is overwritten.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_center, "field 'mUserCenter' and method 'userCenter'");
    target.mUserCenter = view;
    // The anonymous listener captures target, which is why target is final, and it ignores the
    // clicked view; it only calls userCenter on the activity.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.userCenter();
        }
      });
    // back gets no listener here; HomeActivity sets its own listener on it when it runs as a
    // selection page.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.change_city, "field 'mChangeCity' and method 'changeCity'");
    // The cast throws ClassCastException if the layout element with this ID is not a TextView. The
    // same holds for the RadioGroup and RadioButton casts below.
    target.mChangeCity = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.changeCity();
        }
      });
    view = finder.findRequiredView(source, R.id.message_dot, "field 'messageDot'");
    target.messageDot = view;
    view = finder.findRequiredView(source, R.id.personal_header, "field 'personalHeader'");
    target.personalHeader = view;
    view = finder.findRequiredView(source, R.id.personal_tab, "field 'mPersonalTab'");
    target.mPersonalTab = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.un_personal_tab, "field 'mUnPersonalTab'");
    target.mUnPersonalTab = view;
    view = finder.findRequiredView(source, R.id.personal_car, "field 'personalCar' and method 'personal_car'");
    target.personalCar = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.personal_car();
        }
      });
    view = finder.findRequiredView(source, R.id.lease_car, "field 'leaseCar' and method 'onLeaseCar'");
    target.leaseCar = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onLeaseCar();
        }
      });
    view = finder.findRequiredView(source, R.id.government_car, "field 'governmentCar' and method 'government_car'");
    target.governmentCar = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.government_car();
        }
      });
    view = finder.findRequiredView(source, R.id.operation_car, "field 'operationCar' and method 'operation_car'");
    target.operationCar = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.operation_car();
        }
      });
    view = finder.findRequiredView(source, R.id.un_personal_car, "field 'un_personal_car' and method 'un_personal_car'");
    target.un_personal_car = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.un_personal_car();
        }
      });
    view = finder.findRequiredView(source, R.id.un_personal_government_car, "field 'un_personal_government_car' and method 'un_personal_government_car'");
    target.un_personal_government_car = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.un_personal_government_car();
        }
      });
    view = finder.findRequiredView(source, R.id.un_personal_operation_car, "field 'un_personal_operation_car' and method 'un_personal_operation_car'");
    target.un_personal_operation_car = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.un_personal_operation_car();
        }
      });
    view = finder.findRequiredView(source, R.id.un_long_short_rent, "field 'un_long_short_rent' and method 'un_long_short_rent'");
    target.un_long_short_rent = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.un_long_short_rent();
        }
      });
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'message'");
    target.message = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.message();
        }
      });
  }

  /**
   * Clears the same sixteen fields that inject set. The listeners stay on the views and keep
   * referencing target until the views themselves are released.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity target) {
    target.mUserCenter = null;
    target.back = null;
    target.mChangeCity = null;
    target.messageDot = null;
    target.personalHeader = null;
    target.mPersonalTab = null;
    target.mUnPersonalTab = null;
    target.personalCar = null;
    target.leaseCar = null;
    target.governmentCar = null;
    target.operationCar = null;
    target.un_personal_car = null;
    target.un_personal_government_car = null;
    target.un_personal_operation_car = null;
    target.un_long_short_rent = null;
    target.message = null;
  }
}
