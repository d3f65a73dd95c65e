/*
 * Shows a store page in a web view and passes the current user and location to it as one JSON
 * query value. Once the fragment's view exists, loadPage fills a UrlParmas from the logged-in user
 * and from either live location data or fixed defaults. It then serializes the object with Gson,
 * escapes it as the info parameter of the store URL, and hands that URL to a WebViewController
 * along with the page's views. The controller then loads the page, and every web callback is
 * ignored.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.UrlParmas;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.WebViewController;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.HeaderUpdateData;

public class storeFragment extends BaseFragment {

    private WebViewController mWebViewController;
    private Gson mGson = new Gson();

    @Override
    protected int layoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadPage looks up its web view and loading views on the view passed in, so it must run
        // once that view has been created.
        loadPage(view);
    }

    private void loadPage(View mView) {
        UserEntity loginUser = AppHelper.getInstance().getUserData().getLoginUser();
        UrlParmas u = new UrlParmas();
        // The driver flag is sent as the string "Y" or "N".
        u.setIsDriver( AppHelper.getInstance().isDriver() ? "Y" : "N");
        // With no logged-in user, the identity fields are left unset on the parameters object.
        if (loginUser != null) {
            u.setUserMobile(loginUser.userMobile);
            u.setUserNickName(loginUser.userNickName);
            u.setRealName(loginUser.realName);
            u.setUserId(loginUser.userId);
        }

        String s = AppHelper.getInstance().getMapAuth();
        // Live location is sent only when the map auth flag is exactly "Y". Otherwise fixed
        // default address, city, city code and coordinates are sent, so the page always gets a
        // location.
        if (!TextUtils.isEmpty(s) && s.equals("Y")) {
            u.setNowAddress(LocationManager.getInstance(getContext()).getAddress());
            u.setNowCity(LocationManager.getInstance(getContext()).getCity());
            u.setNowCityCode(LocationManager.getInstance(getContext()).getCityCode());
            u.setNowLat(LocationManager.getInstance(getContext()).getLat());
            u.setNowLng(LocationManager.getInstance(getContext()).getLng());
        } else {
            u.setNowAddress("重庆市江北区红兴路东原D7区-二期");
            u.setNowCity("重庆市");
            u.setNowCityCode("5000001");
            u.setNowLat(29.57);
            u.setNowLng(106.50);
        }


        // Serialized only after every field is set, then escaped before it is appended after
        // "?info=".
        String json = mGson.toJson(u);

        // The same web view is passed twice, once as a plain View and once cast to WebView.
        mWebViewController = new WebViewController(getActivity(),
            (ViewGroup) mView.findViewById(R.id.store_webview_layout),
            mView.findViewById(R.id.store_load_web_wv),
            (WebView) mView.findViewById(R.id.store_load_web_wv),
            mView.findViewById(R.id.store_loading_bg),
            mView.findViewById(R.id.store_loading),
            null,
            WebViewUrl.storeUrl + "?info=" + UrlUtils.escapeQueryValue(json), new WebViewController.WebViewCallback() {

            @Override
            public void onTitleUpdate(String title) {

            }

            @Override
            public void onStatsPage(String currPageName) {

            }

            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onHeaderUpdate(HeaderUpdateData data) {

            }
        });

        // Nothing is loaded until this call; the constructor above only configured the controller.
        mWebViewController.loadStartPage();
    }
}
