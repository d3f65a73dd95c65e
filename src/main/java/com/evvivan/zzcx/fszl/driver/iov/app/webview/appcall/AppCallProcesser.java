/*
 * Declares one method that handles a single app call given as a Uri.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.appcall;

import android.net.Uri;

public interface AppCallProcesser {

    void process(Uri uri);
}
