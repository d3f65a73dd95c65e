/*
 * Binds a MenuAdapter.ViewHolder's flag view, kept as a plain View, and its title text view. reset
 * nulls both fields.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class MenuAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MenuAdapter.ViewHolder target, Object source) {
    target.vFlag = finder.findRequiredView(source, R.id.v_flag, "field 'vFlag'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
  }

  public static void reset(MenuAdapter.ViewHolder target) {
    target.vFlag = null;
    target.tvTitle = null;
  }
}
