/*
 * Shows the user's messages in a pull-to-refresh list that loads pages from the server. A request
 * either starts over (the first load, a retry from the tip view, or after mark-all-read) or
 * appends the next page when the list is pulled from its end. isStartData records which kind is
 * running, and mDyParams carries the paging value from the last response into the next message
 * request. onRequestSucceed and its helpers replace or append adapter data, or show a fail state
 * through ViewTipModule for a start load and a toast for a later page. Tapping a message marks it
 * read on the server and in the adapter.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.adapter.MessageAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.MessageIndexEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ClearBaichMsgTask;

public class MessageActivity extends BaseActivity {
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;

    /**
     * Switches between the data layout and tip states; its retry callback reloads from the start.
     */
    private ViewTipModule mViewTipModule;
    private MessageAdapter mMessageAdapter;
    /**
     * Paging value from the last response; it is null on the first request and is cleared again
     * after mark-all-read.
     */
    private String mDyParams;
    /**
     * true means the next result replaces the list, false means it is appended.
     */
    private boolean isStartData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);
        bindHeaderView();
        setLeftTitle();

        mMessageAdapter = new MessageAdapter(mActivity);
        mMessageAdapter.setOnReadListener(new MessageAdapter.OnReadListener() {
            @Override
            public void onRead(MessageIndexEntity entry, int position) {
                // The server call passes a null callback, so its result is not handled here; the
                // row is marked read locally straight away.
                UserWebService.getInstance().clearMessage(true, entry.messageId, null);
                mMessageAdapter.read(position);
            }
        });
        mPullToRefreshListView.setAdapter(mMessageAdapter);
        // Only a pull from the list end triggers a refresh, so the listener below loads the next
        // page rather than reloading the list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                isStartData = false;
                getMessage();
            }
        });
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, true, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                isStartData = true;
                getMessage();
            }
        });

        getMessage();
        setRightTitle("全部已读");
        setRightTitleColor(getResources().getColor(R.color.blue_00b2ff));
    }

    private void getMessage() {
        // The mode at request time is written back in each callback before handling, so the result
        // is treated as the kind of request that was made even if isStartData changed in the
        // meantime.
        final boolean startData = isStartData;
        UserWebService.getInstance().message(true, mDyParams,
                new MyAppServerCallBack<PageDto<MessageIndexEntity>>() {
                    @Override
                    public void onSucceed(PageDto<MessageIndexEntity> data) {
                        isStartData = startData;
                        onRequestSucceed(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        isStartData = startData;
                        onRequestError(msg);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        isStartData = startData;
                        onRequestFailed();
                    }
                });
    }


    private void onRequestSucceed(PageDto<MessageIndexEntity> data) {
        if (data != null) {
            mViewTipModule.showSuccessState();
            // An empty page goes to onSucceedEmpty; mDyParams is still updated below in that case.
            if (data.records.isEmpty()) {
                onSucceedEmpty();
            } else {
                // A start load scrolls to the top and replaces the adapter data; a paging load
                // appends to it.
                if (isStartData) {
                    mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    mMessageAdapter.setData(data.records);
                } else {
                    mMessageAdapter.addData(data.records);
                }
                onViewRefreshComplete();
            }
            // Saved even for an empty page, so the next request continues from the server's latest
            // value.
            mDyParams = data.dyParams;
        } else {
            onSucceedNull();
        }
    }

    /**
     * The same pattern holds in onSucceedNull, onSucceedEmpty, onRequestError and onRequestFailed:
     * a start load shows a fail state in place of the list, while a paging load stops the refresh
     * spinner, keeps the list and shows a toast.
     */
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

    private void onRequestError(String msg) {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showFailure(mActivity, msg);
    }

    /**
     * Network failures pass tip code "1002" where the other failure paths pass "1001".
     */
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
        // Skips a null view, and skips onRefreshComplete when no pull is running, e.g. on the
        // first load from onCreate.
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @OnClick(R.id.header_right_title)
    public void onReadAll() {
        startLoadding();
        // On success the paging value is cleared and the list reloads from the first page. A
        // network failure shows an error toast; a server error shows nothing. The loading started
        // above is ended in onFinal.
        UserWebService.getInstance().clearBaichMsg(true,0,
                new MyAppServerCallBack<ClearBaichMsgTask.ResJO>(){
                    @Override
                    public void onSucceed(ClearBaichMsgTask.ResJO data) {
                        isStartData = true;
                        mDyParams = null;
                        getMessage();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        finishLoadding();
                    }
                });
    }
}
