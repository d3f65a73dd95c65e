/*
 * Empty subclass of JPush's JCommonService that adds no behaviour.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.jpush;

import cn.jpush.android.service.JCommonService;

public class userJPushService extends JCommonService {
}
