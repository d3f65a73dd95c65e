/*
 * Binds the bill row holder's title and price text fields to views found by id in the source, and
 * sets both references back to null in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class BillAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final BillAdapter.ViewHolder target, Object source) {
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
	}

	public static void reset(BillAdapter.ViewHolder target) {
		target.tvTitle = null;
		target.tvPrice = null;
	}
}
