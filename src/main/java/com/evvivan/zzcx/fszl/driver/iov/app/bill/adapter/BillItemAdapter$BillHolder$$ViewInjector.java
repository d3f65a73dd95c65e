/*
 * Fills the ten view fields of a BillItemAdapter.BillHolder from one row, each looked up by id
 * under source, and reset sets each one back to null. itemView stays a plain View, while the other
 * fields are cast to TextView or ImageView. Each of those ids must therefore name a view of that
 * type in the row layout.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class BillItemAdapter$BillHolder$$ViewInjector {
  /**
   * The holder passes its own row view as source, so the ids are searched only inside that row.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.BillItemAdapter.BillHolder target, Object source) {
    // In both setData overloads, itemView is the click target for the whole row.
    target.itemView = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.sub_title = (TextView) finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.sub_sub_title = (TextView) finder.findRequiredView(source, R.id.sub_sub_title, "field 'sub_sub_title'");
    target.check_img = (ImageView) finder.findRequiredView(source, R.id.check_img, "field 'check_img'");
    target.content_1 = (TextView) finder.findRequiredView(source, R.id.content_1, "field 'content_1'");
    target.content_2 = (TextView) finder.findRequiredView(source, R.id.content_2, "field 'content_2'");
    target.content_3 = (TextView) finder.findRequiredView(source, R.id.content_3, "field 'content_3'");
    target.content_4 = (TextView) finder.findRequiredView(source, R.id.content_4, "field 'content_4'");
    target.content_5 = (TextView) finder.findRequiredView(source, R.id.content_5, "field 'content_5'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.BillItemAdapter.BillHolder target) {
    target.itemView = null;
    target.title = null;
    target.sub_title = null;
    target.sub_sub_title = null;
    target.check_img = null;
    target.content_1 = null;
    target.content_2 = null;
    target.content_3 = null;
    target.content_4 = null;
    target.content_5 = null;
  }
}
