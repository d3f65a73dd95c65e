/*
 * Shows the violation records as a paged list that is extended by pulling up from the bottom.
 * onCreate binds the views, sets up the adapter and the pull listener, and wraps the layouts in a
 * ViewTipModule whose retry callback restarts the load; it then sends the first request.
 * getBreakRuleData passes dyParams with each request and sends every outcome to a handler that
 * branches on isStartData. A first load or a retry replaces the list and reports problems through
 * the ViewTipModule states. A pull appends the records, stops the spinner and reports problems
 * with a toast.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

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
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BreakRuleEntity;

/**
 * 描述：违章记录
 */
public class BreakRuleActivity extends BaseActivity {

    private ViewTipModule mViewTipModule;
    private HomeItemAdapter mHomeItemAdapter;
    /**
     * Paging value sent with every request. It is replaced only by a response whose records are
     * not empty, so null, empty or failed responses leave it unchanged.
     */
    private String dyParams = "";
    /**
     * True means the next response is handled as a first load, which replaces the list and uses
     * full-screen states. The pull listener sets it to false so the response is appended, and the
     * retry callback sets it back to true.
     */
    private boolean isStartData = true;


    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rule);
        
        bindHeaderView();
        setLeftTitle();
        // Must follow setContentView and come before any use of the annotated fields, because they
        // stay null until this call.
        ButterKnife.inject(this);
        mHomeItemAdapter = new HomeItemAdapter(mActivity);
        mPullToRefreshListView.setAdapter(mHomeItemAdapter);
        // Only pulling up from the end fires onRefresh, so the listener acts as "load more" rather
        // than a reload.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                isStartData = false;
                getBreakRuleData();
            }
        });

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                isStartData = true;
                getBreakRuleData();
            }
        });
        // Initial load, which runs with isStartData at its default of true.
        getBreakRuleData();

    }

    /**
     * 获取违章记录数据
     */
    private void getBreakRuleData() {
        UserWebService.getInstance().breakRule(true, dyParams, new MyAppServerCallBack<PageDto<BreakRuleEntity>>() {
            @Override
            public void onSucceed(PageDto<BreakRuleEntity> data) {
                onRequestSucceed(data);
            }

            @Override
            public void onError(int code, String message) {
                onRequestError(message);
            }

            @Override
            public void onFailed(Throwable e) {
                onRequestFailed();
            }
        });

    }

    /**
     * 违章记录请求成功
     */
    private void onRequestSucceed(PageDto<BreakRuleEntity> data) {
        // A null page and a page with no records are handled apart: null counts as a fetch
        // failure, and an empty page counts as "nothing (more) to show".
        if (data != null) {
            // Set before the empty check; on a first load onSucceedEmpty switches straight to the
            // fail state.
            mViewTipModule.showSuccessState();
            if (data.records.isEmpty()){         //数据集合为空
                onSucceedEmpty();
            }else {                      //数据集合为有数据
                if (isStartData) {
                    // A first load or retry jumps back to the top before its records replace the
                    // old ones.
                    mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    mHomeItemAdapter.setDataBreakRuleEntity(data.records);
                } else {
                    mHomeItemAdapter.addDataBreakRuleEntity(data.records);
                }
                onViewRefreshComplete();
                // Stored after the adapter is updated. If a page returns value X, the next pull-up
                // sends X.
                dyParams = data.dyParams;
            }
        }else {             //数据为null
            onSucceedNull();
        }
    }

    /**
     * 违章记录请求成功--数据为null
     */
    private void onSucceedNull() {
        // On a first load a null page shows the fail state with "1001". On a pull the list stays
        // visible and a "data fetch failed" toast appears instead.
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        }else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
            ToastUtils.show(mActivity, "数据获取失败");
        }
    }

    /**
     * 违章记录请求成功--数据集合为空
     */
    private void onSucceedEmpty() {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        }else {
            // When a pull returns no records, the spinner stops and a "no more data" toast shows.
            // dyParams stays the same, so the next pull sends the same request.
            onViewRefreshComplete();
            ToastUtils.show(mActivity, "无更多数据");
        }
    }

    /**
     * 违章记录请求失败
     */
    private void onRequestError(String message) {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        }else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }

        // The server's message is shown as a toast on both paths.
        ToastUtils.showFailure(mActivity, message);
    }

    private void onRequestFailed() {
        if (isStartData) {
            // Failures without a server response use "1002", while server-side problems use
            // "1001". A generic error toast follows in both cases.
            mViewTipModule.showFailState("1002");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }

        ToastUtils.showError(mActivity);
    }


    /**
     * 上拉刷新停止
     */
    private void onViewRefreshComplete() {
        // Acts only while a pull is in progress, so it can be called from first-load paths too.
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

}
