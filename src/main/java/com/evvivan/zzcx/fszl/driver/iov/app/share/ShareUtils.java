/*
 * Routes a WeiXinShareData to WeChat or QQ by its shareType, then picks the kind of content from
 * which fields are filled. WeChat paths set shareData.type, which ShareWXUtils reads as the target
 * scene. They call ShareWXUtils.regToWx to set up its static API and then one of its share
 * overloads. QQ paths delegate to ShareQQUtils, and only they use the caller's listener.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.WeiXinShareData;

import java.util.ArrayList;

public class ShareUtils {
    public static void share(Activity activity, WeiXinShareData shareData, IUiListener listener) {
        if (shareData == null) return;
        // Cases 0 and 1 both go to WeChat and differ only in the type written first: 0 for the
        // chat session, 1 for the timeline. Any value other than 0 to 3 does nothing.
        switch (shareData.shareType) {
            case 0://微信
                shareData.type = 0;//一定要赋值数据
                // Passing "" sends every WeChat share down the default branch of shareToWX, where
                // the filled fields decide the content.
                shareToWX(activity, shareData, "");
                break;
            case 1://朋友圈
                shareData.type = 1;
                shareToWX(activity, shareData, "");
                break;
            case 2:
                shareToQQ(activity, shareData, listener);//QQ
                break;
            case 3:
                shareToQQZone(activity, shareData, listener);//QQ空间
                break;
            default:
                break;
        }
    }

    public static void shareToQQ(Activity activity, WeiXinShareData shareData, IUiListener listener) {
        // A title plus a web URL gives a link share. Otherwise an image URL alone gives an image
        // share, with webURL passed along even if empty; with neither, nothing is sent. For
        // example, title "A", webURL "" and imageURL "/x.png" takes the image branch.
        if (MyTextUtils.isNotEmpty(shareData.title) && MyTextUtils.isNotEmpty(shareData.webURL)) {
            ShareQQUtils.shareToQQ(activity, shareData.title, shareData.webURL, shareData.text, shareData.imageURL, listener);
        } else if (MyTextUtils.isNotEmpty(shareData.imageURL)) {
            ShareQQUtils.shareToQQ(activity, shareData.imageURL,shareData.webURL, listener);
        }
    }

    public static void shareToQQZone(Activity activity, WeiXinShareData shareData, IUiListener listener) {
        // imageURL is added even when null, so the list always holds one entry; title and webURL
        // are checked later by ShareQQUtils.
        ArrayList<String> newImageURL = new ArrayList<>();
        newImageURL.add(shareData.imageURL);
        ShareQQUtils.shareToQzone(activity, shareData.title, shareData.text, shareData.webURL, newImageURL, listener);
    }


    public static void shareToWX(Activity activity, WeiXinShareData shareData, String shareType) {
        if (shareData==null)return;
        // shareType must not be null, since a switch on a null String throws NullPointerException.
        // In the default branch a web URL wins over an image URL, which wins over plain text.
        switch (shareType) {
            case ShareWXUtils.TEXT:
                shareToWXByText(activity, shareData.type, shareData.text);
                break;
            case ShareWXUtils.WEBPAGE:
                shareToWXByWeb(activity, shareData.type, shareData.title, shareData.text,shareData.thumbImageURL, shareData.webURL);
                break;
            case ShareWXUtils.IMG:
                shareToWXByImg(activity, shareData.type, shareData.imageURL);
                break;
            default:
                if (MyTextUtils.isNotEmpty(shareData.webURL)) {
                    shareToWXByWeb(activity, shareData.type, shareData.title, shareData.text,shareData.thumbImageURL,  shareData.webURL);
                } else if (MyTextUtils.isNotEmpty(shareData.imageURL)) {
                    shareToWXByImg(activity, shareData.type, shareData.imageURL);
                } else {
                    shareToWXByText(activity, shareData.type, shareData.text);
                }
                break;
        }
    }

    private static void shareToWXByText(Context context, int shareTo, String text) {
        // regToWx must come first because it assigns the static api that ShareWXUtils.share sends
        // through.
        ShareWXUtils.regToWx(context);
        ShareWXUtils.share(shareTo, text);
    }

    public static void shareToWXByWeb(Context context, int shareTo, String title, String text,String thumbImageUrl,String webUrl) {
        ShareWXUtils.regToWx(context);
        ShareWXUtils.share(context, shareTo, title, text,thumbImageUrl,webUrl);
    }

    private static void shareToWXByImg(Context context, int shareTo, String imageUrl) {
        ShareWXUtils.regToWx(context);
        ShareWXUtils.share(context, shareTo, imageUrl);
    }


}
