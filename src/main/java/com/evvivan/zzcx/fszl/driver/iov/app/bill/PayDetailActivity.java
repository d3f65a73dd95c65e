/*
 * Shows a paged list of pay detail records. It loads from the start when the screen opens or on
 * retry, and loads further pages when the list is pulled from its end. getPayDetailData sends
 * mDyParams as the paging cursor. On a non-empty page the rows either replace the adapter's data
 * (first load) or are appended, and the cursor becomes the page's dyParams. isStartData decides
 * how each result is shown: on a first load, failures and empty pages go to ViewTipModule's fail
 * view, while during a pull they end the refresh spinner, keep the list and show a toast.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.HomeItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto2;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.PayDetailEntity;

public class PayDetailActivity extends BaseActivity {
	@InjectView(R.id.main_layout)
	RelativeLayout mMainLayout;
	@InjectView(R.id.data_layout)
	LinearLayout mDataLayout;
	@InjectView(R.id.list_view)
	PullToRefreshListView mPullToRefreshListView;
	HomeItemAdapter mHomeItemAdapter;
	private ViewTipModule mViewTipModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_detail);
		bindHeaderView();
		setLeftTitle();
		// The views are looked up in the layout set just above, and mPullToRefreshListView is used
		// on the next lines, so inject must stay before them.
		ButterKnife.inject(this);
		mHomeItemAdapter = new HomeItemAdapter(mActivity);
		mPullToRefreshListView.setAdapter(mHomeItemAdapter);
		// Only a pull from the bottom fires onRefresh, so pulling here always asks for the next
		// page and never reloads from the top.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull counts as a next-page load, so its rows are appended and the
						// cursor left by the last page is sent unchanged.
						isStartData = false;
						getPayDetailData();
					}
				});

		mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout,
				true, new ViewTipModule.Callback() {
					@Override
					public void getData() {
						// Retry from the tip view restarts as a first load with an emptied cursor,
						// so the response replaces every row.
						isStartData = true;
						mViewTipModule.showLodingState();
						mDyParams = "";
						getPayDetailData();
					}
				});

		// http请求
		getPayDetailData();

	}

	/**
	 * The call from onCreate sends mDyParams while it is still null, not the empty string that
	 * retry sets.
	 */
	private void getPayDetailData() {
		UserWebService.getInstance().payDetail(true, mDyParams,
				new MyAppServerCallBack<PageDto2<PayDetailEntity>>() {
					@Override
					public void onSucceed(PageDto2<PayDetailEntity> response) {
						onRequestSucceed(response);
					}

					@Override
					public void onError(int errorCode, String message) {
						onRequestError(message);
					}

					@Override
					public void onFailed(Throwable exception) {
						onRequestFailed();
					}
				});
	}

	private void onRequestSucceed(PageDto2<PayDetailEntity> response) {
		PageDto<PayDetailEntity> pageData = response.getData();
		// A response without a data object is handled as a failure, not as an empty page.
		if (pageData != null) {
			mViewTipModule.showSuccessState();
			if (pageData.records.isEmpty()) {
				onSucceedEmpty();
			} else {
				if (isStartData) {
					// On a first load the list scrolls back to the top before its rows are
					// replaced.
					mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
					mHomeItemAdapter.setPayDetailEntityData(pageData.records);
				} else {
					mHomeItemAdapter.addPayDetailEntityData(pageData.records);
					
				}
				onViewRefreshComplete();
				// The cursor only advances on a non-empty page, so after an empty or failed page
				// the next pull asks for the same page again.
				mDyParams = pageData.dyParams;
			}
		} else {
			onSucceedNull();
		}
	}

	private void onSucceedNull() {
		if (isStartData) {
			mViewTipModule.showFailState("1001");
		} else {
			onViewRefreshComplete();
			mViewTipModule.showSuccessState();
			ToastUtils.show(mActivity, "数据获取失败");
		}
	}

	private void onSucceedEmpty() {
		if (isStartData) {
			mViewTipModule.showFailState("1001");

		} else {
			onViewRefreshComplete();
			ToastUtils.show(mActivity, "无更多数据");
		}
	}

	private void onRequestError(String message) {
		if (isStartData) {
			mViewTipModule.showFailState("1001");
		} else {
			onViewRefreshComplete();
			mViewTipModule.showSuccessState();
		}
		// The server's message is shown as a toast in both branches.
		ToastUtils.showFailure(mActivity, message);
	}

	private void onRequestFailed() {
		if (isStartData) {
			mViewTipModule.showFailState("1002");
		} else {
			onViewRefreshComplete();
			mViewTipModule.showSuccessState();
		}
		ToastUtils.showError(mActivity);
	}

	private void onViewRefreshComplete() {
		// The spinner is only stopped when a pull is in progress, so calling this after a first
		// load does nothing.
		if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	// 分页相关参数
	private String mDyParams;
	/**
	 * This flag starts true. Each pull sets it false, and only the retry callback sets it back to
	 * true.
	 */
	private boolean isStartData = true;

}
