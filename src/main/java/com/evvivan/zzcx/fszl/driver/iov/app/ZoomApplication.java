/*
 * Application class that runs the app's start-up sequence and holds the process-wide instance
 * returned by getInstance. onCreate always sets up logging, crash handling, web services, helpers,
 * configuration, URL management and image loading, then calls thrSDKInit. thrSDKInit sets up the
 * remaining modules only when the stored authorization is exactly "Y". Push setup in initOtherSDK
 * also runs only in the main process, and only once the APP_PROTOCOL preference is "Y". Multidex
 * is installed in attachBaseContext so classes in secondary dex files can load before onCreate
 * runs.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.AddressLoader;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.config.AppConfigs;
import com.evvivan.zzcx.fszl.driver.iov.app.config.InitManager;
import com.evvivan.zzcx.fszl.driver.iov.app.data.TempFileProvider;
import com.evvivan.zzcx.fszl.driver.iov.app.push.jpush.TagAliasBean;
import com.evvivan.zzcx.fszl.driver.iov.app.push.jpush.TagAliasOperatorHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SpeechUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.image.ServerImageLoader;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CommonDataWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.EnvUrlManager;

public class ZoomApplication extends MultiDexApplication {
    public static final String tag = "ZoomApplication";
    public static boolean isAppOnForeground;
    private static ZoomApplication mInstance;
    /**
     * Registered only from thrSDKInit; on each connectivity broadcast it just logs the state
     * reported by the network manager.
     */
    private final BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
                Log.i("Application", "network connected");
            } else {
                Log.i("Application", "network unconnect");
            }
        }
    };

    /**
     * Null until onCreate runs, so callers must not use it before the application is created.
     */
    public static ZoomApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code run by the initializers below can reach the instance through
        // getInstance.
        mInstance = this;
        // 初始化Log日志模块，开启日志输出开关
        Log.init(this, true);
        // 关闭LogUtils的log日志
        LogUtils.setLog(false);
        // 初始化捕获异常
        CrashHandler.getInstance().init();
        // 初始化webService
        initWebService();
        // 初始化apphelper
        AppHelper.init(this);
        //  初始化配置模块
        AppConfigs.init(this);
        // 初始化环境url管理器
        EnvUrlManager.init();
        // thrSDKInit, called next, reads AppHelper and AppConfigs, so it has to stay after their
        // init calls.
        ImageLoaderHelper.init(this);
        //第三方SDK初始化
        thrSDKInit();
    }

    /**
     * @Description 第三方SDK初始化（需已授权）
     */
    public void thrSDKInit() {
        // Public so LaunchActivity can run it once authorization is present; every step below
        // depends on the stored authorization value.
        String yesAuth = AppHelper.getInstance().getYesAuth();

        // Only an exact "Y" passes; null, empty or any other string skips all SDK setup, including
        // the connectivity receiver.
        if (!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")) {
            // 初始化其他模块
            InitManager.getInstance().init(this);
            // 服务器图片加载配置
            ServerImageLoader.init(this);
            // 地址解析模块
            AddressLoader.getInstance().init();
            // 文件提供者模块的初始化
            TempFileProvider.init(AppConfigs.getInstance().getTempFileProviderAuthorities());
            // 语音播报初始化
            SpeechUtils.getInstance().init(this);
            // 添加网络连接广播
            initConnectionReceiver();
            // 只有主进程运行的代码
            if (AppHelper.getInstance().isMainProcess()) {
                // 初始化第三方服务
                initOtherSDK();
            }
        }
    }

    /**
     * @Description 初始化webService
     */
    private void initWebService() {
        // Called from onCreate before the authorization check, so these services are set up
        // whether or not authorization has been given.
        UserWebService.init(this);
        CarWebService.init(this);
        CommonDataWebService.init(this);
    }

    /**
     * @Description 初始化第三方库(需要同意App协议后才能初始化)
     */
    public void initOtherSDK() {
        // Defaults to "N" when the preference is missing, so push stays off until the protocol has
        // been accepted and stored as "Y".
        String palAuth = AppSharedPreferencesUtils.getString(getApplicationContext(), "APP_PROTOCOL", "N");
        if (!TextUtils.isEmpty(palAuth) && palAuth.equals("Y")) {
            // 极光推送
            try {
                //关闭极光推送的唤醒
                JCoreInterface.setWakeEnable(getApplicationContext(), false);
                //授权极光数据采集
                JCollectionAuth.setAuth(getApplicationContext(), true);
                //关闭极光推送SDK的Log输出
                JPushInterface.setDebugMode(false);
                //极光初始化
                ZoomApplication application = this;
                // Token registration reports back through the lambda, which uses the captured
                // application reference to set the alias again once a registration result exists,
                // in addition to the direct call below.
                JPushUPSManager.registerToken(getApplicationContext(), "YOUR_JPUSH_APPKEY", null, null, (TokenResult tokenResult) -> {
                    Log.e("LHLog", "registerToken Registration ID=" + tokenResult.toString());
                    application.setJPushAlias();
                });
                // Clears the launcher badge count each time push is set up.
                JPushInterface.setBadgeNumber(getApplicationContext(), 0);
                setJPushAlias();

            } catch (Throwable e) {
                // Any failure in the push calls, including errors as well as exceptions, is only
                // printed so that start-up continues.
                e.printStackTrace();
            }
        }
    }

    private void initConnectionReceiver() {
        // 注册Connection Receiver
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for CONNECTIVITY_ACTION so the receiver above logs each network change.
        registerReceiver(mConnectionReceiver, filter);
    }

    /**
     *  设置别名
     */
    private void setJPushAlias() {
        // The push alias is whatever app token is stored when this runs.
        String jPushAlias = SharedPreferencesUtils.getAppToken(getApplicationContext());
        // The alias value itself is kept out of the log.
        Log.e("LHLog", "设备别名 jPushAlias==***");
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.alias = jPushAlias;
        tagAliasBean.isAliasAction = true;
        // Each alias request calls setDefault on the helper first, then passes the helper's shared
        // sequence counter and the bean to handleAction.
        TagAliasOperatorHelper.getInstance().setDefault();
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }
}
