/*
 * Binds the row holder's four TextView fields to views looked up by resource id in the given
 * source, and reset sets all four back to null. inject must run before fillData reads the fields;
 * ButterKnife's findRequiredView fails with the quoted field name when an id is missing from the
 * row layout.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class longPigOrderAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final longPigOrderAdapter.ViewHolder target, Object source) {
        target.longPig_cell_orderId = (TextView) finder.findRequiredView(source, R.id.longpig_cell_orderid, "field 'longPig_cell_orderId'");
        target.longPig_cell__status = (TextView) finder.findRequiredView(source, R.id.longpig_cell__status, "field 'longPig_cell__status'");
        target.longPig_cell_beginTime = (TextView) finder.findRequiredView(source, R.id.longpig_cell_beginTime, "field 'longPig_cell_beginTime'");
        target.longPig_cell_endTime = (TextView) finder.findRequiredView(source, R.id.longpig_cell_endTime, "field 'longPig_cell_endTime'");
    }

    public static void reset(longPigOrderAdapter.ViewHolder target) {
        target.longPig_cell_orderId = null;
        target.longPig_cell__status = null;
        target.longPig_cell_beginTime = null;
        target.longPig_cell_endTime = null;
    }
}
