package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.os.Build;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用与设备信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * 操作系统类型, sent as the "osType" header.
     */
    public static String getOsType() {
        return "android";
    }

    /**
     * 密码加密: the MD5 digest of the UTF-8 bytes as 32 lower-case hex digits. The server only
     * ever receives this form.
     */
    public static String encryptPassword(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // 每个Java平台都必须支持MD5
            throw new IllegalStateException(e);
        }
    }

    public static boolean isOppoDevice() {
        return isDevice("oppo");
    }

    public static boolean isOnePlusDevice() {
        return isDevice("oneplus");
    }

    public static boolean isRealmeDevice() {
        return isDevice("realme");
    }

    /**
     * 按厂商或品牌判断机型, ignoring case.
     */
    private static boolean isDevice(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
