/*
 * One page of stores from a server reply. Its records list holds RecordsBean entries, each with a
 * name, an address and an image URL, all exposed only through getters.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

import java.util.List;

/**
 * 门店列表(分页)
 */
public class StoreList {

    private List<RecordsBean> records;

    /**
     * Returns the list itself, or null if it was never set.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String storeName;     // 门店名称
        private String storeAddress;  // 门店地址
        private String storeImgUrl;   // 门店图片

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreImgUrl() {
            return storeImgUrl;
        }
    }
}
