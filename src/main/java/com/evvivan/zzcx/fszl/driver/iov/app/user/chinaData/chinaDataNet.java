/*
 * Sends form-encoded POST requests to an external identity-check service through one shared OkHttp
 * client. A face picture goes up first through uploadBitmap as Base64 JPEG; the image id from that
 * reply is then sent with the ID number and name through chinaUseridAndImg. Both use post, which
 * maps transport failures to onFailed, non-2xx replies to onError with the HTTP code and message,
 * and 2xx replies to onSucceed with the raw body, leaving JSON parsing and the business code check
 * to the caller.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData;

import android.graphics.Bitmap;
import android.util.Base64;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 数据宝（ChinaData）实名核验接口：上传人像、身份证号+姓名与人像比对。
 * 直接请求数据宝，不经过本应用的服务端；回调在网络线程上，onSucceed 收到原始JSON：
 * {"code":"10000","msg":"...","data":...}，code 为 10000 表示成功
 */
public class chinaDataNet {

    // 核验服务的真实地址不在本工程中；这里用保留域名，由 hosts 设置指向替身服务器
    private static final String HOST = "https://chinadata.example/";
    // 上传人像图片，data 为图片id
    private static final String URL_UPLOAD_IMAGE = HOST + "image/upload";
    // 身份证号、姓名与人像图片比对，data 为 {"score":"0.9"}
    private static final String URL_ID_IMAGE_COMPARE = HOST + "idcard/image/compare";

    /**
     * One client is shared, so every call reuses its connection pool and threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * 图片转成 Base64（JPEG，不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 makes the upload smaller than full quality; NO_WRAP keeps line breaks out of
        // the form value.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 上传人像图片
     */
    public static void uploadBitmap(Bitmap bitmap, MyAppServerCallBack<String> callBack) {
        RequestBody body = new FormBody.Builder()
                .add("image", bitmapToBase64(bitmap))
                .build();
        post(URL_UPLOAD_IMAGE, body, callBack);
    }

    /**
     * 身份证号、姓名与已上传的人像比对
     *
     * @param imageId uploadBitmap 返回的图片id
     */
    public static void chinaUseridAndImg(String idcard, String name, String imageId, MyAppServerCallBack<String> callBack) {
        // imageId comes from the body of an earlier uploadBitmap reply, so the two calls must run
        // in that order.
        RequestBody body = new FormBody.Builder()
                .add("idcard", idcard)
                .add("name", name)
                .add("imageId", imageId)
                .build();
        post(URL_ID_IMAGE_COMPARE, body, callBack);
    }

    private static void post(String url, RequestBody body, final MyAppServerCallBack<String> callBack) {
        Request request = new Request.Builder().url(url).post(body).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors, timeouts and cancellation, where no HTTP status
                // exists.
                callBack.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // A 2xx reply can still carry a failing business code, which the caller
                        // reads from the JSON.
                        callBack.onSucceed(response.body().string());
                    } else {
                        callBack.onError(response.code(), response.message());
                    }
                } finally {
                    // Closing in finally releases the connection whichever callback ran, even if
                    // that callback throws.
                    response.close();
                }
            }
        });
    }
}
