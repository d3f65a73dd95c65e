/*
 * Shows a web page in a WebView, with a share icon and a close text in the header. onCreate reads
 * the start URL and share type from the launching Intent and injects the views. loadPage then
 * hands those views and the URL to a WebViewController, which loads the page and reports title
 * changes back into the header. Back presses and the header back button first try to step back in
 * the page history and close the activity only when that fails, while the close text closes it at
 * once.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.HeaderUpdateData;

/**
 * Fun: 通用webview加载
 */
public class ShareWebViewActivity extends BaseActivity {

	@InjectView(R.id.webview_layout)
	RelativeLayout mMainLayout;
	@InjectView(R.id.load_web_wv)
	WebView mWebView;
    @InjectView(R.id.loading_bg)
    LinearLayout mLoadingBg;
	@InjectView(R.id.loading)
	ImageView mProgressBar;
	@InjectView(R.id.header_left_sub_title)
	TextView closeTxv;

	private WebViewController mWebViewController;

	private String startUrl;
	private ShareType mShareType;

	public enum ShareType{
		LINK,//降落页分享
		NEWS//风云快报分享
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview_act);
		bindHeaderView();
		// Must follow setContentView, since the views are found in the layout it inflates, and
		// must come before closeTxv and the other views are used below.
		ButterKnife.inject(this);
		setLeftTitle();
		setRightIcon(R.drawable.head_share_btn);
		startUrl = IntentExtra.getWebViewUrl(getIntent());
		mShareType = IntentExtra.getWebViewShareType(getIntent());
		closeTxv.setText("关闭");
		loadPage();
	}

    private void loadPage() {
		mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mLoadingBg, mProgressBar, null,startUrl, new WebViewController.WebViewCallback() {
			@Override
			public void onPageStarted(String url) {

			}

			@Override
			public void onStatsPage(String url) {

			}

			@Override
			public void onTitleUpdate(String title) {
				setHeaderTitle(title);
			}

			@Override
			public void onHeaderUpdate(HeaderUpdateData updates) {

			}
		});
		mWebViewController.loadStartPage();
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
	    finish();
    }

	@Override
	protected void onBackBtnClick() {
		if (!mWebViewController.goBack()) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		onBackBtnClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mWebViewController is set in loadPage, which onCreate always calls, so it exists when
		// results arrive here.
		mWebViewController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
