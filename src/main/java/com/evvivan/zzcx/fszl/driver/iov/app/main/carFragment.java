package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.UrlParmas;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.indexNewsTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.WebViewController;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.HeaderUpdateData;

import java.util.ArrayList;

/**
 * Hosts a single web page through WebViewController. It builds its view in onCreateView, while
 * layoutId returns 0.
 */
public class carFragment extends BaseFragment {


    private static final String ARG_PARAM = "param";
    private Gson mGson = new Gson();

    private FragmentManager fm;
    private ViewPager mViewPager;
    private WebViewController mWebViewController;

    /**
     * Only param1 is stored in the arguments; param2 is accepted but not kept.
     */
    public static carFragment newInstance(String param1, String param2) {
        carFragment fragment = new carFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page loads once each time the view is created, after inflation, so the view lookups
        // in loadPage succeed.
        loadPage(view);
    }

    private void getLoadingData() {
        UserWebService.getInstance().newsTabs(true, "重庆市", new MyAppServerCallBack<indexNewsTask.TabsModel>() {

            @Override
            public void onSucceed(indexNewsTask.TabsModel result) {
                refreshTabs(result.data);
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }


    /**
     * Precondition: a login user must exist, since its fields are read without a null check.
     * Location is appended only when the map flag is exactly "Y".
     */
    private void loadPage(View view) {

        UserEntity userEntity = AppHelper.getInstance().getUserData().getLoginUser();
        UrlParmas urlParmas = new UrlParmas();
        urlParmas.setIsDriver(AppHelper.getInstance().isDriver() ? "Y" : "N");
        urlParmas.setUserMobile(userEntity.userMobile);
        urlParmas.setUserNickName(userEntity.userNickName);
        urlParmas.setRealName(userEntity.realName);
        urlParmas.setUserId(userEntity.userId);
        String mapAuth = AppHelper.getInstance().getMapAuth();
        if (!TextUtils.isEmpty(mapAuth) && mapAuth.equals("Y")) {
            // 地址消息已经定位
            urlParmas.setNowAddress(LocationManager.getInstance(this.getContext()).getAddress());
            urlParmas.setNowCity(LocationManager.getInstance(this.getContext()).getCity());
            urlParmas.setNowCityCode(LocationManager.getInstance(this.getContext()).getCityCode());
            urlParmas.setNowLat(LocationManager.getInstance(this.getContext()).getLat());
            urlParmas.setNowLng(LocationManager.getInstance(this.getContext()).getLng());
        }
        String urlExtras = "?info=" + UrlUtils.escapeQueryValue(mGson.toJson(urlParmas));

        // The same view id is passed twice, once as a plain View and once cast to WebView. The
        // start URL carries the info JSON.
        mWebViewController = new WebViewController(getActivity(),
                (ViewGroup) view.findViewById(R.id.carIndex_webview_layout),
                view.findViewById(R.id.carIndex_load_web_wv),
                (WebView) view.findViewById(R.id.carIndex_load_web_wv),
                view.findViewById(R.id.carIndex_loading_bg),
                view.findViewById(R.id.carIndex_loading), null, (WebViewUrl.second_findCAR + urlExtras), new WebViewController.WebViewCallback() {
            // All page callbacks are no-ops, so title, header and stats events have no effect
            // here.
            @Override
            public void onStatsPage(String pageId) {

            }

            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onHeaderUpdate(HeaderUpdateData headerUpdateData) {

            }

            @Override
            public void onTitleUpdate(String title) {

            }
        });

        // Loading starts only after the controller is fully built with its start URL.
        mWebViewController.loadStartPage();

    }

    private void refreshTabs(ArrayList<String> data) {

    }


    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}
