/*
 * Shows a vertical list of in-app activity banners and opens a web page for the one tapped.
 * initView wires the RecyclerView and adapter, pushes the title below the status bar, caches the
 * logged-in user, and then requests the banner list from UserWebService. loadTurnPic keeps only
 * the entries whose type contains "APP活动" and replaces the adapter's items with them. A tap builds
 * a UrlParmas from the current login user and from LocationManager, serializes it with Gson, and
 * appends it to the item's link.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.adapter.ActiveAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.ActiveItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.UrlParmas;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPic;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPicEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class ActiveFragment extends BaseFragment implements BaseAdapter.OnItemClickListener<ActiveItem> {
    private RecyclerView mRvList;
    private TextView mTvTitle;
    private ActiveAdapter mActiveAdapter;
    private UserEntity mUserEntity;
    /**
     * Reused on each click to turn UrlParmas into JSON.
     */
    private Gson mGson = new Gson();

    @Override
    protected int layoutId() {
        return R.layout.fragment_active;
    }

    @Override
    protected void initView() {
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mActiveAdapter = new ActiveAdapter();
        mRvList.setAdapter(mActiveAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mActiveAdapter.setOnItemClickListener(this);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
        // The top margin equals the status bar height, so the title is not drawn underneath it.
        lp.topMargin = getStatusBarHeight(getContext());
        mTvTitle.setLayoutParams(lp);

        mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();
        getTurnPic();
    }

    @Override
    public void onItemClickListener(View itemView, ActiveItem item, int position) {
        LogUtils.log(position + " " + item.getUrl());
        // The login user is read again on every click, so a login that happened after initView is
        // reflected.
        mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();
        //拼接请求参数
        UrlParmas parmas = new UrlParmas();
        // The driver flag is sent as the string "Y" or "N".
        parmas.setIsDriver(AppHelper.getInstance().isDriver() ? "Y" : "N");
        parmas.setUserMobile(mUserEntity.userMobile);
        parmas.setUserNickName(mUserEntity.userNickName);
        parmas.setRealName(mUserEntity.realName);
        parmas.setUserId(mUserEntity.userId);
        // Until a location has been cached, these getters return LocationManager's fixed defaults
        // rather than the device position.
        parmas.setNowAddress(LocationManager.getInstance(getContext()).getAddress());
        parmas.setNowCity(LocationManager.getInstance(getContext()).getCity());
        parmas.setNowCityCode(LocationManager.getInstance(getContext()).getCityCode());
        parmas.setNowLat(LocationManager.getInstance(getContext()).getLat());
        parmas.setNowLng(LocationManager.getInstance(getContext()).getLng());

        String parmas2=mGson.toJson(parmas);
        // The JSON goes under the info query parameter with %, & and # escaped; items without a
        // link URL do nothing on tap.
        if(item!=null&&item.getLinkUrl()!=null){
            ActivityNav.common().startCommonWebView(getContext(),item.getLinkUrl()+"?info="+UrlUtils.escapeQueryValue(parmas2));
        }
    }


    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimension, and in that
     * case 50 pixels is used.
     */
    private int getStatusBarHeight(Context context) {
        int result = 50;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void getTurnPic(){
        // Errors and failures are ignored, so the list keeps whatever items it already had, which
        // is none on the first load.
        UserWebService.getInstance().turnPic(true, new MyAppServerCallBack<TurnPicEntity>() {
            @Override
            public void onSucceed(TurnPicEntity res) {
                loadTurnPic(res);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    private void loadTurnPic(TurnPicEntity res) {
        // A null response or a null list leaves the adapter unchanged.
        if(res!=null&&res.dto!=null){
            List<ActiveItem> items=new ArrayList<>();

            for (TurnPic turnPic : res.dto) {
                // Entries with a null turnType are skipped, and each kept entry becomes an
                // ActiveItem built from its picture path and link.
                if(turnPic.turnType!=null&&turnPic.turnType.contains("APP活动")){
                    items.add(new ActiveItem(turnPic.picPath,turnPic.picLink));
                }
            }

            // Each successful response replaces the whole list and redraws it.
            mActiveAdapter.setItems(items);
            mActiveAdapter.notifyDataSetChanged();
        }
    }

}
