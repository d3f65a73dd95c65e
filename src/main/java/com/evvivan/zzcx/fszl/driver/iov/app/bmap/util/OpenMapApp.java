/*
 * Lets the user pick between two external map apps and hands them a coordinate. showChooseMap
 * fills a display list and a parallel list of map type constants, then shows the dialog. The click
 * handler reads the type at the clicked row and routes to toBaidu or toGaodeNavi. Each of those
 * checks with isAvilible that the app's package is installed and otherwise opens that package's
 * store page.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.ActionDialogAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.CommonActionDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.RecyclerViewItemClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 到达代码打开地图的工具类
 */
public class OpenMapApp {
    /**
     * Used only as entries in the mapTypes list and as switch cases, so their values just need to
     * be distinct.
     */
    private static final int MAP_GAODE = 0;
    private static final int MAP_BAIDU = 1;

    /**
     * Collects every installed package name, then checks membership; a null package list yields
     * false.
     */
    public  static boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息

        List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public static void showChooseMap(final Context context, GpsLatLng gpsLatLng) {
        final List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
        final List<Integer> mapTypes = new ArrayList<>();
        list.add(new ActionDialogAdapter.FontColor("高德地图", R.color.white, R.drawable.page_middle_important_btn_bg));
        mapTypes.add(MAP_GAODE);
        // The type is added before the second label, but both lists still end up with Gaode at
        // index 0 and Baidu at index 1. Keep them in step, because onItemClick indexes mapTypes by
        // the clicked row.
        mapTypes.add(MAP_BAIDU);
        list.add(new ActionDialogAdapter.FontColor("百度地图", R.color.white, R.drawable.page_middle_important_btn_bg));

        final CommonActionDialog mChooseDialog = new CommonActionDialog(context);
        mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The dialog is closed before the other app is launched.
                mChooseDialog.dismiss();
                switch (mapTypes.get(position)) {
                    case MAP_BAIDU:
                        toBaidu(context, gpsLatLng);
                        break;
                    case MAP_GAODE:
                        toGaodeNavi(context, gpsLatLng);
                        break;
                }
            }
        });

        // Both prompt texts are empty, so the dialog shows only the two map rows.
        mChooseDialog.setTopPrompt("", "");
        mChooseDialog.addDialogContent(list);
        mChooseDialog.show();
    }

    /**
     * Opens Baidu's geocoder view at the point, not a route, and tags it as gcj02. For lat 30.5,
     * lng 114.3 the URI ends "location=30.5,114.3&coord_type=gcj02".
     */
    private static void toBaidu(Context context, GpsLatLng gpsLatLng) {
        //检测有没有安装百度地图
        if (isAvilible(context, "com.baidu.BaiduMap")) {
            //打开百度地图的验证app包名是com.baidu.BaiduMap
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/geocoder?location="
                    + gpsLatLng.latitude + "," + gpsLatLng.longitude + "&coord_type=gcj02"));
            context.startActivity(intent);
        } else {
            // When Baidu Map is missing, the user sees a toast and is then sent to its store page.
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }


    /**
     * Builds a route whose start coordinates are left empty and labelled as the current position,
     * with the destination taken from getLat()/getLng().
     */
    private static void toGaodeNavi(Context context, GpsLatLng location) {
        if (isAvilible(context, "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=appName"
                    + "&slat=&slon=&sname=我的位置&dlat=" + location.getLat() + "&dlon="
                    + location.getLng() + "&dname=目的地&dev=0&t=2"));

            context.startActivity(intent);
        } else {
            // Same fallback as Baidu: toast, then the store page for the AMap package.
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
}
