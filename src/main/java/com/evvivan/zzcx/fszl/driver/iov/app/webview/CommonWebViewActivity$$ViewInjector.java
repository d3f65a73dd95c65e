/*
 * Binds CommonWebViewActivity's view fields and two header click handlers from a layout source,
 * using ButterKnife's Finder, which fails with the given description when a required id is
 * missing. inject must run after the layout is set. reset nulls the same eight fields afterwards.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class CommonWebViewActivity$$ViewInjector {

    /**
     * target is final so the anonymous listeners below can call back into the activity; source is
     * whatever the Finder searches, here the activity itself.
     */
    public static void inject(ButterKnife.Finder finder, final CommonWebViewActivity target, Object source) {
        target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
        target.mWebView = (WebView) finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
        target.mPDFView = (PDFView) finder.findRequiredView(source, R.id.pdf_view, "field 'mPDFView'");
        target.mLoadingBg = (LinearLayout) finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
        target.mProgressBar = (ImageView) finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
        View view;
        // One lookup serves both the field and the click handler, so the close text view is both
        // stored and wired to headCloceClick.
        view = finder.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle' and method 'headCloceClick'");
        target.mHeaderLeftSubTitle = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v) {
                target.headCloceClick();
            }
        });
        target.mHeaderCenterTitle = (TextView) finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
        target.mCommonHeaderView = (CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
        // The right header title is not kept in a field, only given a listener; a later
        // setOnClickListener on the same view, as onCreate does for one title, replaces this quote
        // handler.
        finder.findRequiredView(source, R.id.header_right_title, "method 'quote'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View v) {
                target.quote();
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in inject stay on their views.
     */
    public static void reset(CommonWebViewActivity target) {
        target.mMainLayout = null;
        target.mWebView = null;
        target.mPDFView = null;
        target.mLoadingBg = null;
        target.mProgressBar = null;
        target.mHeaderLeftSubTitle = null;
        target.mHeaderCenterTitle = null;
        target.mCommonHeaderView = null;
    }
}
