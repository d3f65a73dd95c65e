/*
 * Holds app-wide constants and mutable static state shared across the app, such as the latest
 * locations and app configuration. envConfig fixes the environment that EnvConfig.getGate uses to
 * choose server addresses. canCheckUpgrade and freshCheckTime share preCheckTime to limit upgrade
 * checks to one per two-minute window.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.config;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.evvivan.zzcx.fszl.driver.iov.app.home.FrgamentLabel;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.SubscribeTimeEntity;

public final class Configs {
    public static final String businessId = "2";
    public static final String businessName = "示例租车业务";
    public static final String operateId = "1140821101834911745";
    public static final String operatorName = "示例运营公司";
    public static final String systemSource = "long_short_rent";
    /**
     * Two minutes expressed in milliseconds: 120000.
     */
    public static final int CHECK_INTERVAL = 2 * 60 * 1000;

    //系统定位
    public static Location globalLocation;
    //高德定位服务
    public static AMapLocation aMapLocation;

    public static final EnvConfig envConfig =EnvConfig.RELEASE;
    /**
     * The name suggests milliseconds, but no unit is stated here.
     */
    public static final long queryInterval = 500;

    public static boolean isCancel;
    public static long preCheckTime;

    public static final int AMAP_SUCCESS_CODE = 1000;

    //图片大小密度
    public static final int APP_REMOTE_IMAGE_DENSITY = 320;

    public static final int IMG_MAX_WIDTH = 940;
    public static final int IMG_MAX_HEIGHT = 480;
    public static final int IMG_MIN_WIDTH = 940;
    public static final int IMG_MIN_HEIGHT = 480;
    public static final int list_margin = 10;

    //App配置信息
    public static SubscribeTimeEntity appConfigs;

    public static FrgamentLabel mFrgamentLabel;

    //订单类型
    public static final int OFFICIAL_EMPLOYEE_ORDERTYPE = 4;
    public static final int OFFICIAL_ORDERTYPE = 2;
    public static final int PERSONAL_ORDERTYPE = 1;
    public static final int WORK_ORDERTYPE = 3;

    static {
        // Runs when the class is first loaded, so the lease label is the starting value until
        // other code reassigns it.
        mFrgamentLabel = FrgamentLabel.LEASE;
    }

    /**
     * 距上次检查超过间隔时才允许检查升级
     *
     * @return boolean
     */
    public static boolean canCheckUpgrade() {
        long currentTime = System.currentTimeMillis();
        // preCheckTime starts at 0, so the first call finds a huge interval and returns true.
        long interval = currentTime - preCheckTime;
        // With a check recorded at time t, a call at t + 119999 returns false without moving the
        // window, while one at t + 120000 returns true and records that time.
        if (interval >= CHECK_INTERVAL) {
            preCheckTime = currentTime;
            return true;
        }
        return false;
    }

    public static void freshCheckTime() {
        // Restarts the window without a check, so canCheckUpgrade stays false for the next two
        // minutes.
        preCheckTime = System.currentTimeMillis();
    }
}
