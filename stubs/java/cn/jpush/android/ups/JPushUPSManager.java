// Stand-in for JPush's JPushUPSManager (push service, not served): registers with a token made on the device.
package cn.jpush.android.ups;

import android.content.Context;

import java.util.UUID;

/**
 * Token registration. There is no push server, so a local token is made once and reported at once.
 */
public class JPushUPSManager {

    private static String sToken;

    public static void registerToken(Context context, String appKey, String appSecret, String appPackage,
                                     UPSRegisterCallBack callBack) {
        if (sToken == null) {
            // 本地生成的注册ID
            sToken = UUID.randomUUID().toString().replace("-", "");
        }
        callBack.onResult(new TokenResult(sToken, 0));
    }
}
