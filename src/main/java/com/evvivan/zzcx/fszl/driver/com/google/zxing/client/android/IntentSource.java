/*
 * Lists where a scan request came from: a native app intent, or none.
 */
package com.evvivan.zzcx.fszl.driver.com.google.zxing.client.android;

enum IntentSource {

  NATIVE_APP_INTENT,

  NONE

}
