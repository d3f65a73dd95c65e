package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office;

import com.cc680.http.model.Dto;

import java.util.ArrayList;

/**
 * Lease reply {code, msg, data} whose data is one page (PageDto).
 */
public class PageDto2<T> extends Dto<PageDto<T>> {

    /**
     * 当前页的数据,没有分页数据时为null
     */
    public ArrayList<T> getRecords() {
        return getData() == null ? null : getData().records;
    }

    /**
     * 下一页要传回的分页参数,没有分页数据时为null
     */
    public String getDyParams() {
        return getData() == null ? null : getData().dyParams;
    }
}
