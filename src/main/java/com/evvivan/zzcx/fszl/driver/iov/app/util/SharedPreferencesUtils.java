/*
 * Stores small app settings, per-user flags and cached data in private Android SharedPreferences.
 * Every accessor except putEnvConfig and getEnvConfig goes through getAppSettingsSP, which opens a
 * file named from the current environment type. As a result, values saved under one environment
 * cannot be read under another. The typed get/put helpers write with commit(), a synchronous disk
 * write, and the feature methods build on those helpers. Objects are saved as JSON strings through
 * MyJsonUtils. Per-user entries are kept apart by appending a loginId or loginName to a fixed key
 * prefix.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.SuggestionSearchResult;
import com.evvivan.zzcx.fszl.driver.iov.app.config.AppConfigs;
import com.evvivan.zzcx.fszl.driver.iov.app.config.EnvConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.PushInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.PushTokenInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.android.commons.codec.binary.StringUtils;
import org.apache.android.commons.codec.digest.DigestUtils;

/**
 * 用来存储级别很低、数据量很小的配置变量
 */
public final class SharedPreferencesUtils {
	
	/**
	 * The five KEY_LAST_LOC_* keys are always written together by saveLastLoc and read back
	 * together by getLastLatlng.
	 */
	private static final String KEY_LAST_LOC_LAT = "KEY_LATEST_LOC_LAT";
	private static final String KEY_LAST_LOC_LON = "KEY_LATEST_LOC_LON";
	private static final String KEY_LAST_LOC_HEAD = "KEY_LAST_LOC_HEAD";
	private static final String KEY_LAST_LOC_ADDRESS = "KEY_LAST_LOC_ADDRESS";
	private static final String KEY_LAST_LOC_TIME = "KEY_LAST_LOC_TIME";
	/**
	 * Despite its name, this key holds an int: the welcome-picture version last recorded by
	 * setFirstLaunch, which isFirstLaunch compares against the configured version.
	 */
	private static final String KEY_IS_FIRST_LAUNCH = "KEY_WELCOME_PICTURE_VERSION";
	private static final String KEY_APP_TOKEN = "KEY_APP_TOKEN";
	private static final String KEY_APP_ENV_CONFIG = "KEY_APP_ENV_CONFIG";
	private static final String KEY_LAST_USER_NAME = "KEY_LAST_USER_NAME";
	private static final String KEY_IS_CHECK_PERMISSION = "KEY_IS_CHECK_PERMISSION";


	/**
	 * key 地图交通
	 */
	private static final String KEY_MAP_TRAFFIC_SET_DATA = "KEY_MAP_TRAFFIC_SET_DATA";
	/**
	 * 选中的地点数据
	 */
	private static final String KEY_LOCATION_DATA = "KEY_LOCATION_DATA";
	/**
	 * Written by saveLocationCity and read by getLocationCity as a plain string.
	 */
	private static final String KEY_LOCATION_City = "KEY_LOCATION_City";

	/**
	 * 城市码
	 */
	private static final String KEY_CITY_CODE = "key_city_code";
	/**
	 * 城市名称
	 */
	private static final String KEY_CITY_NAME = "KEY_CITY_NAME";
	private static final String KEY_NOTIFICATION_SETTING = "KEY_NOTIFICATION_SETTING";


	/**
	 * 显示推送的别名/标签
	 */
	private static final String KEY_Alias_PUSH_TOKEN = "key_Alias_push_token";

	/**
	 * 聚合推送 TokenInfo
	 */
	public static final String KEY_JPUSH_PUSH_INFO = "key_jpush_push_info";

	/**
	 * 华为推送 TokenInfo
	 */
	public static final String KEY_HUAWEI_PUSH_INFO = "key_huawei_push_info";

	/**
	 * 小米推送 Info
	 */
	public static final String KEY_XIAOMI_PUSH_INFO = "key_xiaomi_push_info";

