/*
 * Holds one page of typed records with paging counters; isLastPage is true once size times current
 * reaches total, e.g. total 25, size 10, current 3 gives 25 <= 30.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office;

import java.util.ArrayList;

public class PageDto<T> {
    public int total;
    public int size;
    public int current;
    public String dyParams;
    public ArrayList<T> records;

    public boolean isLastPage() {
        return total <= size * current;
    }
}
