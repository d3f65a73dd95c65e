/*
 * Binds ControlCarFragment's views for ButterKnife. inject looks up each id in source through the
 * Finder and casts the result into the matching field. For clickable views it also installs a
 * listener that calls the fragment's handler method. reset clears the fields again.
 * findRequiredView fails with an error that quotes the field and method text when the layout lacks
 * an id, so every id listed here must exist in the inflated layout. Each listener captures the
 * target, so taps run on the same fragment instance that holds the fields.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ControlCarFragment$$ViewInjector {
  /**
   * source is whatever the Finder searches, such as the fragment's root view. Each cast throws
   * ClassCastException if a layout id points to a view of a different type than the field
   * declares.
   */
  public static void inject(ButterKnife.Finder finder, final ControlCarFragment target, Object source) {
    target.mCarIcon = (ImageView) finder.findRequiredView(source, R.id.car_icon, "field 'mCarIcon'");
    target.mCarPlate = (TextView) finder.findRequiredView(source, R.id.car_plate, "field 'mCarPlate'");
    target.electric = (TextView) finder.findRequiredView(source, R.id.electric, "field 'electric'");
    target.endurance = (TextView) finder.findRequiredView(source, R.id.endurance, "field 'endurance'");
    target.locationDistance = (TextView) finder.findRequiredView(source, R.id.location_distance, "field 'locationDistance'");
    // This local is reused for every view that gets both a field and a click listener, so the view
    // is looked up once and used twice.
    View view;
    // The description string names both the field and the handler, so a missing id reports which
    // binding needed it.
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation' and method 'navigation'");
    target.navigation = (android.widget.LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener only forwards the tap; the fragment method decides what the tap does, often
        // from a tag the fragment stored on the view.
        target.navigation();
      }
    });
    target.carInfoView = (LinearLayout) finder.findRequiredView(source, R.id.car_info_layout, "field 'carInfoView'");
    target.duration = (TextView) finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.fee = (TextView) finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.distance = (TextView) finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.orderDetailView = (LinearLayout) finder.findRequiredView(source, R.id.order_detail_layout, "field 'orderDetailView'");
    view = finder.findRequiredView(source, R.id.cancel_car, "field 'cancelCar' and method 'cancelCar'");
    target.cancelCar = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.cancelCar();
      }
    });
    target.timeOrMoney = (TextView) finder.findRequiredView(source, R.id.time_or_money, "field 'timeOrMoney'");
    // bleat_2 and bleat are separate views, but both listeners call target.bleat(), so the two
    // honk buttons behave the same.
    view = finder.findRequiredView(source, R.id.bleat_2, "field 'bleat2' and method 'bleat'");
    target.bleat2 = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.bleat();
      }
    });
    target.timeView = (LinearLayout) finder.findRequiredView(source, R.id.time_layout, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.unlock, "field 'unlock' and method 'unlock'");
    target.unlock = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.unlock();
      }
    });
    view = finder.findRequiredView(source, R.id.lock, "field 'lock' and method 'lock'");
    target.lock = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.lock();
      }
    });
    view = finder.findRequiredView(source, R.id.bleat, "field 'bleat' and method 'bleat'");
    target.bleat = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.bleat();
      }
    });
    target.ctrlLayout = (LinearLayout) finder.findRequiredView(source, R.id.ctrl_layout, "field 'ctrlLayout'");
    // The field is returnCar while the handler is return_car; the description text carries both
    // names into any error message.
    view = finder.findRequiredView(source, R.id.return_car, "field 'returnCar' and method 'return_car'");
    target.returnCar = (android.widget.Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.return_car();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_temp, "field 'btnTemp' and method 'onTempClick'");
    target.btnTemp = (android.widget.Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onTempClick();
      }
    });
    // The field named close is an ImageView, so the cast here must match an ImageView in the
    // layout.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = (android.widget.ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.close();
      }
    });
    // rvList is bound to the pic_list id; the field name and the id name differ, so search by id
    // when changing the layout.
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.rvList = (RecyclerView) finder.findRequiredView(source, R.id.pic_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
    target.commit = (android.widget.Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.commit();
      }
    });
    target.carPictureView = (RelativeLayout) finder.findRequiredView(source, R.id.car_picture_layout, "field 'carPictureView'");
    target.rlContent = (RelativeLayout) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.mInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.info_layout, "field 'mInfoLayout'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onSelect'");
    target.tvSelect = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onSelect();
      }
    });
    // The field mBluetoothCtl and the handler bluetoothCtl are bound to the blue_tooth_ctl id.
    view = finder.findRequiredView(source, R.id.blue_tooth_ctl, "field 'mBluetoothCtl' and method 'bluetoothCtl'");
    target.mBluetoothCtl = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.bluetoothCtl();
      }
    });
  }

  /**
   * Nulls each field that inject set, so the fragment no longer holds view references. The
   * listeners stay on the views themselves; only the fragment's references are cleared. Null
   * checks in the fragment, such as distance == null in displayOrderDetail or rlContent == null in
   * the posted height callback, see this state.
   */
  public static void reset(ControlCarFragment target) {
    target.mCarIcon = null;
    target.mCarPlate = null;
    target.electric = null;
    target.endurance = null;
    target.locationDistance = null;
    target.navigation = null;
    target.carInfoView = null;
    target.duration = null;
    target.fee = null;
    target.distance = null;
    target.orderDetailView = null;
    target.cancelCar = null;
    target.timeOrMoney = null;
    target.bleat2 = null;
    target.timeView = null;
    target.unlock = null;
    target.lock = null;
    target.bleat = null;
    target.ctrlLayout = null;
    target.returnCar = null;
    target.btnTemp = null;
    target.close = null;
    target.title = null;
    target.rvList = null;
    target.commit = null;
    target.carPictureView = null;
    target.rlContent = null;
    target.mInfoLayout = null;
    target.tvSelect = null;
    target.mBluetoothCtl = null;
  }
}
