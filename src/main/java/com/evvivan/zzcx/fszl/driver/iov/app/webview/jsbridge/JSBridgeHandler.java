/*
 * Handles one bridge request's JSON and reports through a JSBridgeCallback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.jsbridge;

import org.json.JSONObject;

public interface JSBridgeHandler {
	
	public void hanlder(JSONObject jo,JSBridgeCallback jbc);
}
