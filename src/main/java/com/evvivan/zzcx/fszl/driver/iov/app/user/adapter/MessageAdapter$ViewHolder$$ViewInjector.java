/*
 * Binds the four views of one message row to a MessageAdapter.ViewHolder. inject finds item_view,
 * title, time and content in source and stores them in the holder; reset sets those fields back to
 * null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class MessageAdapter$ViewHolder$$ViewInjector {
  /**
   * The three TextView casts fail if the layout declares a different view type under those ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.adapter.MessageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.itemView = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.adapter.MessageAdapter.ViewHolder target) {
    target.itemView = null;
    target.title = null;
    target.time = null;
    target.content = null;
  }
}
