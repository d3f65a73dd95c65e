/*
 * Base for the service singletons: it keeps the Context passed at construction and gives shortcuts
 * to AppHelper's singleton and its user id.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver;

import android.content.Context;

import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;

/**
 * 网络服务管理器
 */

public abstract class WebService {
	/**
	 * Final, so it is set once in the constructor.
	 */
	private final Context mContext;

	protected WebService(Context context) {
		mContext = context;
	}

	protected Context getContext() {
		return mContext;
	}
	protected AppHelper getAppHelper() {
		return AppHelper.getInstance();
	}
	protected String getUserId(){
		return AppHelper.getInstance().getUserId();
	}
}