	/**
	 * 友盟推送 Info
	 */
	private static final String KEY_UMENG_PUSH_INFO = "key_umeng_push_info";

	/**
	 * 个推推送 Info
	 */
	private static final String KEY_GETUI_PUSH_INFO = "key_getui_push_info";

	/**
	 * 信鸽推送 Info
	 */
	private static final String KEY_XINGE_PUSH_INFO = "key_xinge_push_info";

	/**
	 * 是否点击推送开启通知
	 */
	private static final String KEY_IS_FROM_PUSH_OPEN_CLICK = "key_is_from_push_open_click";

	/**
	 * 当前用于订单的车辆
	 */
	private static final String CURRENT_MAIN_CAR = "current_main_car";
	/**
	 * 导航免责声明
	 */
	private static final String NAV_DISCLAIMER = "nav_disclaimer";
	/**
	 * 导航搜索历史
	 */
	private static final String NAV_SEARCH_HISTORY_RECORD = "nav_search_history_record";
	/**
	 * 用户是否设置手势密码
	 */
	private static final String USER_IS_SET_PSW = "user_is_set_psw";

	/**
	 * 用户是否开启手势密码
	 */
	private static final String USER_IS_OPEN_GESTRUE = "user_is_open_gestrue";
	/**
	 * 用户手势密码
	 */
	private static final String USER_GESTURE_PSW = "user_gesture_psw";

	/**
	 * 用户是否显示手势页，默认显示
	 */
	private static final String USER_IS_SHOW_GESTRUE = "user_is_show_gestrue";
	/**
	 * 手势密码错误次数
	 */
	private static final String GES_ERROR_TIMES = "ges_error_times";
	/**
	 * 人脸识别错误时间
	 */
	private static final String COMPARE_ERROR_TIME = "compare_error_time";
	/**
	 * 人脸识别错误次数
	 */
	private static final String COMPARE_ERROR_TIMES = "compare_error_times";


	/**
	 * 推送通知状态
	 */
	private static final String KEY_PUSH_NOTIFICATION_STATUS = "key_push_notification_status";


	private static final String KEY_PUSH_NOTIFICATION_DIALOG_SHOW_TIME = "key_push_notification_dialog_show_time";


	/**
	 * Defaults to 0 when the key is missing; addCompareTimes reads its window start time through
	 * this overload.
	 */
	private static long getLong(Context context, String key) {
		return getLong(context, key, 0);
	}

