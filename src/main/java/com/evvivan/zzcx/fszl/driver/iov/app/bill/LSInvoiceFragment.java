/*
 * Lists trips that can be invoiced, loaded page by page from longShortBill. The user can tick
 * trips, and the ticked ids and fee are passed on to the bill info screen. onInitComplete builds
 * the adapter, pull-up paging and a ViewTipModule, then calls getStartData, which resets the
 * screen and requests the first page. getMoreData requests the following page, sending the
 * dyParams token kept from the previous response. isStartData is set by whichever of the two
 * started the request. It decides whether results replace or extend the list, and whether a
 * failure shows the tip module's fail state or only a toast. The bottom summary and the enabled
 * state of next follow the adapter's checked ids.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.BaseV4Fragment;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.BillItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AmountUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto2;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;

import java.util.ArrayList;
import java.util.List;

public class LSInvoiceFragment extends BaseV4Fragment {
	@InjectView(R.id.list_view)
	PullToRefreshListView mPullToRefreshListView;
	@InjectView(R.id.all_check)
	CheckBox mAllCheckBox;
	@InjectView(R.id.check_des)
	TextView mCheckDes;
	@InjectView(R.id.next)
	Button next;
	@InjectView(R.id.do_dill)
	LinearLayout doDill;
	private BillItemAdapter mBillItemAdapter;

	@InjectView(R.id.data_layout)
	LinearLayout mDataLayout;
	@InjectView(R.id.main_layout)
	RelativeLayout mMainLayout;

	private ViewTipModule mViewTipModule;

	/**
	 * Paging token sent with each request. It is an empty string for the first page and is
	 * replaced after each non-null response.
	 */
	private String dyParams = "";
	/**
	 * True while the pending request is a first-page load, false for a pull-up load of further
	 * pages.
	 */
	private boolean isStartData = true;

	@Override
	public void onInitComplete() {
		// The adapter must be created before getStartData runs, because getStartData does nothing
		// while mBillItemAdapter is null.
		mBillItemAdapter = new BillItemAdapter(getContext());
		mBillItemAdapter.setOnItemClickListener(new BillItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Object p) {
				// The next button is enabled only while at least one trip id is checked.
				if (mBillItemAdapter.getCheckId().isEmpty()) {
					next.setEnabled(false);
				} else {
					next.setEnabled(true);
				}
				mBillItemAdapter.setAll(false,false);
				// The all-check box follows the row selection. For example, 3 checked ids out of 3
				// rows ticks it, and 2 out of 3 unticks it.
				if (mBillItemAdapter.getCheckId().size() == mBillItemAdapter.getData().size()) {
					mAllCheckBox.setChecked(true);
				} else {
					mAllCheckBox.setChecked(false);
				}
			}

			@Override
			public void onFeeChange(int feeF) {
				// The new fee is handed to the adapter first, so that displayBottom reads the
				// updated total from getCheckFee.
				mBillItemAdapter.changeCheckFee(feeF);
				displayBottom();
			}
		});
		mPullToRefreshListView.setAdapter(mBillItemAdapter);
		// 设置PullRefreshListView上提加载时的加载提示
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						getMoreData();
					}
				});

		// The tip module's retry callback restarts from the first page through getStartData.
		mViewTipModule = new ViewTipModule( getContext(), mMainLayout, mDataLayout, true, new ViewTipModule.Callback() {
			@Override
			public void getData() {
				getStartData();
			}
		} );

		getStartData();
	}

	private void getStartData() {
		// The guard skips the reset once the fragment is destroyed, or before onInitComplete has
		// created the adapter.
		if (!isDestory()&&mBillItemAdapter!=null) {
			next.setEnabled(false);
			mAllCheckBox.setChecked(false);
			mBillItemAdapter.clear();
			// The summary is reset to zero trips and zero amount so that it matches the cleared
			// adapter before the new data arrives.
			mCheckDes.setText(Html.fromHtml("<font color='#ff4242'>0</font>"+"个行程，共0元"));
			isStartData = true;
			dyParams = "";
			// Only first-page loads show the loading state. Pull-up loads rely on the list's own
			// refresh indicator.
			mViewTipModule.showLodingState();
			getTraceBillData();
		}
	}
	/**
	 * Rebuilds the summary from the adapter. For example, 2 checked ids give the count 2 in
	 * colour, followed by the checked fee converted through AmountUtils.changeF2Y.
	 */
	private void displayBottom(){
		int traceCount = mBillItemAdapter.getCheckId().size();
		String money = mBillItemAdapter.getCheckFee();
		mCheckDes.setText(Html.fromHtml("<font color='#ff4242'>"+traceCount+"</font>"+"个行程，共"+AmountUtils.changeF2Y(money)+"元"));
	}

	private void getMoreData() {
		isStartData = false;
		getTraceBillData();
	}

	private void getTraceBillData() {

		// Each of the three outcomes goes to its own handler. Which branch each handler takes
		// depends on isStartData.
		UserWebService.getInstance().longShortBill(dyParams, new MyAppServerCallBack<PageDto2<OrderEntity>>() {
			@Override
			public void onSucceed(PageDto2<OrderEntity> data) {
				onRequestSuc(data);
			}

			@Override
			public void onError(int e, String return_msg) {
				onRequestError(return_msg);
			}

			@Override
			public void onFailed(Throwable throwable) {
				onRequestFailed();
			}
		});
	}

	/**
	 * A non-null response with records either replaces the adapter's trips (first page) or appends
	 * to them (further pages), then stops the pull-up indicator.
	 */
	private void onRequestSuc(PageDto2<OrderEntity> resBd) {
		if (resBd != null) {
			mViewTipModule.showSuccessState();
			if (Xutils.isEmpty(resBd.getRecords())) {
				onSucceedEmpty();
			} else {
				if (isStartData) {
					if (mPullToRefreshListView != null)
						mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
					mBillItemAdapter.setTraceEntityData(getTrace(resBd.getRecords()));
				} else {
					mBillItemAdapter.addTraceEntityData(getTrace(resBd.getRecords()));
				}
				onViewRefreshComplete();
			}
			// dyParams is taken from any non-null response, including one whose records are empty.
			dyParams = resBd.getDyParams();
		} else {
			onSucceedNull();
		}
	}

	//获取行程信息
	private ArrayList<TraceEntity> getTrace(List<OrderEntity> data){
		// Converts each OrderEntity with transTrace, keeping the order. Input that Xutils.isEmpty
		// reports as empty yields an empty list, not null.
		ArrayList<TraceEntity> traceEntities = new ArrayList<>();
		if (!Xutils.isEmpty(data)) {
			for(OrderEntity bd:data){
				traceEntities.add(bd.transTrace());
			}
		}
		return traceEntities;
	}
	/**
	 * A null response on the first page shows fail state "1001". On a later page the loaded list
	 * stays visible, the indicator stops and a toast is shown.
	 */
	private void onSucceedNull() {
		if (isStartData) {
			mViewTipModule.showFailState("1001");
		} else {
			onViewRefreshComplete();
			mViewTipModule.showSuccessState();
			ToastUtils.show(getContext(), "数据获取失败");
		}
	}

	/**
	 * showSuccessState was already called in onRequestSuc, so a later page only stops the
	 * indicator and shows a toast.
	 */
	private void onSucceedEmpty() {
		if (isStartData) {
			mViewTipModule.showFailState("1001");
		} else {
			onViewRefreshComplete();
			ToastUtils.show(getContext(),
					"无更多数据");
		}
	}

	/**
	 * A server-reported error. The state handling matches onSucceedNull, but here the server's
	 * message is toasted in both cases.
	 */
	private void onRequestError(String return_msg){
		if(isStartData) {
			mViewTipModule.showFailState("1001");
		} else {
			onViewRefreshComplete();
			mViewTipModule.showSuccessState();
		}
		ToastUtils.showFailure(getContext(), return_msg);
	}
	/**
	 * A request that failed without a server reply. The first page shows fail state "1002" rather
	 * than "1001", and a generic error toast follows in both cases.
	 */
	private void onRequestFailed(){
		if(isStartData) {
			mViewTipModule.showFailState("1002");
		} else {
			onViewRefreshComplete();
			mViewTipModule.showSuccessState();
		}
		ToastUtils.showError(getContext());
	}

	/**
	 * onRefreshComplete is called only while a pull-up refresh is running.
	 */
	private void onViewRefreshComplete() {
		if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing())
			mPullToRefreshListView.onRefreshComplete();
	}

	@OnClick(R.id.next)
	void next() {
		// The checked fee and ids are read from the adapter at click time and passed with request
		// code REQUEST_CODE_BILL_INFO and the LONG_SHORT_RENT type.
		BillApplyEntity info = new BillApplyEntity();
		info.totalFee = mBillItemAdapter.getCheckFee();
		info.ids = mBillItemAdapter.getCheckId();
		ActivityNav.user().startBillInfoActivity(getActivity(),info,ActivityRequestCode.REQUEST_CODE_BILL_INFO,BillInfoActivity.LONG_SHORT_RENT);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to REQUEST_CODE_BILL_INFO reloads from the first page, which also
		// clears the selection.
		if(requestCode == ActivityRequestCode.REQUEST_CODE_BILL_INFO&&resultCode== Activity.RESULT_OK){
			getStartData();
		}
	}

	@OnClick(R.id.all_check)
	void allCheck() {
		// The box's checked state is read after the click has toggled it, and that state is
		// applied to every row through setAll.
		boolean allCheck = mAllCheckBox.isChecked();
		mBillItemAdapter.setAll(allCheck,true);
		if (mBillItemAdapter.getCheckId().isEmpty()) {
			next.setEnabled(false);
		} else {
			next.setEnabled(true);
		}
		displayBottom();
	}

	/**
	 * Layout inflated by BaseV4Fragment. It must contain every id bound by the view injector.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.fragment_invoice;
	}
}
