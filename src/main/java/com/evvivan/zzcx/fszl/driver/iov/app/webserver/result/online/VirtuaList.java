/*
 * Holds the reservation list from a reply. Each entry carries only its status string, as a public
 * field.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online;

import java.util.List;

/**
 * 司机虚拟工号预约列表
 */
public class VirtuaList {

    private List<VirtuaModel> records;

    public List<VirtuaModel> getRecords() {
        return records;
    }

    public static class VirtuaModel {
        public String status;  // 预约状态,driver_reply、pending_sales为待处理
    }
}
