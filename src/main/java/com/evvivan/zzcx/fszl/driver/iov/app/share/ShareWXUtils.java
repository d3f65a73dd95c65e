/*
 * Builds WeChat share requests with the Tencent open SDK. regToWx creates the static IWXAPI,
 * checks that WeChat is installed and recent enough, and registers the app. The text, web page and
 * image share overloads then build a WXMediaMessage and send it through that same api, so regToWx
 * has to run first. Web and image shares may first fetch a picture with ImageLoaderHelper and send
 * from its completion callback, so they can return before anything is sent. Each request gets a
 * type-plus-timestamp transaction id and a scene chosen from shareTo.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.config.AppConfigs;
import com.evvivan.zzcx.fszl.driver.iov.app.share.util.Util;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ImageUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

public class ShareWXUtils {
    /**
     * The share methods compare shareTo with the literal 0, where 0 means the chat session and
     * every other value the timeline; these constants match that.
     */
    public final static int SHARE_TO_SESSION = 0;
    public final static int SHARE_TO_TIME_LINE = 1;
    public final static String WEBPAGE = "webpage";
    public final static String IMG = "img";
    public final static String TEXT = "text";
    private static IWXAPI api;

    /**
     * Replaces api on every call, even when a check then fails and false is returned. The version
     * check uses the timeline threshold for chat shares too.
     */
    public static boolean regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppConfigs.getInstance().getWeiXinAppId(), true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "请安装微信后，再分享...");
            return false;
        }
        if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
            ToastUtils.showFailure(context, "您当前微信版本过低，不支持分享到微信朋友圈...");
            return false;
        }
        return api.registerApp(AppConfigs.getInstance().getWeiXinAppId());
    }

    /**
     * With type "img" and a clock reading of 1234 ms it returns "img1234"; a null type gives only
     * the digits. Two calls of the same type in the same millisecond get equal ids.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Does nothing until regToWx has created api.
     */
    public static void openWX() {
        if (api != null) {
            api.openWXApp();
        }
    }

    public static void share(int shareTo, String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // api must already be set by regToWx, or this call throws NullPointerException.
        api.sendReq(req);
    }

    public static void share(final Context context, final int shareTo, final String title, final String text, String thumbImageUrl, final String webUrl) {
        WXWebpageObject news = new WXWebpageObject();
        news.webpageUrl = webUrl;
        final WXMediaMessage msg = new WXMediaMessage(news);
        msg.title = title;
        msg.description = text;
        // Without a thumbnail URL, the app icon encoded as PNG is used and the request is sent at
        // once.
        if (MyTextUtils.isEmpty(thumbImageUrl)) {
            msg.thumbData = ImageUtils.bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), Bitmap.CompressFormat.PNG);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
            return;
        }
        // With a thumbnail URL, the request is built and sent only from onLoadingComplete, which
        // fills in the final msg's thumbData.
        ImageLoaderHelper.loadImage(thumbImageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load only shows a toast and sends nothing; a cancelled load sends
                // nothing either.
                ToastUtils.show(context, "加载缩略图失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A completed load with no bitmap falls back to the app icon, so the share still
                // goes out.
                if (loadedImage == null) {
                    msg.thumbData = ImageUtils.bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), Bitmap.CompressFormat.PNG);
                } else {
                    msg.thumbData = Util.bmpToByteArray(loadedImage, true);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    public static void share(final Context context, final int shareTo, final String imageUrl) {
        Bitmap localBitmap;
        // imageUrl is first tried as a local path; a decoded bitmap is shared at once, with the
        // app icon as thumbnail.
        if ((localBitmap = ImageUtils.getBitmapByPath(imageUrl)) != null) {
            WXImageObject imageObj = new WXImageObject(localBitmap);
            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            msg.thumbData = ImageUtils.bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), Bitmap.CompressFormat.PNG);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
            return;
        }
        // Otherwise imageUrl is loaded as a remote image and shared only after the load completes.
        ImageLoaderHelper.loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure nothing is sent.
                ToastUtils.show(context, "加载图片失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                WXImageObject imageObj = new WXImageObject(loadedImage);
                final WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObj;
                msg.thumbData = ImageUtils.bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), Bitmap.CompressFormat.PNG);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

}
