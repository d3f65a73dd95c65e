/*
 * Shows the car models open for a lease, grouped by car purpose: the left menu lists purposes and
 * the right list shows the models of the selected one. Each fetch refills a purpose-to-models map
 * and the menu, then loadData binds the entry at mSelectIndex; choosing a purpose refetches
 * instead of switching locally. Choosing a model with cars left requests its daily prices and
 * opens a bill dialog with a default bill checked. Checking a bill confirms the order and opens
 * the confirmation web page.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cc680.http.model.Dto;
import com.cc680.http.model.ListDto;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.MenuAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.MenuModelAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.LeaseEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.MenuEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.op.SpacesItemDecoration;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavLease;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BillDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.ConfirmOrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.LeaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.entity.BillEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型选择界面
 */
public class SelectModelActivity extends BaseCompatActivity {

    @InjectView(R.id.header_layout)
    CommonHeaderView headerLayout;
    @InjectView(R.id.rv_menu)
    RecyclerView rvMenu;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Maps a purpose code to its models; loadData hands these same lists to the model adapter, and
     * initData rebuilds them on every fetch.
     */
    private Map<String, List<StoreCarEntity>> mSrcData;
    private List<MenuEntity> mMenuEntityList;
    private MenuAdapter mAreaAdapter;
    /**
     * Entry currently marked selected; loadData unmarks it before marking the next, and menu
     * clicks on it are ignored.
     */
    private MenuEntity mPreSelected;

    private List<StoreCarEntity> mModelEntityList;
    private MenuModelAdapter mModelAdapter;

