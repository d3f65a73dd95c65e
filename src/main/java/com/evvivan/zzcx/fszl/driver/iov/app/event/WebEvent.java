package com.evvivan.zzcx.fszl.driver.iov.app.event;

import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;

/**
 * Message one web page sends to the other open web pages (CROSS_PAGE). Each web screen passes its
 * JSON to the page's crossPage function.
 */
public class WebEvent {

    public String type;//事件类型
    public Object data;//事件内容，原样转给页面

    /**
     * The event as JSON, e.g. {"type":"refresh","data":{"id":1}}.
     */
    @Override
    public String toString() {
        return MyJsonUtils.beanToJson(this);
    }
}
