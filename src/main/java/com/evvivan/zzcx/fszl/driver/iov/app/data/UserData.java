/*
 * Wraps the stored login state: the user entity and the business-variety list kept through
 * AppSharedPreferencesUtils, plus the token and driver flag held by AppHelper. login stores a user
 * only if it has a non-empty userId. logout clears the token, resets the driver flag and
 * overwrites the stored user with a blank entity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.data;

import android.content.Context;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.home.model.BusinessVariety;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;

import java.util.ArrayList;

public final class UserData {
	public static final String TAG = "UserData";
	private static volatile UserData sInstance;
	
	private final Context mContext;
	
	private UserData (Context context) {
		mContext = context;
	}
	
	/**
	 * Synchronized lazy creation keeps one instance per process, built on the application context.
	 */
	public static synchronized UserData getInstance(Context context) {
		if(sInstance == null) {
			sInstance = new UserData(context.getApplicationContext());
		}
		return sInstance;
	}

	public void saveUserData(UserEntity entity){
		AppSharedPreferencesUtils.saveUserData( AppHelper.getInstance().getContext(),entity);
	}

	public UserEntity getLoginUser(){
		return AppSharedPreferencesUtils.getUserData( AppHelper.getInstance().getContext());
	}

	public void saveNetVariety(ArrayList<BusinessVariety> entity){
		AppSharedPreferencesUtils.saveNetVariety( AppHelper.getInstance().getContext(),entity);
	}

	public ArrayList<BusinessVariety> getNetVariety(){
		return AppSharedPreferencesUtils.getNetVariety( AppHelper.getInstance().getContext());
	}

	private void clearLoginUser(){
		AppHelper.getInstance().saveLoginToken("");
		UserEntity entity = new UserEntity();
		AppHelper.getInstance().setIsDriver(false);
		AppSharedPreferencesUtils.saveUserData( AppHelper.getInstance().getContext(),entity );
	}

	public boolean existLoginUser(){
		UserEntity userData = getLoginUser();
		// Both checks are needed because login saves the user without setting the token, so a
		// saved user alone does not count as logged in.
		return MyTextUtils.isNotEmpty(userData.userId) && !TextUtils.isEmpty(AppHelper.getInstance().getLoginToken());
	}
	
	public String getUserId() {
		UserEntity userData = getLoginUser();
		return userData.userId;
    }
	
	/**
	 * Returns false and stores nothing for a null entity or an empty userId; the token has to be
	 * saved separately before existLoginUser reports true.
	 */
	public boolean login(UserEntity entity) {
		if(      entity == null
                || MyTextUtils.isEmpty(entity.userId)){
			return false;
		}
		saveUserData(entity);
		return true;
	}
	
	public boolean logout() {
		clearLoginUser();
		return true;
	}
}