    private LeaseEntity mLeaseEntity;
    /**
     * Store id from the intent; it decides whether a fully booked model only shows a toast or
     * opens the store change screen.
     */
    private String mNetId;
    /**
     * Position in the sorted menu, kept across refetches so a reload reselects the same position;
     * 0 shows the first purpose on start.
     */
    private int mSelectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_model);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        bindHeaderView();
        mSrcData = new HashMap<>();

        // The lease entity must be present: dailyCarPrice reads its dates and onSelectModel reads
        // its day length.
        mLeaseEntity = IntentExtra.getParcelableExtra(getIntent(), LeaseEntity.class);
        mNetId = IntentExtra.getNetId(getIntent());

        mMenuEntityList = new ArrayList<>();
        mAreaAdapter = new MenuAdapter();
        mAreaAdapter.setData(mMenuEntityList);
        mAreaAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object itemBean, int position, int flag) {
                // A new purpose only records its position and refetches everything; the right list
                // changes once initData runs on the response.
                if (itemBean instanceof MenuEntity && itemBean != mPreSelected) {
                    mSelectIndex = position;
                    getStoreList();
                }
            }
        });
        ViewUtils.setLayoutManagerV(this, rvMenu);
        rvMenu.setAdapter(mAreaAdapter);

        mModelEntityList = new ArrayList<>();
        mModelAdapter = new MenuModelAdapter();
        mModelAdapter.setData(mModelEntityList);
        mModelAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            // 车型
            @Override
            public void onItemClick(View itemView, Object itemBean, int position, int flag) {
                // Only clicks with flag -1 act. A model with cars left always goes to the price
                // request; a fully booked one shows a toast when there is no store id, and opens
                // the store change screen with its car code when there is one.
                if (flag == -1 && itemBean != null && itemBean instanceof StoreCarEntity) {
                    StoreCarEntity storeCarEntity = (StoreCarEntity) itemBean;
                    if (TextUtils.isEmpty(mNetId)) {
                        if (storeCarEntity.getCarCount() > 0) {
                            dailyCarPrice(storeCarEntity);
                        } else {
                            ToastUtils.show(SelectModelActivity.this, "该车型已租满");
                        }
                    } else {
                        if (storeCarEntity.getCarCount() > 0) {
                            dailyCarPrice(storeCarEntity);
                        } else {
                            ActivityNavLease.getInstance().startChangeStore(SelectModelActivity.this, storeCarEntity.getCarCode(), mLeaseEntity);
                        }
                    }
                }
            }
        });

        if (TextUtils.isEmpty(mNetId)) { // 先取车 再选门店
            mModelAdapter.setFlagEnable(false);
        }

        ViewUtils.setLayoutManagerV(this, rvList);
        rvList.setAdapter(mModelAdapter);

        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, ViewUtils.dip2px(this, 10.0F), 1);
        spacesItemDecoration.setFirstRowEnable(false);
        rvList.addItemDecoration(spacesItemDecoration);

        // Created before the first getStoreList call, since that fetch uses it and the field has
        // no initializer.
        mLeaseTask = new LeaseTask();

        getStoreList();

    }

    private LeaseTask mLeaseTask;

    private void getStoreList() {
        // The loading indicator shown here is hidden in onFinal; success passes the list, possibly
        // null, to initData.
        startLoadding();
        mLeaseTask.getStoreCarType(mNetId, "2", "long_short_rent", null, mLeaseEntity, new MyAppServerCallBack<ListDto<StoreCarEntity>>() {
            @Override
            public void onSucceed(ListDto<StoreCarEntity> dto) {
                initData(dto.getData());
            }

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onFinal() {
                super.onFinal();
                finishLoadding();
            }
        });
    }


    /**
     * Rebuilds the menu and the grouping from scratch on every fetch. Fully booked models stay in
     * the list, so that a click can lead to the store change screen. The first car of a purpose creates that purpose's menu entry, so each purpose
     * appears once. The menu is sorted after grouping, so mSelectIndex refers to the sorted order.
     * Null data leaves both empty.
     */
    private void initData(List<StoreCarEntity> data) {
        mMenuEntityList.clear();
        mSrcData.clear();
        if (data != null) {
            for (StoreCarEntity storeCarEntity : data) {
                if (storeCarEntity != null) {
                    // Example: cars with purposes A, B, A give A holding the first and third car
                    // and B holding the second, with menu entries A then B before sorting.
                    List<StoreCarEntity> storeCarEntityList = mSrcData.get(storeCarEntity.getCarTypePurpose());
                    if (storeCarEntityList == null) {
                        storeCarEntityList = new ArrayList<>();
                        mSrcData.put(storeCarEntity.getCarTypePurpose(), storeCarEntityList);
                        mMenuEntityList.add(new MenuEntity(storeCarEntity.getCarTypePurposeStr(), storeCarEntity.getCarTypePurpose()));
                    }
                    storeCarEntityList.add(storeCarEntity);
                }
            }
            Collections.sort(mMenuEntityList);
        }
        loadData(mSelectIndex);
    }

    /**
     * Marks the entry at index, unmarks the previous one and shows that purpose's list, found by
     * the entry's tag. If index is past the end, for example mSelectIndex 2 after a refetch
     * returned two purposes, the right list becomes a new empty list and mPreSelected is left as
     * it was.
     */
    private void loadData(int index) {
        if (mMenuEntityList.size() > index) {
            if (mPreSelected != null) {
                mPreSelected.setSelected(false);
            }
            mPreSelected = mMenuEntityList.get(index);
            mPreSelected.setSelected(true);
            mModelEntityList = mSrcData.get(mPreSelected.getTag());

        } else {
            mModelEntityList = new ArrayList<>();
        }

        mAreaAdapter.setData(mMenuEntityList);
        mModelAdapter.setData(mModelEntityList);

        mAreaAdapter.notifyDataSetChanged();
        mModelAdapter.notifyDataSetChanged();
    }

    private StoreCarEntity mStoreCarEntity;

    private void dailyCarPrice(StoreCarEntity storeCarEntity) {
        startLoadding();
        // Stored first, because onSelectModel and the dialog listener, which run after the
        // response, need the chosen model.
        mStoreCarEntity = storeCarEntity;
        String userId = "1140821101834911745";             //用户Id
        mLeaseTask.dailyCarPrice(userId, storeCarEntity.getCarCode(), mLeaseEntity.getStart(), mLeaseEntity.getEnd(), new MyAppServerCallBack<ListDto<BillEntity>>() {
            @Override
            public void onSucceed(ListDto<BillEntity> dto) {
                onSelectModel(dto.getData());
            }

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onFinal() {
                super.onFinal();
                finishLoadding();
            }
        });
    }

    private BillDialog mBillDialog;

    private void onSelectModel(List<BillEntity> data) {
        // Chooses the bill to pre-check: the first bill whose node number equals the lease's day
        // length wins at once, otherwise the last non-upgrade bill seen is used. Example with day
        // length 3: bills 1, 7 (upgrade), 3 give 3; bills 1, 7, 30 (upgrade) give 7.
        if (!Xutils.isEmpty(data)) {
            BillEntity billEntity = null;
            for (BillEntity bill : data) {
                if (bill.getNodeNum() == mLeaseEntity.getDayLength()) {
                    billEntity = bill;
                    break;
                }else if(!bill.isUpgrade()){
                    billEntity = bill;
                }
            }
            if (billEntity != null) {
                billEntity.setChecked(true);
            }
        }

        // Built once and reused; the listener reads mStoreCarEntity when a bill is checked, so the
        // most recently chosen model is the one submitted.
        if (mBillDialog == null) {
            mBillDialog = new BillDialog(this);
            mBillDialog.setOnCheckedListener(new BillDialog.onCheckedListener() {
                @Override
                public void onChecked(BillEntity checked) {
                    onSubmit(mStoreCarEntity, checked);
                }
            });
        }

        mBillDialog.setTitle(mStoreCarEntity.getCarCode());
        mBillDialog.setData(data);
        mBillDialog.show();
        mBillDialog.setCancelable(true);
    }

    private void onSubmit(StoreCarEntity storeCarEntity, BillEntity bill) {
        // The dialog closes before the null checks, so a missing car or bill just closes it.
        if (mBillDialog != null) {
            mBillDialog.dismiss();
        }
        if (storeCarEntity != null && bill != null) {
            startLoadding();
            // The store id, possibly empty, is written onto the chosen car; the request itself
            // gets the lease, the car code and the bill.
            storeCarEntity.setNetId(mNetId);
            mLeaseTask.confirmOrder(mLeaseEntity, storeCarEntity.getCarCode(), bill, new MyAppServerCallBack<Dto<ConfirmOrderEntity>>() {

                @Override
                public void onSucceed(Dto<ConfirmOrderEntity> dto) {
                    // Business fields are set only when confirmation data exists; the page opens
                    // with that data either way, even if it is null.
                    if (dto.getData() != null) {
                        dto.getData().setBusinessId("2");
                        dto.getData().setBusinessName("小租短长租业务");
                    }
                    ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.LEASE_ORDER_CONFIRM, dto.getData());
                }

                @Override
                public void onFailed(Throwable e) {
                    System.out.print("长短租选择价格后 报错\r\n");
                }

                @Override
                public void onFinal() {
                    super.onFinal();
                    finishLoadding();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a price result has arrived, hence the null check.
        if (mBillDialog!=null){
            mBillDialog.dismiss();
        }
    }
}
