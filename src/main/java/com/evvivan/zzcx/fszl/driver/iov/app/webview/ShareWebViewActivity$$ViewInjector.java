/*
 * Binds ShareWebViewActivity's five view fields from the given source and makes a tap on the close
 * text call headCloceClick; reset sets those same five fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ShareWebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareWebViewActivity target, Object source) {
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
    target.mWebView = (WebView) finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
    target.mLoadingBg = (LinearLayout) finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
    target.mProgressBar = (ImageView) finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
    View view;
    // The close text view is looked up once and used both for the closeTxv field and as the click
    // target, so the field and the clickable view are always the same view.
    view = finder.findRequiredView(source, R.id.header_left_sub_title, "field 'closeTxv' and method 'headCloceClick'");
    target.closeTxv = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.headCloceClick();
      }
    });
  }

  public static void reset(ShareWebViewActivity target) {
    target.mMainLayout = null;
    target.mWebView = null;
    target.mLoadingBg = null;
    target.mProgressBar = null;
    target.closeTxv = null;
  }
}