	private static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences sp = getAppSettingsSP(context);
		return sp.getLong(key, defaultValue);
	}

	/**
	 * commit() writes to disk before returning and its boolean result is discarded here, as it is
	 * in the other put helpers.
	 */
	private static void putLong(Context context, String key, long value) {

		SharedPreferences sp = getAppSettingsSP(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * A missing key yields "" rather than null, so callers such as getPushInfo and
	 * getNavSearchHistoryRecord always receive a non-null string when nothing was saved.
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String value) {
		SharedPreferences sp = getAppSettingsSP(context);
		return sp.getString(key, value);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences sp = getAppSettingsSP(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sp = getAppSettingsSP(context);
		return sp.getInt(key, defaultValue);
	}

	/**
	 * Same as the three-argument overload with a default of 0, so an unsaved counter or order
	 * number reads as 0.
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences sp = getAppSettingsSP(context);
		return sp.getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences sp = getAppSettingsSP(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Uses an inline key literal; it shares the environment-specific file with every other
	 * setting.
	 */
	public static void putTimeShareOrderNo(Context context, int orderNo) {
		putInt(context, "TimeShareOrderNo", orderNo);
	}

	public static int getTimeShareOrderNo(Context context) {
		return getInt(context, "TimeShareOrderNo");
	}

	public static void putOfficeOrderNo(Context context, int orderNo) {
		putInt(context, "OfficeOrderNo", orderNo);
	}

	public static int getOfficeOrderNo(Context context) {
		return getInt(context, "OfficeOrderNo");
	}

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sp = getAppSettingsSP(context);
		return sp.getBoolean(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences sp = getAppSettingsSP(context);
		return sp.getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = getAppSettingsSP(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Lets callers tell a stored false, 0 or "" apart from a key that was never written.
	 */
	public static boolean hasKey(Context context, String key) {
		SharedPreferences sp = getAppSettingsSP(context);
		return sp.contains(key);
	}

	/**
	 * Returns a token that is generated once and then reused: the first call hashes a random UUID
	 * into a 32-character lowercase MD5 hex string, and later calls find that stored value.
	 */
	public static String getAppToken(Context context) {
		String appToken = getString(context, KEY_APP_TOKEN);
		if (TextUtils.isEmpty(appToken)) {
			appToken = DigestUtils
					.md5Hex(
							StringUtils.getBytesUtf8(UUID.randomUUID()
									.toString())).toLowerCase();
		}

		// Runs on every call, so the existing token is rewritten unchanged each time.
		putString(context, KEY_APP_TOKEN, appToken);
		return appToken;
	}

	/**
	 * Uses the fixed "settings" file rather than getAppSettingsSP, so the chosen environment does
	 * not depend on the environment-specific file it selects.
	 */
	public static void putEnvConfig(Context context, String envName) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_APP_ENV_CONFIG, envName);
		editor.commit();
	}

	public static EnvConfig getEnvConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The default is the DevAmbience constant's toString text. Enum valueOf throws
		// IllegalArgumentException when the stored string matches no constant name.
		return EnvConfig.valueOf(sp.getString(KEY_APP_ENV_CONFIG, ""
				+ EnvConfig.DevAmbience));
	}

	/**
	 * All five values go into one editor and a single commit, so they are saved as one set.
	 * Latitude and longitude are narrowed to float, which keeps about 7 significant digits; for
	 * example, 116.397128 can read back as roughly 116.39713. The time is stored in seconds, not
	 * milliseconds.
	 */
	public static void saveLastLoc(Context context, double lat, double lon,
			float heading, String address) {
		SharedPreferences sp = getAppSettingsSP(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat(KEY_LAST_LOC_LAT, (float) lat);
		editor.putFloat(KEY_LAST_LOC_LON, (float) lon);
		editor.putFloat(KEY_LAST_LOC_HEAD, heading);
		editor.putLong(KEY_LAST_LOC_TIME, System.currentTimeMillis() / 1000);
		editor.putString(KEY_LAST_LOC_ADDRESS, address);
		editor.commit();
	}

	public static void saveLastLoc(Context context, AMapLocation bdLocation) {
		// With no context or location there is nothing to save, so the previously stored location
		// is left as it was.
		if (null == context || null == bdLocation) {
			return;
		}

		saveLastLoc(context, bdLocation.getLatitude(),
				bdLocation.getLongitude(), bdLocation.getBearing(), bdLocation
						.getAddress());
	}

	/**
	 * When nothing was saved, every field comes back as 0 or "". A timestamp of 0 therefore marks
	 * a location that was never stored. The floats are widened back to double, but the precision
	 * lost on saving is not recovered.
	 */
	public static GpsLatLng getLastLatlng(Context context) {
		SharedPreferences sp = getAppSettingsSP(context);
		double lat = sp.getFloat(KEY_LAST_LOC_LAT, 0.0f);
		double lon = sp.getFloat(KEY_LAST_LOC_LON, 0.0f);
		float heading = sp.getFloat(KEY_LAST_LOC_HEAD, 0.0f);
		long timestamp = sp.getLong(KEY_LAST_LOC_TIME, 0);
		String address = sp.getString(KEY_LAST_LOC_ADDRESS, "");

		return new GpsLatLng(lat, lon, heading, timestamp, address);
	}

	public static void setLastLoginUsername(Context context, String username) {
		putString(context, KEY_LAST_USER_NAME, username);
	}

	public static String getLastLoginUsername(Context context) {
		return getString(context, KEY_LAST_USER_NAME);
	}

	/**
	 * Example: the stored version is 0 because it was never saved, and the configured version is
	 * 3, so this returns true. After setFirstLaunch stores 3 it returns false, until the
	 * configured version is raised to 4.
	 */
	public static boolean isFirstLaunch(Context context) {
		int saveVersion = getInt(context, KEY_IS_FIRST_LAUNCH);
		int newVersion = AppConfigs.getInstance().getWelComePictureVersion();
		return newVersion > saveVersion;
	}

	public static void setFirstLaunch(Context context) {
		int version = AppConfigs.getInstance().getWelComePictureVersion();
		putInt(context, KEY_IS_FIRST_LAUNCH, version);
	}

	/**
	 * A one-way flag: checkPermission sets it to true, and this class contains no path that writes
	 * false.
	 */
	public static boolean isCheckPermission(Context context) {
		return getBoolean(context, KEY_IS_CHECK_PERMISSION,false);
	}

	public static void checkPermission(Context context) {
		putBoolean(context, KEY_IS_CHECK_PERMISSION,true);
	}


	/**
	 * only get data from local
	 *
	 * @param context
	 */
	private static SharedPreferences getAppSettingsSP(Context context) {

		// The file name includes the environment type, so switching environments gives a separate,
		// initially empty set of values.
		String spFileName = "settings_" + EnvConfig.getEnvType();

		SharedPreferences sp = context.getSharedPreferences(spFileName,
				Context.MODE_PRIVATE);
		return sp;
	}




	/**
	 * 保存地图交通设置数据
	 *
	 * @param context
	 */
	public static void saveMapTrafficSet(Context context, boolean isOpen) {
		putBoolean(context, KEY_MAP_TRAFFIC_SET_DATA,isOpen);
	}

	/**
	 * 获取地图交通设置数据数据
	 *
	 * @param context
	 */
	public static boolean getMapTrafficSet(Context context) {
         // An unset traffic preference reads as false.
         return getBoolean(context, KEY_MAP_TRAFFIC_SET_DATA);
	}



	/**
	 * 保存地址信息
	 *
	 * @param context
	 */
	public static boolean addAddress(Context context, GeoCodingAddressDO contact) {
		// Each address is stored under its own locationKey field, so saving another address with
		// the same key replaces the earlier one. The result is the commit result from
		// saveJsonData.
		return saveJsonData(context, contact.locationKey, contact);
	}

	/**
	 * 获取保存的地址信息
	 */
	public static GeoCodingAddressDO getAddress(Context context, String key) {
		// Returns null when the context is null or when reading or parsing the stored JSON throws.
		return getJsonObjectData(context, key, GeoCodingAddressDO.class);
	}

	/**
	 * 保存定位城市
	 *
	 * @param context
	 */
	public static boolean saveLocationCity(Context context, String deviceNo) {
		// The city string is stored through saveStringData, so a null value or null context
		// returns false without writing anything.
		return saveStringData(context, KEY_LOCATION_City, deviceNo);
	}

	/**
	 * 获取保存的定位城市
	 *
	 * @param context
	 */
	public static String getLocationCity(Context context) {
		return getString(context, KEY_LOCATION_City);
	}

	/**
	 * 保存选中的地址信息
	 *
	 * @param context
	 */
	public static boolean saveLocationData(Context context,
			GeoCodingAddressDO locationData) {
		return saveJsonData(context, KEY_LOCATION_DATA, locationData);
	}

	/**
	 * 获取保存的选中地址信息
	 *
	 * @param context
	 */
	public static GeoCodingAddressDO getLocationData(Context context) {
		return getJsonObjectData(context, KEY_LOCATION_DATA,
				GeoCodingAddressDO.class);
	}


	/**
	 * 保存String到sp
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	private static boolean saveStringData(Context context, String key,
			String value) {
		// Returns true only when commit() succeeds. Null input, a failed commit or an exception
		// (which is printed) all give false.
		if (context == null || value == null)
			return false;
		try {
			return getAppSettingsSP(context).edit().putString(key, value)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存对象到sp
	 *
	 * @param context
	 * @param key
	 * @param object
	 * @return
	 */
	private static boolean saveJsonData(Context context, String key,
			Object object) {
		if (context == null || object == null) {
			return false;
		}
		try {
			// Serialization happens inside the try block, so a serialization failure is printed
			// and reported as false instead of being thrown to the caller.
			String json = MyJsonUtils.beanToJson(object);
			SharedPreferences.Editor editor = getAppSettingsSP(context).edit();
			return editor.putString(key, json).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 从sp中取对象
	 *
	 * @param context
	 * @param key
	 * @param clazz
	 * @return
	 */
	private static <T> T getJsonObjectData(Context context, String key,
			Class<T> clazz) {
		if (context == null) {
			return null;
		}
		T t = null;
		try {
			// A missing key passes null to jsonToBean; any resulting exception is caught below and
			// null is returned.
			String json = getAppSettingsSP(context).getString(key, null);
			// clazz.cast throws ClassCastException if the parsed object is not a T; the catch
			// block then leaves the result null.
			t = clazz.cast(MyJsonUtils.jsonToBean(json, clazz));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 从sp中取对象
	 *
	 * @param context
	 * @param key
	 * @param type
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static <T> T getJsonListObjectData(Context context, String key,
			Type type) {
		// Takes a reflective Type instead of a Class so that generic collections can be rebuilt
		// from JSON. The cast to T is unchecked, so a wrong type only fails later at the caller.
		if (context == null) {
			return null;
		}
		T t = null;
		try {
			String json = getAppSettingsSP(context).getString(key, null);
			t = (T) MyJsonUtils.jsonToBean(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 获取城市code
	 *
	 * @param context 上下文
	 * @return 城市code；code为空则为空
	 */
	public static String getCityCode(Context context) {
		// Returns "" when no city code has been saved.
		return getString(context, KEY_CITY_CODE);
	}

	/**
	 * 将当前定位城市code保存到本地缓存
	 *
	 * @param context
	 * @param cityCode 定位城市code
	 */
	public static void saveCityCode(Context context, String cityCode) {
		putString(context, KEY_CITY_CODE, cityCode);
	}

	/**
	 * 获取城市名称
	 *
	 * @param context
	 * @return 城市名称；名称为空则返回空字符串
	 */
	public static String getCityName(Context context) {
		return getString(context, KEY_CITY_NAME);
	}

	/**
	 * 保存城市名称
	 *
	 * @param context
	 */
	public static void saveCityName(Context context, String cityName) {
		putString(context, KEY_CITY_NAME, cityName);
	}

	public static void saveAlias(Context context, String alias){
		putString(context, KEY_Alias_PUSH_TOKEN, alias);
	}
	public static String getAlias(Context context){
		return getString(context, KEY_Alias_PUSH_TOKEN);
	}

	/**
	 * The key is supplied by the caller; getPushInfo reads back only the six KEY_*_PUSH_INFO keys.
	 */
	public static void savePushInfo(Context context, String key, @NonNull PushTokenInfo info) {
		putString(context, key, MyJsonUtils.beanToJson(info));
	}

	/**
	 * 获取各个厂商的推送信息
	 * @param context
	 * @return
	 */
	public static PushInfo getPushInfo(Context context) {
		// Each vendor entry is parsed in turn from a string that is "" when missing. If one parse
		// throws, the remaining assignments are skipped, and those fields keep whatever values the
		// PushInfo constructor gave them.
		PushInfo pushInfo = new PushInfo();
		try {
			pushInfo.jpush = MyJsonUtils.jsonToBean(getString(context, KEY_JPUSH_PUSH_INFO), PushTokenInfo.class);
			pushInfo.huawei = MyJsonUtils.jsonToBean(getString(context, KEY_HUAWEI_PUSH_INFO), PushTokenInfo.class);
			pushInfo.xiaomi = MyJsonUtils.jsonToBean(getString(context, KEY_XIAOMI_PUSH_INFO), PushTokenInfo.class);
			pushInfo.umeng = MyJsonUtils.jsonToBean(getString(context, KEY_UMENG_PUSH_INFO), PushTokenInfo.class);
			pushInfo.getui = MyJsonUtils.jsonToBean(getString(context, KEY_GETUI_PUSH_INFO), PushTokenInfo.class);
			pushInfo.xinge = MyJsonUtils.jsonToBean(getString(context, KEY_XINGE_PUSH_INFO), PushTokenInfo.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return pushInfo;
	}

	public static void putCurrentCar(Context context, String carNum, String loginId) {
		// The loginId is simply appended to the prefix, so each user has a separate entry; a null
		// loginId produces the key "current_main_carnull".
		putString(context, CURRENT_MAIN_CAR+loginId, carNum);
	}

	public static String getCurrentCar(Context context, String loginId) {
		return getString(context, CURRENT_MAIN_CAR+loginId);
	}

	public static boolean isAgreeDisclaimer(Activity context) {
		// An Activity is required here, although the storage underneath needs only a Context. An
		// unset value reads as false.
		return getBoolean(context, NAV_DISCLAIMER);
	}

	public static void agreeDisclaimer(Activity context) {
		putBoolean(context, NAV_DISCLAIMER,true);
	}

	/**
	 * 获取导航搜索历史记录
	 */
	public static ArrayList<SuggestionSearchResult> getNavSearchHistoryObject(Context context, String loginName){
		// Entries are decoded one at a time, so a malformed entry is printed and skipped while the
		// rest are still returned, newest first.
		ArrayList<SuggestionSearchResult> searchList = new ArrayList<>();
		List<String> record = getNavSearchHistoryRecord(context, loginName);
		for (String string : record){
			try {
				SuggestionSearchResult obj = MyJsonUtils.jsonToBean(string, SuggestionSearchResult.class);
				searchList.add(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return searchList;
	}
	/**
	 * 获取导航搜索历史记录，字符串的形式
	 */
	private static ArrayList<String> getNavSearchHistoryRecord(Context context, String loginName){
		// The history is stored as a JSON array of JSON strings, one per result. An empty, missing
		// or unparsable value yields a new empty list.
		String message = getString(context, NAV_SEARCH_HISTORY_RECORD + loginName);
		if(TextUtils.isEmpty(message)){
			return new ArrayList<>();
		}
		try {
			return MyJsonUtils.jsonToBean(message, new TypeToken<ArrayList<String>>(){}.getType());
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	/**
	 * 添加导航历史记录
	 * @param add 最多保存10条数据
	 * @param loginName 每个用户唯一标识
	 */
	public static void addNavSearchHistoryRecord(Context context, SuggestionSearchResult add, String loginName){
		// A null entry is ignored and the stored history is left unchanged.
		if(add == null){
			return;
		}
		List<String> record = getNavSearchHistoryRecord(context, loginName);
		String addStr = MyJsonUtils.beanToJson(add);

		//存在该地址
		int existingIndex = -1;
		// A duplicate is found by exact string equality of the serialized JSON, so the same place
		// with any field value different counts as a new entry.
		for(int i = 0; i< record.size(); i++){
			if(addStr.equals(record.get(i))){
				existingIndex = i;
				break;
			}
		}
		if(existingIndex != -1){
			// Removing the old copy before inserting at index 0 moves a repeated search to the
			// front. In that case the list size does not grow.
			record.remove(existingIndex);
		}
		record.add(0, addStr);
		//如果超过10个，就删除第11个
		if(record.size() > 10){
			record.remove(10);
		}
		putString(context, NAV_SEARCH_HISTORY_RECORD + loginName, MyJsonUtils.beanToJson(record));
	}

	/**
	 * 清空导航搜索历史记录
	 *
	 * @param context
	 */
	public static void clearNavSearchHistoryRecord(Context context, String loginName) {
		// Removing the key, rather than storing an empty list, makes getNavSearchHistoryRecord
		// take its empty-string branch and return an empty list.
		if (null == context) {
			return;
		}
		try {
			SharedPreferences.Editor editor = getAppSettingsSP(context).edit();
			editor.remove(NAV_SEARCH_HISTORY_RECORD + loginName);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSetPsw(Context context, String loginId) {
		return getBoolean(context, USER_IS_SET_PSW+loginId);
	}

	/**
	 * Only ever writes true for this user.
	 */
	public static void setPsw(Context context, String loginId) {
		putBoolean(context, USER_IS_SET_PSW+loginId,true);
	}


	public static void setOpenGesture(Context context, String loginId,boolean isOpen) {
		putBoolean(context, USER_IS_OPEN_GESTRUE+loginId,isOpen);
	}

	public static boolean isOpenGesture(Context context, String loginId) {
		return getBoolean(context, USER_IS_OPEN_GESTRUE+loginId);
	}

	/**
	 * The gesture value is stored as passed, under a per-user key; getGesturePsw returns "" when
	 * none has been saved.
	 */
	public static void saveGesturePsw(Context context, String loginId,String psw) {
		putString(context, USER_GESTURE_PSW+loginId, psw);
	}

	public static String getGesturePsw(Context context, String loginId) {
		return getString(context, USER_GESTURE_PSW+loginId);
	}

	public static void setShowGesture(Context context, String loginId, boolean isShow) {
		putBoolean(context, USER_IS_SHOW_GESTRUE+loginId, isShow);
	}
	public static boolean isShowGesture(Context context, String loginId) {
		// Defaults to true, so the gesture page is shown until setShowGesture stores false for
		// this user.
		return getBoolean(context, USER_IS_SHOW_GESTRUE+loginId,true);
	}

	public static void clearErrorTimes(Context context, String loginId) {
		putInt(context, GES_ERROR_TIMES+loginId,0);
	}

	/**
	 * Reads the count, adds one and writes it back; for example, a stored 2 becomes 3.
	 * clearErrorTimes resets the count to 0.
	 */
	public static void saveErrorTimes(Context context, String loginId) {
		int errorTimes = getErrorTimes(context, loginId);
		putInt(context, GES_ERROR_TIMES+loginId,++errorTimes);
	}

	public static int getErrorTimes(Context context, String loginId) {
		return getInt(context, GES_ERROR_TIMES+loginId,0);
	}

	/**
	 * Counts failures within a window that starts at the first failure. With a count of 0, the
	 * current time becomes the window start and the count becomes 1. Later failures add one,
	 * unless more than 24 hours have passed since the window start; in that case the window
	 * restarts at now and the count becomes 1. Example: first failure at T gives 1, T+1h gives 2,
	 * and T+25h gives 1 with a new start at T+25h.
	 */
	public static void addCompareTimes(Context context, String loginId) {
		long addTime = 0;
		int times = getCompareTimes(context, loginId);
		if(times == 0){
			addTime = System.currentTimeMillis();
			putLong(context,COMPARE_ERROR_TIME+loginId,addTime);
		}else{
			long beforeTime = getLong(context,COMPARE_ERROR_TIME+loginId);
			addTime = System.currentTimeMillis();
			long nextDay = addTime - beforeTime;
			// 24 * 60 * 60 * 1000 is 86,400,000 milliseconds, which fits in an int without
			// overflow.
			if(nextDay > 24 * 60 * 60 * 1000){
				putLong(context,COMPARE_ERROR_TIME+loginId,addTime);
				times = 0;
			}
		}
		++times;
		putInt(context, COMPARE_ERROR_TIMES+loginId,times);
	}

	/**
	 * Returns the stored count without checking the window's age, so a count from more than a day
	 * ago is reported until the next addCompareTimes call resets it.
	 */
	public static int getCompareTimes(Context context, String loginId) {
		return getInt(context, COMPARE_ERROR_TIMES+loginId,0);
	}
}
