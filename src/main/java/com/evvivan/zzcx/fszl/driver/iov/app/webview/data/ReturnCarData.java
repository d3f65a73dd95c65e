/*
 * Serializable holder of an aid string and a list of ActivityData records.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnCarData implements Serializable {
    public String aid;
    public ArrayList<ActivityData> data;
}
