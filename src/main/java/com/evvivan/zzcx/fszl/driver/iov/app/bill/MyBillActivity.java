/*
 * Shows a paged list in one of two modes chosen by the intent type: a list of existing bills that
 * can be cancelled, or a list of trips from which a new bill can be started. onCreate picks the
 * mode, binds the views and issues the first request. Pulling up from the list end loads more,
 * while the tip module's retry, a successful cancel or a return from the bill screens reload from
 * the start. Both requests share dyParams as the paging cursor and isStartData to tell a first
 * load from an append, and both route their results into the same empty, null, error and failure
 * handlers. Selection changes in the adapter drive the next and delete buttons, the select-all box
 * and the count and fee summary.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.BillItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AmountUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderBillEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BillCancelTask;

public class MyBillActivity extends BaseActivity{

    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    @InjectView(R.id.all_check)
    CheckBox mAllCheckBox;
    @InjectView(R.id.check_des)
    TextView mCheckDes;
    @InjectView(R.id.next)
    Button next;
    @InjectView(R.id.delete)
    Button delete;
    @InjectView(R.id.do_dill)
    View doBill;
    @InjectView(R.id.delete_bill)
    View deleteBill;
    private ViewTipModule mViewTipModule;

    private BillItemAdapter mBillItemAdapter;

    /**
     * Mode values read from the intent in onCreate; pageType keeps the choice for the reload,
     * result and callback paths.
     */
    public static final int PAGE_TYPE_DELETE_BILL = 0;//删除发票
    public static final int PAGE_TYPE_DO_BILL = 1;//开发票 - 按行程

    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before header binding and injection, since both look up views in
        // it.
        setContentView(R.layout.activity_my_bill);
        bindHeaderView();
        ButterKnife.inject(this);
        setLeftTitle();

        mBlockDialog = new BlockDialog(mActivity);
        pageType = IntentExtra.getType(getIntent());
        // Only the delete mode sets a right header title, and each mode shows its own bottom bar;
        // any other type value leaves the bars as the layout has them.
        switch (pageType){
            case PAGE_TYPE_DELETE_BILL://我的发票
                setHeaderTitle("我的发票");
                setRightTitle("开发票");
                ViewUtils.visible(deleteBill);
                ViewUtils.gone(doBill);
                break;
            case PAGE_TYPE_DO_BILL://按行程开票
                setHeaderTitle("按行程开票");
                ViewUtils.gone(deleteBill);
                ViewUtils.visible(doBill);
                break;
        }


        mBillItemAdapter = new BillItemAdapter(mActivity);
        mBillItemAdapter.setOnItemClickListener(new BillItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                // Both action buttons follow the selection: they are disabled when no id is
                // checked and enabled as soon as one is.
                if(mBillItemAdapter.getCheckId().isEmpty()){
                    next.setEnabled(false);
                    delete.setEnabled(false);
                }else{
                    next.setEnabled(true);
                    delete.setEnabled(true);
                }
                mBillItemAdapter.setAll(false,false);
                // The select-all box mirrors whether every row is checked: with 3 rows and 3
                // checked ids it is ticked, and with 2 checked ids it is cleared.
                if(mBillItemAdapter.getCheckId().size()==mBillItemAdapter.getData().size()){
                    mAllCheckBox.setChecked(true);
                }else{
                    mAllCheckBox.setChecked(false);
                }
            }

            @Override
            public void onFeeChange(int fee) {
                mBillItemAdapter.changeCheckFee(fee);
                displayBottom();
            }
        });
        mPullToRefreshListView.setAdapter(mBillItemAdapter);
        // Only the pull from the list end is enabled, and it only appends the next page; a full
        // reload goes through getStartData.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });


        // The tip module switches between the loading, data and fail views, and its retry callback
        // reloads from the first page.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, true, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getStartData();
            }
        });

        // The first load calls the request directly rather than getStartData, relying on the field
        // defaults: isStartData is true and dyParams is empty.
        switch (pageType){
            case PAGE_TYPE_DELETE_BILL:
                getBillData();
                break;
            case PAGE_TYPE_DO_BILL:
                getTraceBillData();
                break;
        }

        // The summary starts at zero trips and a zero amount until a selection is made.
        mCheckDes.setText(Html.fromHtml("<font color='#ff4242'>0</font>个行程，共0元"));
    }

    /**
     * Rebuilds the summary from the adapter: the checked id count goes in the red span and the
     * checked fee is passed through AmountUtils.changeF2Y. For example, 2 checked ids give a red 2
     * followed by the converted total.
     */
    private void displayBottom(){
        int count = mBillItemAdapter.getCheckId().size();
        String fee = mBillItemAdapter.getCheckFee();
        mCheckDes .setText(Html.fromHtml("<font color='#ff4242'>"+count+"</font>个行程，共"+ AmountUtils.changeF2Y(fee)+"元"));
    }

    /**
     * Paging cursor returned by each successful non-empty page and sent with the next request;
     * empty means start from the first page.
     */
    private String dyParams = "";
    /**
     * True while the current request is a first-page load and false for an append. The handlers
     * use it to choose between replacing and appending data, and between the full-screen fail
     * state and a toast.
     */
    private boolean isStartData = true;

    /**
     * Resets the selection, buttons, summary and paging state before showing the loading view, so
     * the reloaded first page starts with nothing checked.
     */
    private void getStartData(){
        next.setEnabled(false);
        delete.setEnabled(false);
        mAllCheckBox.setChecked(false);
        mBillItemAdapter.clear();
        mCheckDes.setText(Html.fromHtml("<font color='#ff4242'>0</font>个行程，共0元"));
        isStartData = true;
        dyParams = "";
        mViewTipModule.showLodingState();
        switch (pageType){
            case PAGE_TYPE_DELETE_BILL:
                getBillData();
                break;
            case PAGE_TYPE_DO_BILL:
                getTraceBillData();
                break;
        }
    }

    /**
     * Keeps dyParams as it is, so the request continues from the last saved cursor.
     */
    private void getMoreData(){
        isStartData = false;
        switch (pageType){
            case PAGE_TYPE_DELETE_BILL:
                getBillData();
                break;
            case PAGE_TYPE_DO_BILL:
                getTraceBillData();
                break;
        }
    }

    private void getTraceBillData(){
        // The flag is captured when the request is sent and written back in each callback, because
        // a later getStartData or getMoreData may change the field before this response arrives.
        // The handler then sees the value that belongs to the request it answers.
        final boolean startData = isStartData;
        UserWebService.getInstance().traceBill(true, dyParams, new MyAppServerCallBack<PageDto<TraceEntity>>() {
            @Override
            public void onSucceed(PageDto<TraceEntity> data) {
                isStartData = startData;
                onRequestSuc(data);
            }

            @Override
            public void onError(int code, String message) {
                isStartData = startData;
                onRequestError(message);
            }

            @Override
            public void onFailed(Throwable t) {
                isStartData = startData;
                onRequestFailed();
            }
        });
    }

    private void getBillData(){
        final boolean startData = isStartData;
        // Same flow as getTraceBillData but with the order bill query, which also takes the fixed
        // string "time_share_rent".
        UserWebService.getInstance().queryOrderBillList(true, dyParams, new MyAppServerCallBack<PageDto<OrderBillEntity>>() {
            @Override
            public void onSucceed(PageDto<OrderBillEntity> data) {
                isStartData = startData;
                onRequestSucceed(data);
            }

            @Override
            public void onError(int code, String message) {
                isStartData = startData;
                onRequestError(message);
            }

            @Override
            public void onFailed(Throwable t) {
                isStartData = startData;
                onRequestFailed();
            }
        } , "time_share_rent");
    }

    /**
     * A non-null page always leaves the data view shown. An empty page counts as no data on a
     * first load and as the end of the list on an append. Only a non-empty page moves the cursor,
     * so after an empty append the next pull asks for the same cursor again.
     */
    private void onRequestSuc(PageDto<TraceEntity> response){
        if(response!=null){
            mViewTipModule.showSuccessState();
            if(response.records.isEmpty()){
                onSucceedEmpty();
            }else {
                if (isStartData) {
                    // A first page replaces the list, so the view is scrolled back to the top; an
                    // appended page keeps the scroll position.
                    mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    mBillItemAdapter.setTraceEntityData(response.records);
                } else {
                    mBillItemAdapter.addTraceEntityData(response.records);
                }
                onViewRefreshComplete();
                // 保存分页参数，加载更多时传回
                dyParams = response.dyParams;
            }
        }else{
            onSucceedNull();
        }
    }

    /**
     * Mirror of onRequestSuc for order bills, using setData and addData instead of the trace
     * entity methods.
     */
    private void onRequestSucceed(PageDto<OrderBillEntity> response){
        if(response!=null){
            mViewTipModule.showSuccessState();
            if(response.records.isEmpty()){
                onSucceedEmpty();
            }else {
                if (isStartData) {
                    mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    mBillItemAdapter.setData(response.records);
                } else {
                    mBillItemAdapter.addData(response.records);
                }
                onViewRefreshComplete();
                // 保存分页参数，加载更多时传回
                dyParams = response.dyParams;
            }
        }else{
            onSucceedNull();
        }
    }

    /**
     * A null page on a first load shows the fail view; on an append the current list stays visible
     * and a toast reports the failure.
     */
    private void onSucceedNull(){
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
            ToastUtils.show(mActivity, "数据获取失败");
        }
    }

    /**
     * On a first load, an empty page shows the fail view with the same code as a null page. On an
     * append it only ends the refresh and tells the user there is no more data.
     */
    private void onSucceedEmpty(){
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            ToastUtils.show(mActivity, "无更多数据");
        }
    }


    /**
     * Server errors use the same fail code as null and empty pages, while transport failures in
     * onRequestFailed use a different one; both paths also show a toast.
     */
    private void onRequestError(String message){
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showFailure(mActivity, message);
    }

    private void onRequestFailed(){
        if (isStartData) {
            mViewTipModule.showFailState("1002");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showError(mActivity);
    }

    /**
     * Ends the pull-to-refresh animation only if one is running, since first loads reach the
     * handlers without any pull.
     */
    private void onViewRefreshComplete(){
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @OnClick(R.id.header_right_title)
    void rightRightTitle(){
        // The result comes back in onActivityResult under this same request code.
        ActivityNav.user().startDoBillActivity(mActivity, ActivityRequestCode.REQUEST_CODE_BILL_APPLY);
    }

    @OnClick(R.id.delete)
    void delete(){
        // The blocking dialog stays up until one of the three callbacks dismisses it. On success
        // the list is reloaded from the first page, so the cancelled bills drop out.
        mBlockDialog.show();
        UserWebService.getInstance().billCancel(true, mBillItemAdapter.getCheckId(), new MyAppServerCallBack<BillCancelTask.ResJO>() {
            @Override
            public void onSucceed(BillCancelTask.ResJO data) {
                mBlockDialog.dismiss();
                getStartData();
            }

            @Override
            public void onError(int code, String message) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    @OnClick(R.id.all_check)
    void allCheck(){
        // The box has already toggled when the click arrives, so its new state is applied to every
        // row. The buttons and summary then follow the adapter's checked ids and fee.
        boolean isCheck = mAllCheckBox.isChecked();
        mBillItemAdapter.setAll(isCheck,true);
        if(mBillItemAdapter.getCheckId().isEmpty()){
            next.setEnabled(false);
            delete.setEnabled(false);
        }else{
            next.setEnabled(true);
            delete.setEnabled(true);
        }
        displayBottom();
    }

    @OnClick(R.id.next)
    void next(){
        // Passes the checked ids and their total fee to the bill info screen; a RESULT_OK from
        // that screen reloads the trip list.
        BillApplyEntity billApplyEntity = new BillApplyEntity();
        billApplyEntity.totalFee = mBillItemAdapter.getCheckFee();
        billApplyEntity.ids = mBillItemAdapter.getCheckId();
        ActivityNav.user().startBillInfoActivity(mActivity, billApplyEntity, ActivityRequestCode.REQUEST_CODE_BILL_INFO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the apply screen reloads the bill list in delete mode, whatever the result
        // code. A return from the bill info screen reloads the trip list only on RESULT_OK and
        // only in do-bill mode.
        switch (requestCode){
            case ActivityRequestCode.REQUEST_CODE_BILL_APPLY://从开发票回来
                if(pageType == PAGE_TYPE_DELETE_BILL) {
                    getStartData();
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_BILL_INFO://从开发票回来
                if (resultCode == RESULT_OK) {
                    if(pageType == PAGE_TYPE_DO_BILL) {
                        getStartData();
                    }
                }
                break;
        }

    }
}
