/*
 * Small checks on lists, strings and numeric text, plus a bridge that turns a ResultEntity into
 * JSON and posts it as an APICallback on the global event bus.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.APICallback;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ResultEntity;

import java.util.List;

public class Xutils {
    public static boolean isEmpty(List data) {
        return data == null || data.size() == 0;
    }

    /**
     * Returns true as soon as any argument is empty. A null array or no arguments gives false, so
     * isEmpty("a", "") is true and isEmpty() is false.
     */
    public static boolean isEmpty(String... data) {
        if (data != null) {
            for (String str : data) {
                if (TextUtils.isEmpty(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 指定result类型，向H5传递结果
     */
    public static void setAPICallback(ResultEntity t) {
        String json = MyJsonUtils.beanToJson(t);
        // Subscribers receive the serialized JSON text rather than the entity object.
        EventBusManager.global().post(new APICallback(json));
    }

    /**
     * 是否数字
     *
     * @return 如果判定参数为空字符串, 返回false
     */
    public static boolean isNumber(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Accepts only ASCII digits plus at most one dot. For example, "12.5" passes, "1.2.3"
            // fails at the second dot, and "-1" fails because a sign is neither a digit nor a dot.
            boolean isHadSpot = false;
            for (int i = 0; i < str.length(); i++) {
                if (!isNumber(str.charAt(i))) {
                    if (str.charAt(i) == '.') {
                        if (!isHadSpot) {
                            isHadSpot = true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否数字
     */
    public static boolean isNumber(char chat) {
        return chat >= '0' && chat <= '9';
    }

}
