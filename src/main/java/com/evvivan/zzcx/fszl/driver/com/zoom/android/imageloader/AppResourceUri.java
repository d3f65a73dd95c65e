/*
 * Builds request addresses for the endpoint held by each constant: wrap joins that prefix, a
 * caller-supplied fragment and the parameters into one query string.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader;

import android.util.Log;

import java.util.LinkedHashMap;

public enum AppResourceUri {


    STATIC_MAP("http://restapi.amap.com/v3/staticmap"),;//声明枚举对象，必须写在最前
    private String scheme;
    /**
     * URI的前缀
     */
    private String uriPrefix;

    private AppResourceUri(String scheme){
        this.scheme=scheme;
        this.uriPrefix=this.scheme;
    }
    /**
     * <b>描述：</b>由前缀、url和参数拼接出完整的地址
     * <p>
     * @param url 拼在前缀和参数之间的部分
     * @param mapParam 参数名和参数值
     * @return 去掉最后一个字符后的地址
     */
    public String wrap(String url, LinkedHashMap<String, String> mapParam){
        StringBuilder terminalUri=new StringBuilder();
        terminalUri.append(uriPrefix + "?");
        terminalUri.append(url);
        Log.e("\u8279",terminalUri.toString());


        // Parameters are appended in the map's insertion order, and the fragment gets no separator
        // before them, so url "a" with {k=v} gives prefix + "?ak=v&" before trimming.
        for (String key:mapParam.keySet()){
            terminalUri.append(key + "=" + mapParam.get(key) + "&");
        }
        // Drops the last character, normally the trailing "&"; with an empty map it cuts the
        // fragment's last character instead, or the "?" when the fragment is empty too.
        int len = terminalUri.toString().length();
        String trim = terminalUri.toString().substring(0, len - 1);
        Log.e("\u8279",trim);
        return trim;
    }

}
