/*
 * Wraps a list of notices so that callers read a count and then the text at each index.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online;

import java.util.List;

/**
 * 司机注意事项列表,首页公告轮播显示
 */
public class CaveatList {

    private List<CaveatModel> records;

    /**
     * 注意事项条数
     */
    public int getMessageSize() {
        // A missing list counts as zero, so callers can loop up to getMessageSize without a null
        // check.
        return records == null ? 0 : records.size();
    }

    /**
     * 第index条注意事项的内容
     */
    public String getMessage(int index) {
        // Callers must keep index below getMessageSize; an index outside the list throws.
        return records.get(index).content;
    }

    public static class CaveatModel {
        public String content;  // 注意事项内容
    }
}
