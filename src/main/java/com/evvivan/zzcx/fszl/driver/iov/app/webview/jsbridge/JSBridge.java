/*
 * Connects a WebView to native code. The constructor enables JavaScript and registers an
 * AndroidAPI object under the name "AndroidAPI". Through that object the page either sends API
 * requests, which are parsed and passed to the JSBridgeListener, or reads an app configuration
 * string. Native code answers by calling callAPICallback, which turns a result object into a call
 * to the page's named success or fail function. The static JSON helpers return null or their input
 * instead of throwing.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.jsbridge;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.data.UserData;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.util.WebServerUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
	private WebView webView = null;
    private final JSBridgeListener mJSBridgeListener;

	public final static String JS_INTERFACE_NAME = "AndroidAPI";
	public JSBridge(WebView webView,JSBridgeListener jsBridgeListener) {
		super();
		this.webView = webView;
        this.mJSBridgeListener = jsBridgeListener;
		this.webView.getSettings().setJavaScriptEnabled(true);   
		webView.addJavascriptInterface(new AndroidAPI(), JS_INTERFACE_NAME);
        // Remote debugging of web contents is switched on only for debuggable builds on API 19 and
        // later. The static call applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= 19
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
	}
	
	// 获取 JSONObject 的字符串表示，如果 key 不存，则返回 null
	public static String getString(JSONObject obj, String key){
		// A null key returns the whole object serialized instead of a single value; a null obj
		// gives null.
		if(obj != null){
			try {
				return key != null ? obj.get(key).toString() : obj.toString();
			} catch (JSONException e) {
				return null;
			}
		}else{
			return null;
		}
	}
	
	public static String getString(JSONObject obj){
		return getString(obj, null);
	}

	
	// 存入 key-value
	public static JSONObject putKeyValue(JSONObject obj, String key,String value){
		// When key or value is null, nothing is stored and obj is returned unchanged, possibly
		// null. A new object is created only when there is something to put.
		if(key != null && value != null){
			try {
				if(obj == null){
					obj = new JSONObject();
				}
				obj.put(key, value);
			} catch (JSONException e) {
			}
		}
		return obj;
	}
	
	// 存入 key-object
	public static JSONObject putKeyValue(JSONObject obj, String key,JSONObject value){
		if(key != null && value != null){
			try {
				if(obj == null){
					obj = new JSONObject();
				}
				obj.put(key, value);
			} catch (JSONException e) {
			}
		}
		return obj;
	}
	
	// 获取 JSONObject
	public static JSONObject getJSONObject(String value){
		// Both a null input and malformed JSON text yield null.
		if(value != null){
			try {
				return new JSONObject(value);
			} catch (JSONException e) {
			}
		}
		return null;
	}

	private class AndroidAPI {

		/**
		 * Runs on the WebView's JavaScript thread, not the UI thread. It expects text such as
		 * {"type":"x","params":{},"success":"fn1","fail":"fn2"}. Missing strings become empty and
		 * missing params becomes null. The listener's return value is dropped, and any exception,
		 * including malformed JSON, is only printed.
		 */
		@JavascriptInterface
		public void tr_jsapi(String jsapi) {
			try {
				JSONObject jsapiJSO = new JSONObject(jsapi);
				mJSBridgeListener.onApiCall(jsapiJSO.optString("type"), jsapiJSO.optJSONObject("params"), jsapiJSO.optString("success"), jsapiJSO.optString("fail"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Location fields are filled only once Configs.aMapLocation is set, and the user only when
		 * AppHelper has user data. Store and version name are always set.
		 */
		@JavascriptInterface
		public String getAppConfig() {
			AppData appData = new AppData();
			if(Configs.aMapLocation != null){
				appData.setLat(Configs.aMapLocation.getLatitude());
				appData.setLng(Configs.aMapLocation.getLongitude());
				appData.setAddress(Configs.aMapLocation.getAddress());
			}
			UserData userData = AppHelper.getInstance().getUserData();
			if (userData != null) {
				appData.setUserData(userData.getLoginUser());
			}
			appData.setStore(WebServerUtil.createStore());
			appData.setVersionName(AppHelper.getInstance().getVersionName());
			return appData.toString();
		}
	}
	
	public static JSONObject callAPICallback(final WebView webView,JSONObject jsapiJSO,JSONObject resultJSO, String successCallback, String failCallback) {
		return callAPICallbackComplete(webView, jsapiJSO, resultJSO, successCallback, failCallback);
	}

	private static JSONObject callAPICallbackComplete(final WebView webView,JSONObject jsapiJSO,JSONObject resultJSO, String successCallback, String failCallback) {

		// resultJSO must be non-null. A result of "1" calls successCallback with data, and "2"
		// calls failCallback with no arguments. Any other value, or a missing result, calls
		// nothing. The same resultJSO is returned.
		String result = resultJSO.optString("result");
		String data = resultJSO.optString("data");
		switch (result) {
			case "1":
				// data 作为转义后的字符串字面量传入，避免引号破坏脚本
				final String javascript = "javascript: "+successCallback+"("+JSONObject.quote(data)+");";
				Log.e("javascript==============", javascript);
				// loadUrl must run on the UI thread, and this path can be reached from the bridge
				// thread, so the call is posted to the view's queue.
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(javascript);
					}
				});
				break;
			case "2":
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript: "+failCallback+"();");
					}
				});
				break;
			default:
				break;
		}
		
		return resultJSO;
	}

    /**
     * evaluateJavascript needs API 19 or later; the value the page returns is only logged.
     */
    public static void evaluateJavascript(WebView webView, String javascript) {
        webView.evaluateJavascript(javascript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log.i("evaluateJavascript", s);
            }
        });
    }
}
