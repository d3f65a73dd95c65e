/*
 * Fragment that shows a web page under the shared header and restyles the header from updates
 * reported by its WebViewController. onCreateView inflates the web layout and binds its views;
 * onViewCreated colors the header and makes the back key step through web history. loadWebView
 * takes a start URL, builds a controller over the bound views with a callback, and loads the page;
 * the callback sets the title and applies header style updates. Activity results go to the
 * controller, so loadWebView must have run before a result arrives.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.WebViewController;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.HeaderUpdateData;

public class CommonWebFragment extends BaseFragment {

    @InjectView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @InjectView(R.id.header_center_title)
    TextView mHeaderCenterTitle;
    @InjectView(R.id.header_left_title)
    TextView mHeaderLeftTitle;
    @InjectView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.load_web_wv)
    WebView mWebView;
    @InjectView(R.id.loading_bg)
    LinearLayout mLoadingBg;
    @InjectView(R.id.loading)
    ImageView mProgressBar;

    protected String mStartUrl;
    /**
     * Created by loadWebView and set back to null in onDestroy.
     */
    protected WebViewController mWebViewController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_webview_act, container, false);
        // Must follow inflate, because it fills the @InjectView fields from this view.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderBackground(R.color.header_blue_bg);
        // 设置回退键监听;
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only a back key-down (action 0 is ACTION_DOWN, key code 4 is
                // KEYCODE_BACK) when the page has history; returning false leaves the key to the
                // host, e.g. to close the screen.
                if (event.getAction() != 0 || keyCode != 4 || !mWebView.canGoBack()) {
                    return false;
                }
                mWebView.goBack();
                return true;
            }
        });
    }

    protected void loadWebView(String startUrl) {
        // Each call builds a new controller over the same views and replaces the previous
        // reference.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mLoadingBg, mProgressBar, null, startUrl, new WebViewController.WebViewCallback() {
            public void onTitleUpdate(String title) {
                setHeaderTitle(title);
            }

            public void onHeaderUpdate(HeaderUpdateData update) {
                if (update == null) {
                    return;
                }
                String actionType = update.type;
                char c = '\uffff';
                switch (actionType.hashCode()) {
                    case -447959992:
                        if (actionType.equals("gozoom_change_statusbar_style")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 164978385:
                        if (actionType.equals("gozoom_change_bar_tintcolor")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 212744556:
                        if (actionType.equals("gozoom_change_bar_color")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 2101255227:
                        if (actionType.equals("gozoom_change_bar_visible")) {
                            c = 3;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        // A true style selects a black header background, false a white one.
                        setHeaderBackground(update.style ? R.color.black : R.color.white);
                        break;
                    case 1:
                        // Empty colors are ignored, and so are strings Color.parseColor cannot
                        // parse.
                        if (MyTextUtils.isNotEmpty(update.color)) {
                            try {
                                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB"
                                // and some color names.
                                setHeaderBackgroundForHex(Color.parseColor(update.color));
                            } catch (IllegalArgumentException e) {
                                // 颜色无法解析时保持原样
                            }
                            break;
                        }
                        break;
                    // The tint color changes only the center title's text color, with the same
                    // handling of empty and unparseable values as the bar color.
                    case 2:
                        if (MyTextUtils.isNotEmpty(update.color)) {
                            try {
                                mHeaderCenterTitle.setTextColor(Color.parseColor(update.color));
                            } catch (IllegalArgumentException e) {
                                // 颜色无法解析时保持原样
                            }
                            break;
                        }
                        break;
                    case 3:
                        // GONE, unlike INVISIBLE, also removes the header's space from the layout.
                        mCommonHeaderView.setVisibility(update.visible ? View.VISIBLE : View.GONE);
                        break;
                }

            }

            // Page-start and stats events are ignored here.
            public void onPageStarted(String url) {
            }

            public void onStatsPage(String url) {

            }
        });
        mWebViewController.loadStartPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller gets each result after the fragment's own handling; it is null before
        // loadWebView and after onDestroy.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the controller reference before BaseFragment.onDestroy dismisses any loading
        // dialog.
        mWebViewController = null;
        super.onDestroy();
    }
}
