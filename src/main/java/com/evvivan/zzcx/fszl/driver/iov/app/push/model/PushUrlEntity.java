/*
 * Serializable holder of four public fields with no behaviour.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.model;

import java.io.Serializable;

public class PushUrlEntity implements Serializable {

    public String c;
    public long e;
    public long s;
    public int t;
}
