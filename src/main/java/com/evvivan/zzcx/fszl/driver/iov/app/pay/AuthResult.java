package com.evvivan.zzcx.fszl.driver.iov.app.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay auth (AuthTask.authV2). The raw map holds resultStatus, result and memo;
 * result is a "key=value&..." string carrying result_code, auth_code and alipay_open_id.
 */
public class AuthResult {

    private String resultStatus;//9000 成功
    private String result;
    private String memo;
    private String resultCode;//200 成功
    private String authCode;
    private String alipayOpenId;

    /**
     * With removeBrackets, surrounding double quotes are stripped from the values taken out of
     * result, e.g. "\"200\"" gives "200".
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // 取消授权时没有 result
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = getValue("alipay_open_id=", value, removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = getValue("auth_code=", value, removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
