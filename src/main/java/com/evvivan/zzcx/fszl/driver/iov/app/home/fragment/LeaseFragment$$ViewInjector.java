/*
 * Looks up every view in the fragment_lease layout that LeaseFragment needs, stores it in the
 * matching package-visible field and attaches click listeners that forward to the fragment's
 * handler methods. inject must run after the layout is inflated, and reset clears the same
 * fourteen fields once the views are discarded.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class LeaseFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with its description string if the id is absent from source,
   * so any layout change that drops one of these ids breaks injection. Four of the lookups also
   * install a click listener, and three of those four store the view in a field as well.
   */
  public static void inject(ButterKnife.Finder finder, final LeaseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mTurnPic'");
    target.mTurnPic = (com.youth.banner.Banner) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cb_take, "field 'cbTake'");
    target.cbTake = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_take_store, "field 'tvTakeStore'");
    target.tvTakeStore = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cb_return, "field 'cbReturn'");
    target.cbReturn = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_return_store, "field 'tvReturnStore'");
    target.tvReturnStore = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onSelectStart'");
    target.tvStart = (android.widget.TextView) view;
    // The anonymous listener captures target, so a click calls straight back into the fragment
    // instance that was injected.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onSelectStart();
        }
      });
    
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onSelectEnd'");
    target.tvEnd = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onSelectEnd();
        }
      });
    
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength' and method 'onChooseLength'");
    target.tvLength = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onChooseLength();
        }
      });
    
    view = finder.findRequiredView(source, R.id.rl_notice, "field 'rlNotice'");
    target.rlNotice = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_take_flag, "field 'tvTakeFlag'");
    target.tvTakeFlag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_return_flag, "field 'tvReturnFlag'");
    target.tvReturnFlag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (android.widget.TextView) view;
    // vTip is kept as a plain View, so no cast is applied here.
    view = finder.findRequiredView(source, R.id.v_tip, "field 'vTip'");
    target.vTip = view;
    // rl_take, rl_return, img_close and btn_select_model are bound only for clicks; none of them
    // is stored in a field.
    view = finder.findRequiredView(source, R.id.rl_take, "method 'selectTakeStore'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.selectTakeStore();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_return, "method 'selectReturnStore'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.selectReturnStore();
        }
      });
    view = finder.findRequiredView(source, R.id.img_close, "method 'onCloseNotice'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onCloseNotice();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select_model, "method 'onSelectModel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onSelectModel();
        }
      });
  }
  /**
   * Only the fields are nulled. Listeners set during inject stay attached to the views.
   */
  public static void reset(LeaseFragment target) {
    target.mTurnPic = null;
    target.tvContent = null;
    target.cbTake = null;
    target.tvTakeStore = null;
    target.cbReturn = null;
    target.tvReturnStore = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvLength = null;
    target.rlNotice = null;
    target.tvTakeFlag = null;
    target.tvReturnFlag = null;
    target.tvTip = null;
    target.vTip = null;
  }
}
