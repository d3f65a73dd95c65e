/*
 * Binds CommonWebFragment's header, web view and loading views from the inflated layout by
 * resource id, and clears those fields again. inject calls findRequiredView, which fails with the
 * quoted field name in its message when an id is missing, then casts each view to its field's
 * type. reset nulls every bound field so the fragment keeps no view references. ButterKnife.inject
 * in CommonWebFragment.onCreateView reaches inject, with source being the inflated root view.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class CommonWebFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommonWebFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
    target.mCommonHeaderView = (CommonHeaderView) view;
    view = finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
    target.mHeaderCenterTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeaderLeftTitle'");
    target.mHeaderLeftTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
    target.mLoadingBg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
    target.mProgressBar = (ImageView) view;
  }

  public static void reset(CommonWebFragment target) {
    target.mCommonHeaderView = null;
    target.mHeaderCenterTitle = null;
    target.mHeaderLeftTitle = null;
    target.mMainLayout = null;
    target.mWebView = null;
    target.mLoadingBg = null;
    target.mProgressBar = null;
  }
}
