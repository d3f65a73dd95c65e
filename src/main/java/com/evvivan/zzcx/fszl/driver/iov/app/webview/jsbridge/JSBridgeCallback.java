/*
 * Receives a JSON result delivered back to a bridge caller.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.jsbridge;

import org.json.JSONObject;

public interface JSBridgeCallback {
	
	public void callBack(JSONObject jo);
}
