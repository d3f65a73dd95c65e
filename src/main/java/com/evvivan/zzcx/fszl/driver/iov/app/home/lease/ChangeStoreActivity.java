/*
 * Lets the user move a lease to another rental outlet and then confirm the order. initView reads a
 * LeaseEntity and a model name from the intent and starts two requests: one fills the outlet list,
 * the other fills the model header. Tapping an outlet rewrites the lease's pick-up outlet (and the
 * return outlet in one case), requests daily bills, and shows them in BillDialog. Choosing a bill
 * confirms the order and opens the order page in a web view. mLeaseEntity is the shared state,
 * changed by onChangeStore and read by every later request. startLoadding is paired with
 * finishLoadding in each callback's onFinal.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cc680.http.model.Dto;
import com.cc680.http.model.ListDto;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.StoreAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.LeaseEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.op.SpacesItemDecoration;
import com.evvivan.zzcx.fszl.driver.iov.app.op.Spannable;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BillDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.ConfirmOrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.NetInfoEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.VehicleInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.LeaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.entity.BillEntity;

import java.util.List;

/**
 * 更换网点
 */
public class ChangeStoreActivity extends BaseCompatActivity {
    @InjectView(R.id.header_layout)
    CommonHeaderView headerLayout;
    @InjectView(R.id.img_model)
    ImageView imgModel;
    @InjectView(R.id.tv_model)
    TextView tvModel;
    @InjectView(R.id.tv_params)
    TextView tvParams;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;
    @InjectView(R.id.fl_params)
    FrameLayout flParams;

    @InjectView(R.id.tv_price)
    TextView tvPrice;

