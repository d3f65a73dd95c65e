/*
 * Picture upload settings; hasPic is true only when no_pic is 0, and getTitle falls back to 上传图片
 * when MyTextUtils reports the title empty.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

public class UploadPicData {
    public int carSide;//拍照车辆面,1正面，2后面,3侧面
    private String title;
    private int no_pic; //1 不需要拍照 ,0 需要拍照

    public boolean hasPic() {
        return this.no_pic == 0;
    }

    public String getTitle() {
        if (MyTextUtils.isEmpty(title)) {
            return "上传图片";
        }
        return title;
    }
}
