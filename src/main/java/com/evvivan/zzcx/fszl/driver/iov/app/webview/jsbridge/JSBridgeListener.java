/*
 * Receives each page API call from AndroidAPI.tr_jsapi, which discards the returned object.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.jsbridge;

import org.json.JSONObject;

public interface JSBridgeListener {

    JSONObject onApiCall(String type, JSONObject params, String successCallback, String failCallback);
}
