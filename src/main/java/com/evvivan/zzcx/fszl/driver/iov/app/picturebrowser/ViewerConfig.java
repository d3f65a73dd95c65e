/*
 * Holds what the picture browser is opened with: the list of image paths and the index of the page
 * to show first.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

import com.evvivan.zzcx.fszl.driver.iov.app.Bean;

import java.util.List;

public class ViewerConfig extends Bean{

    private List<String> arrPic;

    /**
     * Defaults to 0, which starts the browser at the first picture when no index is set.
     */
    private int idx;

    public List<String> getPaths() {
        return arrPic;
    }

    public void setPaths(List<String> arrPic) {
        this.arrPic = arrPic;
    }

    public int getCurrIndex() {
        return idx;
    }

    public void setCurrIndex(int idx) {
        this.idx = idx;
    }
}
