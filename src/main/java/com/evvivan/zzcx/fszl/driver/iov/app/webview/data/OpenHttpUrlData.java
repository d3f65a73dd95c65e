/*
 * Serializable page-open data: url, a string store map, webId and rightTitle.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import java.io.Serializable;
import java.util.Map;

public class OpenHttpUrlData implements Serializable {
    public String url;
    public Map<String,String> store;//需要保存一些值，在新页面用
    public int webId;
    public String rightTitle;


}
