/*
 * Validates a phone number for a form, reporting the first problem with a toast and a false
 * result.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public final class MyRegExUtils {

    // 手机号：1开头，第二位2-9，共11位
    private static final Pattern PHONE_NUM = Pattern.compile("[1][23456789]\\d{9}");

    private MyRegExUtils() {
    }

    /**
     * 校验手机号, showing a toast when it is missing or malformed.
     *
     * @return 手机号是否正确
     */
    public static boolean checkPhoneNum(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号");
            return false;
        }
        // matches needs the whole string to fit, so spaces or a country prefix fail; an 11-digit
        // number starting 10 fails on its second digit.
        if (!PHONE_NUM.matcher(phone).matches()) {
            ToastUtils.show(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }
}
