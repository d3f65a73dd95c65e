package com.evvivan.zzcx.fszl.driver.iov.app.util.badge;

/**
 * 厂商
 * 
 */
public class MobileBrand {
	/**
	 * These values keep each vendor's own letter case ("samsung", "vivo", "OPPO"), so an exact
	 * equals() against them is case-sensitive.
	 */
	public static final String HUAWEI = "Huawei";// 华为
	public static final String OPPO = "OPPO";// OPPO
	public static final String LENOVO = "LENOVO";// 联想
	public static final String ZTE = "ZTE";// 中兴
	public static final String SONY = "Sony";// 索尼
	public static final String MEIZU = "Meizu";// 魅族
	public static final String LG = "LG";// LG
	public static final String LETV = "Letv";// 乐视
	public static final String SAMSUNG = "samsung";// 三星
	public static final String YULONG = "YuLong";// 酷派
	public static final String XIAOMI = "Xiaomi";// 小米
	public static final String VIVO = "vivo";// VIVO
}
