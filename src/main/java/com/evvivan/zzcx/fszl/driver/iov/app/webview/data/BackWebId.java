/*
 * Serializable pair of an int web id and an invoke string.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import java.io.Serializable;

public class BackWebId implements Serializable {
    public int webId;
    public String invoke;
}
