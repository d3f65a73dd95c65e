/*
 * Driver home screen with a four-column grid of function tiles, each of which opens a web page.
 * initData needs mRvList, which initView looks up. It then fills the grid twice: first right away
 * without the salary tile, and again when queryOpenbyCity answers with whether that feature is
 * open. In onItemClickListener, each tile's numeric type picks a WebViewUrl, and the user and
 * location JSON is appended as the info query value.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Result;
import com.evvivan.zzcx.fszl.driver.iov.app.main.adapter.HomeFuncAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.HomeFuncItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.UrlParmas;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.OnResponseCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;
import java.util.List;

public class DriverHomeActivity extends BaseActivity implements BaseAdapter.OnItemClickListener<HomeFuncItem> {

    private RecyclerView mRvList;
    private HomeFuncAdapter mFuncAdapter;
    private UserEntity mUserEntity;
    private Gson mGson = new Gson();

    @Override
    public void initData() {
        mFuncAdapter = new HomeFuncAdapter();
        mRvList.setAdapter(mFuncAdapter);
        // Lays the tiles out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRvList.setLayoutManager(manager);
        mFuncAdapter.setOnItemClickListener(this);
        // Draws the grid immediately with isOpen false, so the screen is not empty while the city
        // query is in flight.
        loadData(false);
        // Only a successful response rebuilds the grid; onFinish does nothing, so without a
        // success the salary tile stays hidden.
        CarWebService.getInstance().queryOpenbyCity(new OnResponseCallBack<Result>() {
            @Override
            public void onSucceed(Result res) {
                loadData(res.isOpen());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The fourth HomeFuncItem argument is the type that onItemClickListener's switch reads back.
     * Drivers get types 2, 3, 4, 5, 6, 0 and 8, plus 7 when isOpen, which makes 8 tiles when open
     * and 7 otherwise. Other users get types 1 and 0.
     */
    private void loadData(boolean isOpen) {
        List<HomeFuncItem> items = new ArrayList<>();
        if (AppHelper.getInstance().isDriver()) {
            items.add(new HomeFuncItem(R.mipmap.about_rz, "我的认证", "", 2));
            items.add(new HomeFuncItem(R.mipmap.about_qb, getString(R.string.driver_func_qianbao), "", 3));
            items.add(new HomeFuncItem(R.mipmap.about_apply, getString(R.string.driver_func_shenqing), "", 4));
            items.add(new HomeFuncItem(R.mipmap.about_bind_list, getString(R.string.driver_func_bangche_jilu), "", 5));
            items.add(new HomeFuncItem(R.mipmap.about_my_car, getString(R.string.driver_func_my_car), "", 6));
            items.add(new HomeFuncItem(R.mipmap.about_fc, "司机风采", "", 0));
        if (isOpen) {
            items.add(new HomeFuncItem(R.mipmap.about_yq, getString(R.string.driver_func_my_xinchou), "", 7));
        }
            items.add(new HomeFuncItem(R.mipmap.about_fp, getString(R.string.driver_func_gaojing), "", 8));
        } else {
            items.add(new HomeFuncItem(R.mipmap.index_zm, "司机认证", "", 1));
            items.add(new HomeFuncItem(R.mipmap.about_rz, "司机风采", "", 0));
        }
        // Replaces the whole list, so the second call drops the first call's tiles instead of
        // adding to them.
        mFuncAdapter.setItems(items);
        mFuncAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        setLeftTitle();

        mRvList = findViewById(R.id.rl_list);



    }

    /**
     * Turns the header's left title into a back control that finishes this activity, and sets its
     * text to blank spaces.
     */
    public final void setLeftTitle() {
        TextView leftTv = (TextView) findViewById(R.id.header_left_title);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewUtils.visible(leftTv);
        leftTv.setText("    ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_home;
    }

    @Override
    public void onItemClickListener(View itemView, HomeFuncItem item, int position) {
        LogUtils.d(TAG, "onItemClickListener " + item.getTitle());
        LogUtils.log(item.getTitle());
        // Fetched fresh on each tap, so the latest login user's fields go into the parameters.
        mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();
        //拼接请求参数
        UrlParmas parmas = new UrlParmas();
        parmas.setIsDriver(AppHelper.getInstance().isDriver() ? "Y" : "N");
        parmas.setUserMobile(mUserEntity.userMobile);
        parmas.setUserNickName(mUserEntity.userNickName);
        parmas.setRealName(mUserEntity.realName);
        parmas.setUserId(mUserEntity.userId);
        parmas.setNowAddress(LocationManager.getInstance(this).getAddress());
        parmas.setNowCity(LocationManager.getInstance(this).getCity());
        parmas.setNowCityCode(LocationManager.getInstance(this).getCityCode());
        parmas.setNowLat(LocationManager.getInstance(this).getLat());
        parmas.setNowLng(LocationManager.getInstance(this).getLng());

        // For example, a base URL U becomes U?info=<escaped JSON>, and the same suffix is used for
        // every tile.
        String parmas2 = "?info=" + UrlUtils.escapeQueryValue(mGson.toJson(parmas));

        switch (item.getType()) {
            case 0:
                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.MY_FengCai + parmas2);
                break;
            // Type 1 opens registration only for a logged-in user; otherwise it starts code login
            // and returns without opening a page.
            case 1:
                if (!AppHelper.getInstance().existLoginUser()) {
                    ActivityNav.user().startLoginByCode(this, null);
                    return;
                }
                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.DRIVER_ZHUCE + parmas2);
                break;
            case 2:
                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.MY_RenZheng + parmas2);
                break;
            case 3:
                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.MY_QIANBAO + parmas2);
                break;
            case 4:
                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.MY_SHENQING + parmas2);
                break;
            case 5:
                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.BANG_CHE_JILU + parmas2);
                break;
            case 6:
                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.MY_CAR + parmas2);
                break;
            // Reached only when the city query reported the feature open, because only then does
            // loadData build a type 7 tile.
            case 7:

                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.MY_XINCHOU + parmas2);
                break;
            case 8:

                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.MY_GAOJING + parmas2);
                break;
            case 9:

                ActivityNav.common().startCommonWebView(DriverHomeActivity.this, WebViewUrl.reserved_List + parmas2);
                break;
            // Unknown types do nothing.
            default:
                break;
        }
    }
}
