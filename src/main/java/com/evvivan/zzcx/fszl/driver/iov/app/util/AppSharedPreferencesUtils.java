/*
 * Reads and writes app settings and cached data in one private SharedPreferences file named
 * "app_". Plain strings go through putString and getString. Objects and lists are turned into JSON
 * by MyJsonUtils before they are stored, and parsed back with a Gson TypeToken when they are read.
 * Values that belong to one account add the SEQ argument to the key, so each SEQ gets its own
 * entry. Every write uses commit, which blocks until the value is on disk.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.BusinessVariety;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.MessageEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPic;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppSharedPreferencesUtils {
    
    /**
     * Returns def when the key has never been written.
     */
    public static  String getString(Context context, String key , String def) {
    	return getAppSP(context).getString(key, def);
    }
    public static final String APP_PROTOCOL="APP_PROTOCOL";
	private static final String netVariety = "netVariety";
	private static final String APP_YesAuth = "APP_YesAuth";
	private static final String APP_MapAuth = "APP_MapAuth";
	public static final String APP_takePic = "APP_takePic";
	private static final String APP_USER_CAR_LIST = "app_user_car_list_";
	private static final String APP_TURN_PIC = "app_turn_pic"; //媒体播放广告缓存
	private static final String APP_TURN_PIC_VER = "app_turn_pic_ver"; //媒体播放广告资源版本
	private static final String APP_PERMS = "app_perms"; //权限
    /**保存字符串**/
    public static void putString(Context context, String key , String value) {
       SharedPreferences.Editor adminEditor =  getAppSP(context).edit();
       adminEditor.putString(key, value);
       // commit writes synchronously, so the value is saved before this method returns.
       adminEditor.commit();
    }

	/**
	 * Returns false without writing when context or obj is null, or when serializing or committing
	 * fails; the error is only printed.
	 */
	private static boolean saveJsonData(Context context, String key, Object obj) {
		if (context == null || obj == null) {
			return false;
		}
		try {
			return getAppSP(context).edit().putString(key, MyJsonUtils.beanToJson(obj)).commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * A missing key, a null context or a JSON parse error all come back as null, so callers must
	 * supply their own default.
	 */
	private static <T> T getJsonObjectData(Context context, String key, Type type) {
		if (context == null) {
			return null;
		}
		T obj = null;
		try {
			String data = getAppSP(context).getString(key, null);
			obj = MyJsonUtils.jsonToBean(data, type);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj;
	}

	private static SharedPreferences getAppSP(Context context) {
		return context.getSharedPreferences("app_", Context.MODE_PRIVATE);
	}

	
	private static final String APP_USER= "app_user";
	public static void saveUserData(Context context, UserEntity userEntity) {
		saveJsonData(context, APP_USER, userEntity);
	}

	public static UserEntity getUserData(Context context) {
		UserEntity user = getJsonObjectData(context, APP_USER, UserEntity.class);
		// Callers never get null; with no saved user they get an empty UserEntity.
		if (user == null) {
			user = new UserEntity();
		}
		return user;
	}

	public static void saveNetVariety(Context context, ArrayList<BusinessVariety> data) {
		saveJsonData(context, netVariety, data);
	}

	public static ArrayList<BusinessVariety> getNetVariety(Context context) {
		ArrayList<BusinessVariety> netVarietyList = getJsonObjectData(context, netVariety,
				new TypeToken<ArrayList<BusinessVariety>>() {}.getType());
		// A list that is absent or cannot be read comes back empty rather than null.
		return netVarietyList != null ? netVarietyList : new ArrayList<BusinessVariety>();
	}
	private static final String DownReceiver = "DownReceiver";
	public static void saveDownReceiver(Context context, String data) {
		 putString(context, DownReceiver, data);
	}

	public static  String getDownReceiver(Context context) {
	    return getString(context, DownReceiver, "");
	}

	public static void saveYesAuth(Context context, String data) {
		putString(context, APP_YesAuth, data);
	}

	public static String getYesAuth(Context context) {
		return getString(context, APP_YesAuth, "");
	}
	public static void saveMapAuth(Context context, String data) {
		putString(context, APP_MapAuth, data);
	}

	public static String getMapAuth(Context context) {
		return getString(context, APP_MapAuth, "");
	}

	/*******************登录Token*********************************/

	  private static final String APP_LOGIN_TOKEN = "app_login_token";
	public static void saveLoginToken(Context context,String SEQ, String data) {
		Log.i("LHLog",SEQ+",loginToken saved");
		// The key is the prefix plus SEQ, so SEQ "7" stores under "app_login_token7" and the
		// tokens of different accounts never clash.
		putString(context, APP_LOGIN_TOKEN+SEQ, data);
	}

	public static String getLoginToken(Context context,String SEQ) {
		// A null SEQ returns "" instead of reading a key that would end in "null".
		if(SEQ!=null)
		return getString(context, APP_LOGIN_TOKEN+SEQ, "");
		else
			return "";
	}


	/*************************推送***********************************/
	private static final String PUSH_ENTITY= "push_entity";
	public static void savePushEntity(Context context,String SEQ, MessageEntity data) {
		// SEQ is concatenated as it is, so a null SEQ stores under "push_entitynull".
		saveJsonData(context,PUSH_ENTITY+SEQ, data);
	}
	public static MessageEntity getPushEntity(Context context,String SEQ) {
		return getJsonObjectData(context,PUSH_ENTITY+SEQ, MessageEntity.class);
	}

	public static void clearPushEntity(Context context,String SEQ) {
		clear(context,PUSH_ENTITY+SEQ);
	}

	/**
	 * Removing the key makes later reads through getPushEntity return null.
	 */
	private static void clear(Context context, String key) {
       	if (context == null) {
			return;
		}
		try {
			SharedPreferences.Editor adminEditor = getAppSP(context).edit();
			adminEditor.remove(key);
			adminEditor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	//*********************************媒体播放广告缓存*****************************************//

	public static String  getTurnPicVer(Context context){
        return  getString(context,APP_TURN_PIC_VER,"");
	}
	public static void  saveTurnPicVer(Context context,String str){
	    putString(context,APP_TURN_PIC_VER,str);
	}
	public static void saveTurnPic(Context context, ArrayList<TurnPic> bs) {

		if (context == null) {
			return;
		}
		// A null list, or one that fails to serialize, leaves str null, and writing null clears
		// the stored value.
		String str = null;
		if (bs != null) {
			try {
				str = MyJsonUtils.beanToJson(bs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SharedPreferences.Editor ed = getAppSP(context).edit();
		ed.putString(APP_TURN_PIC, str);
		ed.commit();
	}

	public static ArrayList<TurnPic> getTurnPic(Context context) {
		if (context == null) {
			// Unlike the normal path, a null context returns null here rather than an empty list.
			return null;
		}
		ArrayList<TurnPic> list= null;
		try {
			SharedPreferences sp = getAppSP(context);
			Type type = new TypeToken<ArrayList<TurnPic>>() {}.getType();
			list = MyJsonUtils.jsonToBean(sp.getString(APP_TURN_PIC, null), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list!=null?list:new ArrayList<TurnPic>();
	}


	//********************************权限*****************************************//
	public static void savePerms(Context context, String SEQ, ArrayList<Integer> bs) {
		if (context == null) {
			return;
		}
		String str = null;
		if (bs != null) {
			try {
				str = MyJsonUtils.beanToJson(bs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SharedPreferences.Editor ed = getAppSP(context).edit();
		// Keyed the same way as the login token, so each SEQ has its own permission list.
		ed.putString(APP_PERMS+SEQ, str);
		ed.commit();
	}

	public static ArrayList<Integer> getPerms(Context context,String SEQ) {
		if (context == null) {
			// A null context returns null; otherwise missing or unreadable data gives an empty
			// list.
			return null;
		}
		ArrayList<Integer> list= null;
		try {
			SharedPreferences sp = getAppSP(context);
			Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
			list = MyJsonUtils.jsonToBean(sp.getString(APP_PERMS+SEQ, null), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list!=null?list:new ArrayList<Integer>();
	}

}
