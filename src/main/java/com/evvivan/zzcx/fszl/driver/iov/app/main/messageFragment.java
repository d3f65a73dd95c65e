/*
 * Shows a web page inside a fragment. When the view is created, a WebViewController is built over
 * the layout's container, web view and loading views, and it loads WebViewUrl.shopUrl as its start
 * page. The controller's header, title, page-start and stats callbacks are empty here. A tab-list
 * request to UserWebService is also defined; it passes the returned tab names to refreshTabs.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.indexNewsTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.WebViewController;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.HeaderUpdateData;

import java.util.ArrayList;

public class messageFragment extends BaseFragment {
    
    /**
     * The single bundle key that newInstance writes.
     */
    private static final String ARG_PARAM = "param";
    
    private WebViewController               mWebViewController;
    private ViewPager          mViewPager;
    private FragmentManager fm;
    
    public messageFragment() {
        // Required empty public constructor
    }
    
    
    public static messageFragment newInstance(String param, String param2) {
        messageFragment fragment = new messageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getArguments();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is created, a new controller is built and the start page is loaded
        // again.
        loadPage(view);
    }
    
    /****
     * 获取动态tabs
     */
    private void getLoadingData() {
        // Asks for the tabs of a fixed city name. On success the data list goes to refreshTabs,
        // and a failure is ignored.
        UserWebService.getInstance().newsTabs(true, "重庆市",new MyAppServerCallBack<indexNewsTask.TabsModel>() {
            @Override
            public void onSucceed(indexNewsTask.TabsModel tabsModel) {
                //顶部选中tab
                refreshTabs(tabsModel.data);
            }
    
            @Override
            public void onFailed(Throwable throwable) {
              
            }
        });
    }
    
    /**
     * 加载页面
     */
    private void loadPage(View view) {
        // The same view id is passed twice, once as a plain view and once cast to WebView. The
        // loading background and indicator are passed next, then null for one argument, then the
        // start URL.
        mWebViewController = new WebViewController(getActivity(), (ViewGroup) view.findViewById(R.id.msg_webview_layout), view.findViewById(R.id.msg_load_web_wv), (WebView) view.findViewById(R.id.msg_load_web_wv), view.findViewById(R.id.msg_loading_bg), view.findViewById(R.id.msg_loading), null, WebViewUrl.shopUrl, new WebViewController.WebViewCallback() {
    
            @Override
            public void onHeaderUpdate(HeaderUpdateData headerUpdateData) {
            
            }
    
            @Override
            public void onTitleUpdate(String title) {
            
            }
    
            @Override
            public void onPageStarted(String url) {
                
            }
    
            @Override
            public void onStatsPage(String statsPageUrlStr) {
            
            }
        });
        mWebViewController.loadStartPage();
    }
    
    /**
     * 顶部选则栏
     */
    private void refreshTabs(ArrayList<String> strings) {
     
    }
    
    @Override
    protected void initView() {

    }
    
    @Override
    protected int layoutId() {
        return 0;
    }
    
}