    private StoreAdapter mStoreAdapter;
    /**
     * Lease being edited, read from the intent in initView. onChangeStore changes it before it is
     * sent for pricing and order confirmation.
     */
    private LeaseEntity mLeaseEntity;
    private LeaseTask mLeaseTask;
    /**
     * Model name from the intent. It is sent with every request and used as the bill dialog's
     * title.
     */
    private String mVehicleTypeName;
    /**
     * Created on the first pricing result and reused afterwards, so its item listener is attached
     * only once.
     */
    private BillDialog mBillDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_store);
        // Must follow setContentView, because the views are looked up in the inflated layout and
        // initView uses them right away.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        bindHeaderView();
        // Read before getStoreList runs, because that request sends the lease along.
        mLeaseEntity = IntentExtra.getParcelableExtra(getIntent(), LeaseEntity.class);
        mVehicleTypeName = IntentExtra.getModelName(getIntent());
        mStoreAdapter = new StoreAdapter();
        mStoreAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position, int type) {

                // Only StoreEntity items change the outlet; any other tapped object is ignored.
                if (obj != null && obj instanceof StoreEntity) {
                    onChangeStore((StoreEntity) obj);
                }
            }
        });
        ViewUtils.setLayoutManagerV(this,rvList);
        rvList.setAdapter(mStoreAdapter);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0,ViewUtils.dip2px(this,1),1);
        spacesItemDecoration.setFirstRowEnable(false);
        rvList.addItemDecoration(spacesItemDecoration);
        mLeaseTask = new LeaseTask();

        // The two requests run independently. Only the outlet list shows the loading state; the
        // model info loads silently.
        getStoreList();
        getModelParmas();
    }

    /**
     * 网点列表
     */
    private void getStoreList() {
        startLoadding();
        mLeaseTask.getStoreList("1140821101834911745", "2", "long_short_rent", mVehicleTypeName,mLeaseEntity, new MyAppServerCallBack<ListDto<StoreEntity>>(){

            @Override
            public void onSucceed(ListDto<StoreEntity> listDto) {
                // initData also accepts an empty list: it shows a toast and still clears the
                // adapter.
                initData(listDto.getData());
            }

            // Failures show nothing here; errors use the default handling. onFinal still ends the
            // loading state.
            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void onError(int code, String message) {
                // Keeps the default error handling of MyAppServerCallBack.
                super.onError(code, message);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                finishLoadding();
            }
        });
    }

    /**
     * 获取车型参数
     */
    private void getModelParmas() {
        // Uses the same fixed arguments as the outlet list, minus the lease. flParams is made
        // visible only after this succeeds with data.
        mLeaseTask.getVehicleModelInfo("1140821101834911745", "2", mVehicleTypeName, new MyAppServerCallBack<Dto<VehicleInfo>>() {
            @Override
            public void onSucceed(Dto<VehicleInfo> dtoInfo) {
                loadModelData(dtoInfo.getData());
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * 加载车型信息
     */
    private void loadModelData(VehicleInfo vehicleInfo) {
        // A null result leaves the header views as they were.
        if (vehicleInfo != null) {
            ViewUtils.visible(flParams);
            tvModel.setText(vehicleInfo.getVehicleTypeName());
            tvParams.setText(vehicleInfo.getDescription());
            String price = vehicleInfo.getDailyPriceStr();
            if(!TextUtils.isEmpty(price)){
                // Worked example: price "199" gives temp "199/日均价" (7 chars). Range 0..3 is
                // colored orange and range 3..7 gray, so only the amount stands out.
                String temp = String.format("%s/日均价",price);
                SpannableString priceText =  new Spannable(temp)
                        .setPosition(0,price.length())
                        .setForegroundColor(getResources().getColor(R.color.orange_ff7700))
                        .setPosition(price.length(),temp.length())
                        .setForegroundColor(getResources().getColor(R.color.gray_88))
                        .build();
                tvPrice.setText(priceText);
            }else{
                // Without a price string, the price view is hidden instead of showing the bare
                // suffix.
                ViewUtils.invisible(tvPrice);
            }
            // With no icon URL, imgModel keeps whatever the layout shows by default.
            if (!TextUtils.isEmpty(vehicleInfo.getCarIcon())){
                ImageLoaderHelper.displayAvatar(vehicleInfo.getCarIcon(),imgModel);
            }
        }
    }

    /**
     * 加载数据
     */
    private void initData(List<StoreEntity> storeList) {
        // The toast shows on an empty result, but the list is still handed to the adapter, so any
        // earlier rows are replaced.
        if (Xutils.isEmpty(storeList)) {
            ToastUtils.show(this, "暂无此车型可租");
        }
        mStoreAdapter.setData(storeList);
        mStoreAdapter.notifyDataSetChanged();
    }

    /**
     * 用户选择网点
     */
    private void onChangeStore(StoreEntity storeEntity) {
        if (storeEntity != null) {
            // Copies the chosen outlet into the lease's outlet type; the longitude comes from
            // getLnt.
            NetInfoEntity netInfoEntity = new NetInfoEntity();
            netInfoEntity.setNetId(storeEntity.getCurrentNetId());
            netInfoEntity.setNetAddress(storeEntity.getNetAddress());
            netInfoEntity.setNetName(storeEntity.getNetName());
            netInfoEntity.setLat(storeEntity.getLat());
            netInfoEntity.setLng(storeEntity.getLnt());
            netInfoEntity.setNetName(storeEntity.getNetName());

            // The return outlet follows the new pick-up outlet only if neither leg is "door" and
            // pick-up and return were the same outlet. Example: both at A, user picks B, so both
            // become B; with return at C it stays C. This branch needs both outlet entities to be
            // non-null.
            if (!"door".equals(mLeaseEntity.getTakeLeaseType())
                    && !"door".equals(mLeaseEntity.getReturnLeaseType())
                    && mLeaseEntity.getTakeStoreEntity().getNetId().equals(mLeaseEntity.getReturnStoreEntity().getNetId())){
                mLeaseEntity.setReturnStoreEntity(netInfoEntity);
            }
            // Pick-up is forced to "take_self", even if it was "door" before.
            mLeaseEntity.setTakeLeaseType("take_self");
            mLeaseEntity.setTakeStoreEntity(netInfoEntity);
            // Prices again, because the outlet change may alter the bill.
            dailyCarPrice();

        }
    }

    /**
     * 计费
     */
    private void dailyCarPrice() {
        startLoadding();
        // Sends the lease's start and end; the returned bill list goes straight into the bill
        // dialog.
        mLeaseTask.dailyCarPrice("1140821101834911745", mVehicleTypeName,
                mLeaseEntity.getStart(),
                mLeaseEntity.getEnd(), new MyAppServerCallBack<ListDto<BillEntity>>(){

                    @Override
                    public void onSucceed(ListDto<BillEntity> listDto) {
                        onSelectModel(listDto.getData());
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                    @Override
                    public void onFinal() {
                        super.onFinal();
                        finishLoadding();
                    }
                });
    }

    /**
     * 选择车型
     */
    private void onSelectModel(List<BillEntity> billEntities) {
        // The dialog and its listener are built once; later calls only refresh its title and data.
        if (mBillDialog == null) {
            mBillDialog = new BillDialog(this);
            mBillDialog.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object obj, int position, int type) {
                    if (obj != null && obj instanceof BillEntity) {
                        final BillEntity billEntity = (BillEntity) obj;
                        // Upgrade bills first need the user's answer in a two-button dialog; other
                        // bills submit immediately.
                        if (billEntity.isUpgrade()) {
                            DialogUtils.showTwoBtn(mActivity, getString(R.string.lovely_tip), "您确定要升级吗", "取消", "确定", true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            onSubmit(billEntity);
                                            break;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                        } else {
                            onSubmit(billEntity);
                        }
                    }
                }
            });
        }
        // Title and data are set on every call, so a reused dialog shows the latest bills.
        mBillDialog.setTitle(mVehicleTypeName);
        mBillDialog.setData(billEntities);
        mBillDialog.show();
        mBillDialog.setCancelable(true);
    }

    /**
     * 提交
     */
    private void onSubmit(BillEntity billEntity) {
        // Closes the bill dialog before the confirm request, so it does not stay over the loading
        // state.
        if (mBillDialog != null) {
            mBillDialog.dismiss();
        }
        if (billEntity != null) {
            startLoadding();
            mLeaseTask.confirmOrder(mLeaseEntity, mVehicleTypeName, billEntity, new MyAppServerCallBack<Dto<ConfirmOrderEntity>>() {
                @Override
                public void onSucceed(Dto<ConfirmOrderEntity> confirmOrderEntityDto) {
                    //进入订单界面
                    if(confirmOrderEntityDto.getData() != null){
                        // Business id and name are overwritten on the returned entity before it is
                        // passed to the web view. A null payload is still passed through.
                        confirmOrderEntityDto.getData().setBusinessId("2");
                        confirmOrderEntityDto.getData().setBusinessName("示例短长租业务");
                    }
                    // Opens the order confirmation page with the server's entity; this activity
                    // stays open.
                    ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.LEASE_ORDER_CONFIRM, confirmOrderEntityDto.getData());
                }

                @Override
                public void onFailed(Throwable throwable) {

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
        // Dismisses a still-showing bill dialog, so its window does not outlive the activity.
        if (mBillDialog != null) {
            mBillDialog.dismiss();
        }
    }
}
