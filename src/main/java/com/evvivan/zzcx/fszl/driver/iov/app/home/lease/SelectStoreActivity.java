/*
 * Lists stores for the lease flow, grouped into a left menu of regions with an optional nearby
 * group first, and returns the chosen open store to the caller as the activity result. Each fetch,
 * on start and after search typing, replaces the group map and the menu, then loadData shows the
 * first group. Menu clicks switch groups locally without a new request. Store clicks either return
 * the store, show a toast that it is closed, or open its detail page.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cc680.http.model.ListDto;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.MenuAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.MenuStoreAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.MenuEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.op.SpacesItemDecoration;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.NetInfoEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.LeaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店选择界面
 */
public class SelectStoreActivity extends BaseActivity {

    @InjectView(R.id.header_layout)
    CommonHeaderView headerLayout;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.rv_menu)
    RecyclerView rvMenu;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;

    private Map<String, List<NetInfoEntity>> mSrcData;
    private List<MenuEntity> mAreaEntityList;
    private MenuAdapter mAreaAdapter;
    private MenuEntity mPreSelected;

    private List<NetInfoEntity> mStoreEntityList;
    private MenuStoreAdapter mStoreAdapter;

    /**
     * Value of the intent extra "DATA", passed unchanged to every store query.
     */
    private String preTaskTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        preTaskTime = getIntent().getStringExtra("DATA");
        bindHeaderView();
        mSrcData = new HashMap<>();
        mAreaEntityList = new ArrayList<>();
        mAreaAdapter = new MenuAdapter();
        mAreaAdapter.setData(mAreaEntityList);
        mAreaAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            // 地区
            @Override
            public void onItemClick(View itemView, Object itemBean, int position, int flag) {
                // Switching regions only rebinds from the current map; no new request is made.
                if (itemBean instanceof MenuEntity && itemBean != mPreSelected) {
                    loadData(position);
                }
            }
        });
        ViewUtils.setLayoutManagerV(this, rvMenu);
        rvMenu.setAdapter(mAreaAdapter);

        mStoreEntityList = new ArrayList<>();
        mStoreAdapter = new MenuStoreAdapter();
        mStoreAdapter.setData(mStoreEntityList);
        mStoreAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            // 门店
            @Override
            public void onItemClick(View itemView, Object itemBean, int position, int flag) {
                if (itemBean != null && itemBean instanceof NetInfoEntity) {
                    // Flag -1 picks the store itself: an open store goes back as RESULT_OK with
                    // the store in the intent, and the screen closes. Any other flag opens the
                    // store detail page instead.
                    if (flag == -1) {
                        NetInfoEntity netInfoEntity = (NetInfoEntity) itemBean;
                        if (netInfoEntity.isInBusiness()) {
                            Intent intent = IntentExtra.putExtra(netInfoEntity);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.show(SelectStoreActivity.this, "该门店当前暂停营业");
                        }
                    } else {
                        // 门店详情
                        ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.STORE_DETAIL, itemBean);
                    }
                }
            }
        });
        ViewUtils.setLayoutManagerV(this, rvList);
        rvList.setAdapter(mStoreAdapter);

        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, ViewUtils.dip2px(this, 10.0F), 1);
        spacesItemDecoration.setFirstRowEnable(false);
        rvList.addItemDecoration(spacesItemDecoration);


        mLeaseTask = new LeaseTask();

        getStoreList();

        // Every text change posts this runnable 500 ms ahead, and a run fetches only if at least
        // 500 ms have passed since the last run that fetched; preQueryTime starts at 0, so the
        // first run always fetches. Example: keys at 0, 100 and 200 ms give runs at 500, 600 and
        // 700, and only the run at 500 fetches. With exact delays, a run is skipped only when a
        // fetch started after its keystroke, and each fetch reads the current text.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - preQueryTime >= 500) {
                    preQueryTime = System.currentTimeMillis();
                    getStoreList();
                }
            }
        };

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                postDelayed(runnable, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private LeaseTask mLeaseTask;
    private long preQueryTime = 0;

    private void getStoreList() {
        startLoadding();
        // Sends the current search text along with preTaskTime; the loading indicator started here
        // is hidden in onFinal.
        mLeaseTask.getNetInfos("1140821101834911745", preTaskTime, etSearch.getText().toString(), new MyAppServerCallBack<ListDto<NetInfoEntity>>() {
            @Override
            public void onSucceed(ListDto<NetInfoEntity> dto) {
                initData(dto.getData());
            }

            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            public void onFinal() {
                finishLoadding();
            }
        });
    }

    private void initData(List<NetInfoEntity> data) {
        mSrcData.clear();
        mAreaEntityList.clear();
        if (data != null) {
            // Distances are filled only when a global location is known; the stores' own ordering
            // then sorts the received list in place.
            if (Configs.globalLocation != null) {
                for (NetInfoEntity netInfoEntity : data) {
                    netInfoEntity.setDistance(AMapUtils.calculateLineDistance(Configs.globalLocation, netInfoEntity.getLatLng()));
                }
            }
            Collections.sort(data);
            // With a location and at least one store, a nearby group comes first in the menu,
            // holding the first ten sorted stores. Example: 25 stores give a nearby group of
            // stores 0 to 9.
            if (Configs.globalLocation != null && data.size() > 0) {
                mAreaEntityList.add(new MenuEntity("附近门店"));
                List<NetInfoEntity> netInfoEntityList = new ArrayList<>();
                mSrcData.put("附近门店", netInfoEntityList);
                for (int i = 0; i < data.size() && i < 10; i++) {
                    netInfoEntityList.add(data.get(i));
                }
            }
            // Region groups follow the order in which regions first appear in the sorted list and
            // are not sorted themselves. A store with an empty region is in no region group and
            // shows only if it is among the nearby ten.
            for (NetInfoEntity netInfoEntity : data) {
                if (!TextUtils.isEmpty(netInfoEntity.getNetRegion())) {
                    List<NetInfoEntity> netInfoEntityList = mSrcData.get(netInfoEntity.getNetRegion());
                    if (netInfoEntityList == null) {
                        mAreaEntityList.add(new MenuEntity(netInfoEntity.getNetRegion()));
                        netInfoEntityList = new ArrayList<>();
                        mSrcData.put(netInfoEntity.getNetRegion(), netInfoEntityList);
                    }
                    netInfoEntityList.add(netInfoEntity);
                }
            }
        }
        mAreaAdapter.setData(mAreaEntityList);
        // Every fetch, including each search, resets the selection to the first menu entry.
        loadData(0);
    }

    /**
     * Groups are looked up by the entry's title, the key initData used for both the nearby group
     * and the region groups. An index past the end, as when there are no stores, shows a new empty
     * list and leaves mPreSelected unchanged.
     */
    private void loadData(int index) {
        if (mAreaEntityList.size() > index) {
            if (mPreSelected != null) {
                mPreSelected.setSelected(false);
            }
            mPreSelected = mAreaEntityList.get(index);
            mPreSelected.setSelected(true);
            mStoreEntityList = mSrcData.get(mPreSelected.getTitle());

        } else {
            mStoreEntityList = new ArrayList<>();
        }

        mStoreAdapter.setData(mStoreEntityList);

        mAreaAdapter.notifyDataSetChanged();
        mStoreAdapter.notifyDataSetChanged();
    }

}
