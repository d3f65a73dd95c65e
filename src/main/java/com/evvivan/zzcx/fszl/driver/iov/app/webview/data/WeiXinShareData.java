package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class WeiXinShareData {

    /**
     * title;
     text;
     webURL;
     imageURL;
     thumbImageURL;
     type; //    //分享类型 0 为朋友圈  1 为朋友
     shareType; //0默认启动sdk 1拉起分享界面
     */
    public String title;
    public String text;
    public String webURL;
    public String imageURL;
    public String thumbImageURL;
    public int type;
    public int shareType;

    private int hasAlert;

    /**
     * Only hasAlert == 1 counts. 0 and every other value give false.
     */
    public boolean isAlert() {
        return hasAlert == 1;
    }
}
